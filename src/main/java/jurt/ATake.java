package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Take action class

public class ATake extends AMulti
{

    public ATake (Vicinity vicinity, Expression expr1)
    {
	super("take",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	//  Remember where the noun is taken from.
	
	second = noun.getParent();

	noun.checkTakable(this);

	if (noun.isIn(vic.actor))
	    throw new Rebuff("But you already have " + noun.def() + ".");

	//  Move it to the actor.

	noun.setParent(vic.actor);
	noun.remove("attachment");
	runAfters();
	vic.io.println("Taken.");
    }

    //  Visible things lying in the ceiling rank highest; unless lax,
    //  things not held by the actor come next, then things held
    //  deeper, then things held directly, then the actor itself.

    public int getRank (Concept np, boolean lax) {
	// In darkness, things lying in the ceiling lose the top rank.
	if (!vic.isDark() && np.isIn(vic.ceiling)) return 100;
	if (lax) return -1;
	if (!np.isWithin(vic.actor)) return 100;
	if (np == vic.actor) return 70;
	// Example: a coin in a carried bag ranks 90, the bag itself 80.
	if (np.isIn(vic.actor)) return 80;
	return 90;
    }

}
