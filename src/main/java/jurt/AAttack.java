package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Attack action class

public class AAttack extends ASingle
{

    public AAttack (Vicinity vicinity, Expression expr1)
    {
	super("attack",vicinity,expr1);
    }

    /**
     * Changes nothing: if checkReachable returns, the player only gets this fixed message.
     */
    public void performSingle () throws Refusal
    {

	//  Moment of truth: if that's a legal direct object, and you can reach it,
	//  then you might be able to get away with attacking it.
	
	noun.checkReachable(this);
		    
	//  Attacking something is just not your style.

	vic.io.println("You're not the violent type.");
    }

}
