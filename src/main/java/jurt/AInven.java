/*
 * Reports what the actor carries, using the child list from getChildList, or says the actor is
 * empty-handed when that list is null.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Inventory action class

public class AInven extends ANothing
{

    public AInven (Vicinity vicinity)
    {
	super("inven",vicinity);
    }

    public void performSingle () throws Refusal
    {

	Nomen stuff = vic.actor.getChildList();
	if (stuff != null)
	    vic.io.println("You carry " + stuff + ".");
	else
	    vic.io.println("You are empty-handed.");
    }

}
