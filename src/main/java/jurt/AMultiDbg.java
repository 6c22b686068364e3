/*
 * Debug verb that prints each direct object AMulti resolves, in brackets, one per turn.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  ACTION class for terminal-expression "multi" verbs

public class AMultiDbg extends AMulti
{

    public AMultiDbg (Vicinity vicinity, Expression expr1)
    {
	super("multi-dbg",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {
	vic.io.println("[multi-dbg " + noun + "]");
    }

}
