package jurt;

public class AEnter extends ASingle
{

    public AEnter (Vicinity vicinity, Expression expr1)
    {
	super("enter",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	noun.checkGotoable(this);

	//  Entering a door means going through it.

	if (noun.has("doorto"))	{
	    // perform(true) ends with an empty Rebuff, so the checks below don't run for a door.
	    AGo ago = new AGo(vic,noun);
	    ago.perform(true);
	}

	if (noun.isGoThru()) {
	    // AExit also passes NOLOOK here; AGo passes BRIEFLOOK.
	    vic.actorTo(noun,Concept.NOLOOK);
	    runAfters();
	    vic.io.println("You get " + noun.prepIn() + ".");
	    return;
	}

	if (noun.has("enterable"))
	    throw new Rebuff("You can't get " + noun.prepInto() +
			     " since " + noun.those().isnt() + " open.");
	else
	    throw new Rebuff(noun.cdef().isnt() + " something you can enter.");
    }

}
