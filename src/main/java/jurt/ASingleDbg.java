/*
 * Debug verb that resolves exactly one direct object through ASingle and prints it in brackets.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  ACTION class for terminal-expression "single" verbs

public class ASingleDbg extends ASingle
{

    public ASingleDbg (Vicinity vicinity, Expression expr1)
    {
	super("single-dbg",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {
	vic.io.println("[single-dbg " + noun + "]");
    }

}
