/*
 * A steel desk kept as scenery, with one drawer child that is a locked container whose key
 * property is "lock-1". The desk describes what is on it and the drawer's state. It redirects
 * open, close and insert actions aimed at the desk to the drawer. It also guards the hole in the
 * same room through a "moved" flag that Hole reads too. Moving the desk needs a crowbar held by
 * the actor, and going down or examining a hole is refused or answered according to that flag.
 */
import jurt.AClose;
import jurt.AInsert;
import jurt.AOpen;
import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Nomen;
import jurt.Rebuff;
import jurt.Refusal;

public class Desk extends Concept {
    /**
     * The child concept that actually holds items inserted into the desk. It starts closed and
     * locked.
     */
    public Concept drawer;

    public Desk(Concept parent) {
        super("steel desk", parent);
        put("ID", new String[]{"steel", "desk"});
        put("ID-rank", new Integer(1));
        put("species", "desks");
        give("supporter");
        give("scenery");
        drawer = new Concept("drawer", this);
        drawer.put("ID", new String[]{"desk", "drawer"});
        drawer.give("attachment");
        drawer.give("static");
        drawer.give("openable");
        drawer.give("container");
        drawer.give("lockable");
        drawer.give("locked");
        drawer.put("key", "lock-1");
    }

    public void printItemDesc(IO io) {
        io.print("A worn steel desk with a single drawer left. ");
        // getChildList returns null when nothing is on the desk, hence the two branches. The
        // drawer's contents are listed only while it has "open".
        Nomen nomen = getChildList();
        if (nomen != null) {
            io.print("On it " + nomen.pis());
        } else {
            io.print("There's nothing on it");
        }
        io.print("; the drawer is ");
        if (drawer.has("open")) {
            io.print("open");
            nomen = drawer.getChildList();
            if (nomen != null) {
                io.println(", containing " + nomen + ".");
            } else {
                io.println(" but empty.");
            }
        } else {
            io.println("closed.");
        }
    }

    public void reactBefore(Action action) throws Refusal {
        if (action.isType("insert") && action.second == this) {
            // Inserting into the desk performs a new insert into the drawer instead.
            new AInsert(action.vic, action.noun, drawer).perform(true);
        /*
         * The desk covers the hole until it is moved with a crowbar.
         */
        } else if (action.isType("move") && action.noun == this) {
            // The actor must hold a crowbar. Each move of the desk toggles "moved", so a second
            // move covers the hole again.
            if (action.vic.actor.findChild("crowbars") == null) {
                throw new Rebuff("It won't budge!");
            } else if (has("moved")) {
                remove("moved");
                throw new Rebuff("Happy desk! Happy desk! You shove it back and forth!!");
            } else {
                give("moved");
                // Every branch throws a Rebuff, so moving the desk only flips the flag and the
                // move action goes no further.
                throw new Rebuff("With the help of the crowbar, you manage to move the desk off of the hole!");
            }
        } else if (action.isType("go") && ("d".equals(action.string) || action.noun != null && action.noun.isSpecies("holes"))) {
            if (!has("moved")) {
                throw new Rebuff("The desk is blocking the hole!");
            }
        } else if (action.isType("examine") && action.noun.isSpecies("holes")) {
            if (!has("moved")) {
                throw new Rebuff("It's a hole in the floor. You might be able to get through it, except it's partially covered by the desk.");
            } else {
                throw new Rebuff("You should be able to go down it, but I don't know what the landing will be like.");
            }
        }
    }

    /**
     * Opening or closing the desk opens or closes its drawer instead.
     */
    public void before(Action action) throws Refusal {
        if (action.isType("open")) {
            new AOpen(action.vic, drawer).perform(true);
        } else if (action.isType("close")) {
            new AClose(action.vic, drawer).perform(true);
        }
    }
}
