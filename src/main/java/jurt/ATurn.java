/*
 * Turning never succeeds: after the reach check it always ends in a Rebuff, with its own message
 * for static objects.
 */
package jurt;

public class ATurn extends ASingle
{

    public ATurn (Vicinity vicinity, Expression expr1)
    {
	super("turn",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	noun.checkReachable(this);
	
	if (noun.isStatic()) {
	    throw new Rebuff("You can't turn " + noun.def() + ".");
	}
	
	throw new Rebuff("Messing with " + noun.def() + " doesn't help.");

    }

}
