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
     * Starts from vic.ceiling, not vic.location; the 0 is the indent level.
     */
    public void performSingle () throws Refusal
    {

	//  Start ripply recursion, no indentation.

	vic.ceiling.printLook(vic,0);
    }

}
