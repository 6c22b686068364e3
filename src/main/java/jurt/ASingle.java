/*
 * Base for verbs on one direct object: performAll resolves the expression into noun, makes it the
 * pronoun target, then runs one turn.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Base class for actions on a single direct object

public abstract class ASingle extends Action
{

    public ASingle (String str, Vicinity vic, Expression expr1)
    {
	super(str,vic,expr1);
    }

    public ASingle (String str, Vicinity vic, Concept noun)
    {
	super(str,vic,noun);
    }

    public ASingle (String str, Vicinity vic)
    {
	super(str,vic);
    }

    public void performAll () throws Refusal
    {
	// A null expression leaves noun as the Concept constructor set it, or null for a subclass such
	// as AExit to fill in.
	if (expr1 != null) {
	    noun =expr1.toSingle(vic.io);
	    setPronoun(noun);
	}
	runTurn();
    }

}
