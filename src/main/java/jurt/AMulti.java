package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Base class for actions on one or more direct objects

public abstract class AMulti extends Action
{

    public AMulti (String str, Vicinity vic, Expression expr1)
    {
	super(str,vic,expr1);
    }

    //  Resolve the direct object expression to a list of concepts and
    //  run a turn for each one.

    public void performAll () throws Refusal
    {
	// qualify gets this action before the expression is expanded into concepts.
	expr1.qualify(this);
	vector = expr1.toMulti(vic.io);
	for (int idx=0; idx<vector.size(); idx++)
	{
	    noun = (Concept) vector.elementAt(idx);
	    // The name prefix labels each result only when several objects were named.
	    if (expr1.isMultiple())
		vic.io.print(noun.name() + ": ");
	    // Each object becomes the pronoun in turn before its turn runs.
	    setPronoun(noun);
	    runTurn(); // in Action by default
	}
    }

}
