/*
 * Closes one reachable, openable object by removing its open flag. Every check comes first and
 * refuses with a Rebuff, so a refused close changes nothing.
 */
package jurt;

public class AClose extends ASingle
{

    public AClose (Vicinity vicinity, Expression expr1)
    {
	super("close",vicinity,expr1);
    }

    public AClose (Vicinity vicinity, Concept noun)
    {
	super("close",vicinity,noun);
    }

    public void performSingle () throws Refusal
    {
	//  Perform all checks up front on the noun.
	
	noun.checkReachable(this);
	if (!noun.has("openable"))
	    throw new Rebuff("That's not something you can open or close.");
	if (!noun.has("open"))
	    throw new Rebuff("But " + noun.sdef().is() + " already closed.");

	noun.remove("open");
	// The after-hooks run only once the flag is already gone, so they see the object closed.
	runAfters();
	vic.io.println("Closed.");
    }

}
