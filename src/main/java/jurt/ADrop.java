package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Drop action class.

public class ADrop extends AMulti
{

    public ADrop (Vicinity vicinity, Expression expr1)
    {
	super("drop",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	// All checks run before the move, so a refused drop leaves the parent and attachment
	// untouched.
	noun.checkDropable(this);		

	//  Put it where the actor is.

	noun.setParent (vic.actor.getParent());
	noun.remove("attachment");
	runAfters();
	vic.io.println("Dropped.");
    }

    //  Things held directly rank highest, things held deeper rank lower.

    public int getRank(Concept np, boolean lax) {
	if (np.isIn(vic.actor)) return 100;
	if (np.isInside(vic.actor)) return 90;
	// Under lax, anything not carried gets -1 instead of 80.
	if (lax) return -1;
	return 80;
    }

}
