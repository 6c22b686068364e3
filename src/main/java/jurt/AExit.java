package jurt;

////////////////////////////////////////////////////////////////////////
//
//  Exit action class

public class AExit extends ASingle
{

    public AExit (Vicinity vicinity)
    {
	super("exit",vicinity);
    }

    public AExit (Vicinity vicinity, Expression expr1)
    {
	super("exit",vicinity,expr1);
    }

    public void performSingle () throws Refusal
    {

	//  Without a direct object, get out of whatever directly
	//  surrounds the actor.
	
	if (noun == null)
	    noun = vic.actor.getParent();
	
	// With no object, noun is the actor's parent, so standing directly in the location is refused
	// here.
	if (noun == vic.location)
	    throw new Rebuff("But you don't seem to be in anthing at the moment.");

	if (!vic.actor.isInside(noun))
	    throw new Rebuff("But you aren't " + noun.prepIn() + ".");

	//  Walk up the reach levels until reaching the one that holds
	//  the noun, remembering the level just left.

	Concept cur = vic.actor, nxt;
	// Stops at the first level containing the noun; nxt is the level just below, named in the
	// message.
	do { nxt = cur; cur = cur.getReachLevel(); } while (!noun.isInside(cur));
	cur.checkGotoable(this);
	vic.actorTo(cur,Concept.NOLOOK);
	runAfters();
	vic.io.println("You get " + nxt.prepOutOf() + ".");
    }

}
