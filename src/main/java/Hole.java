/*
 * A hole in the floor whose destination is stored under "doorto". Whether it can be used depends
 * on the "moved" flag of the desks-species child of the same parent, which Desk toggles. Both the
 * description and the go handler read that flag. Going down once the desk is moved prints a drop
 * with a two-second pause before the landing.
 */
import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Rebuff;
import jurt.Refusal;

public class Hole extends Concept {
    /*
     * "destination" is the place you should go if you try to go through
     * this hole.
     */
    public Hole(Concept parent, Concept destination) {
        super("hole", parent);
        put("ID", new String[]{"hole"});
        give("static");
        put("species", "holes");
        put("doorto", destination);
    }

    public void printItemDesc(IO io) {
        // The hole's parent must also hold a desk, since the result of findChild is used directly.
        if (!getParent().findChild("desks").has("moved")) {
            io.println("It's a hole in the floor. You might be able to get through it, except it's partially covered by the desk.");
        } else {
            io.println("You should be able to go down it, but I don't know what the landing will be like.");
        }
    }

    public void reactBefore(Action action) throws Refusal {
        if (action.isType("go") && ("d".equals(action.string) || action.noun != null && action.noun == this)) {
            if (!getParent().findChild("desks").has("moved")) {
                throw new Rebuff("The desk is blocking the hole!");
            }
            action.vic.io.println("You warily enter the hole, hanging for a moment by an edge. Then you let yourself drop...");
            try {
                // Blocks the game thread for two seconds for effect. An interrupt only cuts the
                // pause short, and the go action then continues without a Rebuff.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            action.vic.io.println("WHUMP!");
        }
    }
}
