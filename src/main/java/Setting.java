/*
 * Builds the whole game world. The field initializers create every room and object, and passing a
 * parent puts each object inside its container or room. Field initializers run before the
 * constructor body, so every concept already exists when the constructor sets descriptions, exits,
 * ids and flags. A static block registers plural species once, when the class loads. The outside
 * room's per-turn hook ends the game with a win. printStart prints the opening story.
 */
import java.io.Serializable;

import jurt.Concept;
import jurt.IO;
import jurt.Refusal;
import jurt.Vicinity;

public class Setting implements Serializable
{
// The setting

		Concept firstFloor=new Concept("First Floor");
		
			/**
			 * Rubble is only a concept with an overridden printInitial that prints the
			 * blocked-exit notice. Its ids and flags are set in the constructor.
			 */
			Concept rubble=new Concept("rubble",firstFloor) { public void printInitial(IO io)
				{
					io.println();
					io.println("Rubble blocks the south exit!");
				}};
			
		public Player player=new Player(firstFloor);
		/**
		 * The flashlight's parent is the player, so it starts in the player's inventory.
		 */
		Flashlight flashlight=new Flashlight(player,true);

		Concept firstHallway1=new Concept("First Floor, by fire extinguisher");

			Holder holder=new Holder(firstHallway1);
				
				Extinguisher extinguisher=new Extinguisher(holder);

		Concept firstHallway2=new Concept("First Floor, hallway");

		Concept firstOffice2=new Concept("First Floor, by desk");

			Desk desk=new Desk(firstOffice2);

				/**
				 * Scale and Goofy start inside desk.drawer, a child that Desk creates, so Desk
				 * must be built first.
				 */
				Scale scale=new Scale(desk.drawer);

				Goofy goofy=new Goofy(desk.drawer);

		Concept firstHallway3=new Concept("First Floor, by poster");

			Poster poster=new Poster(firstHallway3);

		Concept firstConference=new Concept("First Floor, conference room");

			Concept conftable=new Concept("conference table",firstConference);

				Concept crowbar=new Concept("crowbar",conftable);

		Concept secondFloor=new Concept("Second Floor");

			Clothes clothes=new Clothes(secondFloor);

			/**
			 * The hole sits in the first-floor office and is also given the clothes, which lie on
			 * the second floor.
			 */
			Hole hole=new Hole(firstOffice2,clothes);

		Concept secondHallway1=new Concept("Second Floor, by maze");

			LabTable labtable=new LabTable(secondHallway1);

		Concept secondHallway2=new Concept("Second Hallway, by door");

			Concept door=new Concept("door",secondHallway2);

		Concept outside=new Concept("Outside!")
			{
				public void eachTurn(Vicinity v) throws Refusal
				{
					// Reaching this room only wins if it is not dark there. When it is dark the
					// turn passes with no message.
					if (!v.isDark())
					{
						v.io.println();
						v.io.println("You made it out! You go looking for that dime...");
						v.actor.stopGame(v.io,"You Have Won");
					}
				}
			};

	// Set up plurals.
	static
	{
		// These run once, at class load, before any Setting is built, so marbles and keys are
		// treated as plural from the start.
		Concept.setPlural("marbles");
		Concept.setPlural("keys");
	}

	/**
	  * Constructor.
	  */
	public Setting()
	{
		// Set up the First Floor.
		firstFloor.put("roomdesc","Exits are west and north.");

			rubble.put("ID",new String[] {"rubble"});
			rubble.give("scenery");
			rubble.give("fluid");

			// The lab table is added as a daemon on the player, although it is placed on the
			// second floor.
			player.addDaemon(labtable);

		firstFloor.put("n",firstHallway1);
		firstFloor.put("w",firstConference);
		// An exit can hold a string instead of a room. This one makes south from the first floor
		// show a message.
		firstFloor.put("s","You can't get through the rubble; the way south has gone south, so to speak.");

		firstHallway1.put("roomdesc","Exits are south and west.");
		firstHallway1.put("s",firstFloor);
		firstHallway1.put("w",firstHallway2);

		firstHallway2.put("roomdesc","Exits are east, west and south.");
		firstHallway2.put("s",firstOffice2);
		firstHallway2.put("e",firstHallway1);
		firstHallway2.put("w",firstHallway3);

		firstOffice2.put("roomdesc","An exit is north.");
		// The d exit points at the hole concept rather than a room.
		firstOffice2.put("d",hole);
		firstOffice2.put("n",firstHallway2);

		firstHallway3.put("roomdesc","Exits are east and south.");
		firstHallway3.put("e",firstHallway2);
		firstHallway3.put("s",firstConference);

		firstConference.put("roomdesc","Exits are east and north.");
		firstConference.put("n",firstHallway3);
		firstConference.put("e",firstFloor);

			conftable.put("ID",new String[] {"conference","table","cracked"});
			conftable.put("itemdesc","It's cracked right through the middle.");
			conftable.give("supporter");
			conftable.give("enterable");
			conftable.give("static");
				
				crowbar.put("ID",new String[] {"crowbar"});
				crowbar.put("species","crowbars");
		
		// Set up the Second Floor.
		secondFloor.put("roomdesc","An exit is north.");
		secondFloor.put("n",secondHallway1);
			
		secondHallway1.put("roomdesc","Exits are south and north.");
		secondHallway1.put("s",secondFloor);
		secondHallway1.put("n",secondHallway2);
			
		secondHallway2.put("roomdesc","The door leads north and another exit is south.");
		secondHallway2.put("s",secondHallway1);
		secondHallway2.put("n",door);
			
		// Populate HW 2.
		for (int i=0;i<20;i++)
			new Marble(secondHallway2);
				
		door.put("ID",new String[] {"door"});
		// The door leads to outside and starts locked. Unlocking it needs a key tagged lock-2.
		door.put("doorto",outside);
		door.give("scenery");
		door.put("key","lock-2");
		door.give("openable");
		door.give("lockable");
		door.give("locked");
				
		// Outside has a south exit back to the hallway, though winning stops the game on its first
		// lit turn there.
		outside.put("s",secondHallway2);
	}

	public void printStart(IO io)
	{
		io.println();
		io.println("GOOFY -- a tiny sample -- by Pat Doe");
		io.println();
		io.println("So you're walking along, minding your own business, when you spot a dime in an old building that's being torn down. You look at the \"DANGER! DO NOT ENTER! UNSAFE!\" sign and think it may not be safe -- but hey, it's a DIME!");
		io.println();
		io.println("When you get in -- CRASH! -- the ceiling falls! You leap through a door...");
		io.println();
		io.println("OOPS, you're trapped! You need to find a way out of the building!");
		io.println();
	}
}
