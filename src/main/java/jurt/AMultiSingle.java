/*
 * Base for verbs with several direct objects and one indirect object. performAll resolves the
 * indirect object into second, then each direct object into noun, running one turn apiece.
 */
package jurt;

public abstract class AMultiSingle extends Action
{

    public AMultiSingle (String str, Vicinity vic,
			 Expression expr1, Expression expr2)
    {
	super(str,vic,expr1,expr2);
    }

    public AMultiSingle (String str, Vicinity vic, Concept c1, Concept c2)
    {
	super(str,vic,c1,c2);
    }

    public void performAll () throws Refusal
    {

	//  Evaluate the indirect object only once, before the direct
	//  objects.

	expr2.qualify(this);
	second = expr2.toSingle(vic.io);

	expr1.qualify(this);
	vector = expr1.toMulti(vic.io);
	for (int idx=0; idx<vector.size(); idx++)
	{
	    noun = (Concept) vector.elementAt(idx);
	    // Each result gets a name prefix only when the phrase named several objects.
	    if (expr1.isMultiple())
		vic.io.print(noun.name() + ": ");
	    setPronoun(noun);

	    runTurn(); // in Action by default
	}
    }

}
