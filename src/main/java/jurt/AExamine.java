package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Examine action class

public class AExamine extends ASingle
{

    public AExamine (Vicinity vicinity, Expression expr1)
    {
	super("examine",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	//  Print it, unless it's too dark.

	if (vic.isDark())	{
	    throw new Rebuff("But it's too dark to see anything!");
	}
	
	// Only darkness is checked; the noun need not be reachable to be examined.
	noun.printItemDesc(vic.io);
    }

}
