/*
 * Places one or more droppable objects onto a reachable supporter, which AMultiSingle resolves
 * once. Each object is refused if the surface lies within it; otherwise it is reparented onto the
 * surface and loses its attachment flag.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  PutOn action class

public class APutOn extends AMultiSingle
{

    public APutOn (Vicinity vicinity, Expression expr1, Expression expr2)
    {
	super("puton",vicinity,expr1,expr2);
    }

    public void performSingle () throws Refusal
    {
	
	noun.checkDropable(this);
	second.checkReachable(this);
	
	if (!second.has("supporter"))
	    throw new Rebuff("There's no surface to place things on " +
			     second.def() + ".");

	//  Don't put something onto itself.
	
	if (second.isWithin(noun))
	    throw new Rebuff("You'll have to move into N-space to do that.");

	noun.setParent(second);
	noun.remove("attachment");
	runAfters();
	vic.io.println("Placed.");
    }

    public int getRank (Concept np, boolean lax)
    {
	// Ranks as insert does: held directly 100, held deeper 90, the surface itself 80, or -1 when
	// lax. Before the surface is resolved every candidate ties at 100.
	if (second == null) return 100;
	if (np.isIn(vic.actor) && np != second) return 100;
	if (np.isInside(vic.actor) && np != second) return 90;
	if (lax) return -1;
	return 80;
    }

}
