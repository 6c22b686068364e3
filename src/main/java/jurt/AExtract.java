/*
 * Moves one or more objects out of a named holder into the actor's direct possession. AMultiSingle
 * resolves the holder once, then runs performSingle for each object, and getRank steers which
 * objects a vague phrase picks.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Extract action class

public class AExtract extends AMultiSingle
{

    public AExtract (Vicinity vicinity, Expression expr1, Expression expr2)
    {
	super("extract",vicinity,expr1,expr2);
    }

    public void performSingle ()  throws Refusal
    {

	noun.checkTakable(this);

	// isInside accepts the object at any depth under the holder, while the check after it refuses
	// only what the actor already holds directly.
	if (!noun.isInside(second))
	    throw new Rebuff("But " + noun.sdef().isnt() +
			     " in " + second.def() + ".");
		    
	if (noun.isIn(vic.actor))
	    throw new Rebuff("But you already have " + noun.def() + ".");

	noun.setParent(vic.actor);
	runAfters();
	vic.io.println("Extracted.");
    }

    //  Things directly in the indirect object rank highest.

    public int getRank (Concept np, boolean lax) {
	// Before the holder is resolved every candidate ties at 100. After that, things directly in
	// the holder score 100, lax mode drops everything else to -1, things deeper in the holder
	// score 90, things elsewhere 80 and things the actor carries 70.
	if (second == null) return 100;
	if (np.isIn(second)) return 100;
	if (lax) return -1;
	if (np.isInside(second)) return 90;
	if (!np.isInside(vic.actor)) return 80;
	return 70;
    }

}
