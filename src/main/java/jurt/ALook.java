package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Look action class

public class ALook extends ANothing
{

    public ALook (Vicinity vicinity)
    {
	super("look",vicinity);
    }

    /**
     * Starts from vic.ceiling, not vic.location, with a verbose look.
     */
    public void performSingle () throws Refusal
    {
	vic.ceiling.printLook(vic,Concept.VERBOSELOOK);
    }

}
