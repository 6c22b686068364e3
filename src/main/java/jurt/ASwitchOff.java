/*
 * Turns a reachable, switchable object off by removing its on flag. It refuses when the object is
 * not switchable or already off, and the after-hooks run once the flag is cleared.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  SwitchOff action class

public class ASwitchOff extends ASingle
{

    public ASwitchOff (Vicinity vicinity, Expression expr1)
    {
	super("switchoff",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {
	noun.checkReachable(this);
	if (!noun.has("switchable"))
	    throw new Rebuff(noun.cdef().isnt() +
			     " something you can switch on or off.");
	if (!noun.has("on"))
	    throw new Rebuff("But " + noun.sdef().is() +
			     " already off.");
	noun.remove("on");
	runAfters();
	vic.io.println("You switch " + noun.def() + " off.");
    }

}
