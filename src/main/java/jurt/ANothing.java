/*
 * Base for verbs with no objects: performAll resolves nothing and runs exactly one turn.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Base class for actions without objects

public abstract class ANothing extends Action
{

    public ANothing (String str, Vicinity vic)
    {
	super(str,vic);
    }

    public void performAll ()  throws Refusal
    {
	runTurn();
    }

}
