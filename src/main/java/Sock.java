/*
 * Models an open container sock. Its description lists what is inside, or says it is empty. Its
 * reactBefore hook refuses putting anything but a marble from the actor's inventory into it.
 */
import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Nomen;
import jurt.Rebuff;
import jurt.Refusal;

public class Sock extends Concept
{
	public Sock(Concept parent)
	{
		super("old sock",parent);
		put("species","socks");

		give("open");
		give("container");
		put("ID",new String[] {"smelly","old","sock"});
	}

	public void printItemDesc(IO io)
	{
		Nomen list=getChildList();
		if (list!=null)
			io.println("In the sock "+list.pis()+('.'));
		else
			io.println("An old sock with no foot in it.");
	}

	// Only marbles carried by the actor may be put in the sock.
	public void reactBefore(Action action) throws Refusal
	{
		// The check runs only when the sock is the target and the object is carried by the actor.
		// Other inserts pass this hook unchecked.
		if (action.isType("insert")&&action.second==this&&action.noun.isIn(action.vic.actor))
		{
			// Reachability is checked first, so an unreachable sock is refused before the species
			// test.
			checkReachable(action);
			if (!action.noun.isSpecies("marbles"))
				throw new Rebuff("What? Put that in a smelly old sock?");
		}
	}
}
