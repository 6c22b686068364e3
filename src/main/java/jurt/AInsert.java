/*
 * Puts one or more droppable objects into an open container. AMultiSingle resolves the container
 * once, then performSingle runs for each object, checking drop rights, reach and the container and
 * open flags, and refuses any move that would place the container inside the object.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Insert action class

public class AInsert extends AMultiSingle
{

    public AInsert (Vicinity vicinity, Expression expr1, Expression expr2)
    {
	super("insert",vicinity,expr1,expr2);
    }

    public AInsert (Vicinity vicinity, Concept noun, Concept second)
    {
	super("insert",vicinity,noun,second);
    }

    public void performSingle () throws Refusal
    {

	noun.checkDropable(this);
	second.checkReachable(this);

	if (!second.has("container"))	{
	    throw new Rebuff("But " + second.sdef() +
			     " can't contain things.");
	}

	if (!(second.has("open"))) {
	    throw new Rebuff("You can't reach into " + second.def() +
			     ", since " + second.those().is() + " not open.");
	}
		
	//  Don't put something inside itself.

	if (second.isWithin(noun))	{
	    throw new Rebuff("You'll have to move into N-space to do that.");
	}

	noun.setParent(second);
	noun.remove("attachment");
	runAfters();
	vic.io.println("Inserted.");
    }

    /**
     * Prefers things the actor holds directly (100) or deeper (90), but never the container
     * itself, which falls to 80, or to -1 when lax. Before the container is resolved every
     * candidate ties at 100.
     */
    public int getRank (Concept np, boolean lax) {
	if (second == null) return 100;
	if (np.isIn(vic.actor) && np != second) return 100;
	if (np.isInside(vic.actor) && np != second) return 90;
	if (lax) return -1;
	return 80;
    }

}
