/*
 * Base for verbs with an optional direct object: noun is resolved only when an expression was
 * given and is otherwise left untouched. Unlike ASingle, no pronoun is set.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Base class for actions with an optional direct object

public abstract class ANothingOrSingle extends Action
{

    public ANothingOrSingle (String str, Vicinity vic, Expression expr1)
    {
	super(str,vic,expr1);
    }

    public ANothingOrSingle (String str, Vicinity vic)
    {
	super(str,vic);
    }

    public void performAll () throws Refusal
    {

	if (expr1 != null)
	    noun =expr1.toSingle(vic.io);

	runTurn();
    }

}
