/*
 * Opens one reachable, openable object that is neither already open nor locked. It sets the open
 * flag, runs the after-hooks, then reports the result.
 */
package jurt;

public class AOpen extends ASingle
{

    public AOpen (Vicinity vicinity, Expression expr1)
    {
	super("open",vicinity,expr1);
    }

    public AOpen (Vicinity vicinity, Concept noun)
    {
	super("open",vicinity,noun);
    }

    public void performSingle () throws Refusal
    {

	noun.checkReachable(this);
		
	if (!noun.has("openable"))	{
	    throw new Rebuff("That's not something you can open or close.");
	}
		
	if (noun.has("open")) {
	    throw new Rebuff("But " + noun.sdef().is() + " already open.");
	}
		
	if (noun.has("lockable") && noun.has("locked"))	{
	    throw new Rebuff(noun.cdef().is() + " locked, and you can't open "+ noun.them() + ".");
	}

	noun.give("open");
	runAfters();

	//  Opening an opaque container reveals what's inside.

	Nomen stuff = null;
	// Only an opaque container reveals its contents on opening, since a transparent one already
	// shows them. When getList yields null, plain "Opened." is printed.
	if (noun.has("container") && !noun.has("transparent")) {
	    stuff = Concept.getList(noun.getChildren());
	}
	if (stuff != null)
	    vic.io.println("Opening " + noun.def() + " reveals " + stuff + ".");
	else
	    vic.io.println("Opened.");
    }

}
