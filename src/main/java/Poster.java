/*
 * Models a wall poster with a hidden key behind it, through the action hooks. In the before hook,
 * taking is always refused. The first attack marks it torn, creates a steel key in the actor's
 * location and changes its description. Its extra line in the room listing is printed only while
 * it is untorn. A child concept, the figures, is an attached plural detail that can be examined.
 */
import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Rebuff;
import jurt.Refusal;

public class Poster extends Concept
{
	public Poster(Concept parent)
	{
		super("poster",parent);
		put("ID",new String[] {"poster","paper"});
		give("unlisted");
		put("itemdesc","A groovy RENDERING of Escher's \"Relativity\". It shows some figures walking around a scene with three perpendicular directions of gravity.");

		// Children of us

		// Figures
		Concept figures= new Concept("figures",this);
		figures.put("ID",new String[] {"figures"});
		figures.give("attachment");
		figures.give("plural");
		figures.put("itemdesc","They're not actually TEARING around the area that is depicted.");
	}

	public void before(Action action) throws Refusal
	{
		if (action.isType("attack"))
		{
			// The torn flag makes the tearing happen once. Every later attack is refused without
			// creating a second key.
			if (has("torn")) throw new Rebuff("You already tore it open, Einstein.");
			give("torn");
			// The new key's parent is the room the actor is in, so it appears on the floor there.
			new Key("steel","lock-1",action.vic.location);
			put("itemdesc","Looks like some APE tore it apart!");
			// All state changes are made before this Rebuff is thrown, and the Rebuff carries the
			// message reported for the attack.
			throw new Rebuff("You tear at it, and something falls from behind it onto the floor!");
		}
		if (action.isType("take"))
			throw new Rebuff("You try to pull it down, but it's fastened securely to the wall.");
	}

	public void printInitial(IO io)
	{
		// Once the poster is torn this line is no longer printed in the room listing.
		if (!has("torn"))
		{
			io.println();
			io.println("Fortunately, no vandals have gotten to this superb poster!");
		}
	}
}
