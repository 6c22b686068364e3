/*
 * Turns a reachable, switchable object on by setting its on flag. It refuses when the object is
 * not switchable or already on, and the after-hooks run once the flag is set.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Switchon action class

public class ASwitchOn extends ASingle
{

    public ASwitchOn (Vicinity vicinity, Expression expr1)
    {
	super("switchon",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {
	noun.checkReachable(this);
	if (!noun.has("switchable"))
	    throw new Rebuff(noun.cdef().isnt() +
			     " something you can switch on or off.");
	if (noun.has("on"))
	    throw new Rebuff("But " + noun.sdef().is() +
			     " already on.");
	noun.give("on");
	runAfters();
	vic.io.println("You switch " + noun.def() + " on.");
    }

}
