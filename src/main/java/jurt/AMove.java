package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Move action class

public class AMove extends ASingle
{

    public AMove (Vicinity vicinity, Expression expr1)
    {
	super("move",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	//  Make sure the player can at least touch what he's talking about.

	noun.checkReachable(this);

	//  A special case: trying to move a "static" object.

	if (noun.isStatic())
	    throw new Rebuff("You can't move " + noun.def() + ".");
	
	// Every path refuses; the static check only picks a more specific message. Nothing moves.
	throw new Rebuff("Fiddling with " + noun.def() + " doesn't help.");
    }

}
