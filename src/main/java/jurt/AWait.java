/*
 * Passes one turn with no objects through ANothing, printing only a message.
 */
package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Wait action class

public class AWait extends ANothing
{

    public AWait (Vicinity vicinity)
    {
	super("wait",vicinity);
    }

    public void performSingle ()
    {
	vic.io.println("Time passes.");
    }

}
