/*
 * Prints an object's search description, refusing in darkness. Unlike most verbs here, it makes no
 * reach check first.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Search action class

public class ASearch extends ASingle
{

    public ASearch (Vicinity vicinity, Expression expr1)
    {
	super("search",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	if (vic.isDark())
	    throw new Rebuff("But it's too dark to see anything!");

	noun.printSearchDesc(vic.io);
    }

}
