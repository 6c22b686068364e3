import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Nomen;
import jurt.Rebuff;
import jurt.Refusal;
import jurt.Vicinity;

public class Scale extends Concept
{
	Concept plug;
	Concept light;

	public Scale(Concept parent)
	{
		super("electrionic scale",parent);
		put("ID",new String[] {"electronic","scale"});
		give("supporter");

		// Children of scale.

		// Plug
		plug= new Concept("plug",this)
			{
				public void before(Action action) throws Refusal
				{
					if (action.isType("insert")&&action.second.isSpecies("sockets"))
					{
						action.second.checkReachable(action);
						if (isIn(action.second))
							throw new Rebuff("But it's already in "+action.second.def()+".");

						// Only let us through if the scale is in whatever the sockets are in.
						Concept c=action.second.getParent().getParent();
						// The sockets' grandparent must also hold the scale, or the plug cannot
						// reach.
						if (!Scale.this.isIn(c))
							throw new Rebuff("You'll have to put "+Scale.this.def()+" "+c.prepIn()+" before you can do that.");

						// Do it!
						action.second.give("open");
						action.second.give("container");
						remove("attachment");
						remove("static");
						c.put("plug-source",Scale.this);
						setParent(action.second);

						action.vic.io.println("Hey! That did something!");

						// With only marbles on the scale the light only flickers; anything else
						// turns it on in eachTurn.
						if (getNumMarbles()>=0)
							throw new Rebuff("The red light on the scale flickers momentarily, then remains out.");
						// An empty Rebuff ends the action after the message already printed.
						throw new Rebuff();
					}
				}

				// Inserting the plug turns the sockets into a container; taking
				// the plug back out undoes that and reattaches it to the scale.
				public void after(Action action) throws Refusal
				{
					if (!action.isType("take")&&!action.isType("extract"))
						return;
					// 1) Find what the sockets are in
					Concept result=action.second.getParent().getParent();
					// 2) Undo destructive effects
					action.second.remove("open");
					action.second.remove("container");
					// Unplugging clears "data" from the sockets along with open and container.
					action.second.remove("data");
					give("attachment");
					give("static");
					setParent(Scale.this);
					result.remove("plug-source");
					throw new Rebuff("You take the plug from "+action.second.def()+".");
				}

				public void printItemDesc(IO io)
				{
					io.print("The small electrical plug is part of the scale.");
					if (isIn(Scale.this))
						io.print(" You put it into electrical sockets.");
					io.println();
				}
			};
		plug.put("ID",new String[] {"electrical","plug"});
		plug.give("attachment");
		plug.give("static");
		plug.put("species","plugs");

		// Light
		light= new Concept("red light",this);
		light.put("ID",new String[] {"red","light"});
		light.give("attachment");
		light.give("static");
	}

	public void before(Action action) throws Refusal
	{
		if (action.isType("take")||action.isType("extract"))
		{
			// The scale cannot be taken while the plug is inserted elsewhere.
			if (!plug.isIn(this))
				throw new Rebuff("You'll have to take the plug "+plug.getParent().prepOutOf()+" first.");
		}
	}

	// Counts the marbles on the scale; -1 if anything else is on it.
	public int getNumMarbles()
	{
		// Attachments such as the plug and light are skipped. Three marbles plus the plug give 3,
		// three marbles plus a crowbar give -1, and an empty scale gives 0.
		int rv=0, rvErr=0;
		for (int i=0;i<getNumChildren();i++)
			if (getChild(i).has("attachment"))
				;
			else if (getChild(i).isSpecies("marbles"))
				rv++;
			else
				rvErr++;
		if (rvErr>0)
			return -1;
		else
			return rv;
	}

	public void printItemDesc(IO io)
	{
		Nomen marb=getChildList();
		if (marb!=null)
			io.print("On it "+marb.pis()+".");
		else
			io.print("There's nothing on it.");
		// The light is reported only when plugged in. With the plug at home, it is always
		// described as off.
		if (!plug.isIn(this))
		{
			if (light.has("on"))
				io.print(" Its red light is on.");
		}
		else
			io.print(" A red light (off) and a small plug are attached to it.");

		io.println();
	}

	public void eachTurn(Vicinity v)
	{
		// The light stays on only while the scale is plugged in and holds something other than
		// marbles. A message prints once per change.
		if (light.has("on")&&(plug.isIn(this)||getNumMarbles()>=0))
		{
			light.remove("on");
			v.io.println();
			v.io.println("The red light on the scale goes out.");
		}
		else if (!light.has("on")&&!plug.isIn(this)&&getNumMarbles()<0)
		{
			light.give("on");
			v.io.println();
			v.io.println("The red light on the scale comes on.");
		}
	}
}
