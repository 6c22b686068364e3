/*
 * A Goofy doll with an attached head that works as a one-slot save device. Turning the head
 * alternately sets the action's meta kind to save slot 1 or load slot 1, and the game loop acts on
 * it. The head's "twisted" flag records which comes next. reactAfter clears that flag when the
 * game loop runs the "loadslot1" afters after restoring, since the restored state may still hold
 * the head twisted.
 */
import jurt.Action;
import jurt.Concept;
import jurt.Rebuff;
import jurt.Refusal;

public class Goofy extends Concept {
    Concept head;

    public Goofy(Concept parent) {
        super("goofy doll", parent);
        put("ID", new String[]{"goofy", "doll"});
        put("ID-rank", new Integer(1));
        put("itemdesc",
                "It's Goofy! His head seems slightly loose.\n" +
                        "\n" +
                        "Also, written on the bottom in small print is: " +
                        "\"If found return to CalTech Temporal Physics Lab. " +
                        "PS: Don't twist the head.\"");
        // The head is a separate attachment child, so "turn head" can target it apart from the
        // doll.
        head = new Concept("head", this);
        head.put("ID", new String[]{"head", "goofy", "doll"});
        head.give("attachment");
    }

    /**
     * Twisting alternates. The first twist sets meta SAVESLOT1, which saves slot 1 in the game
     * loop. The next sets meta LOADSLOT1, which loads it, and marks the actor "loadslot1".
     */
    public void reactBefore(Action action) throws Refusal {
        if (action.isType("turn") && action.noun == head) {
            head.checkReachable(action);
            if (head.has("twisted")) {
                head.remove("twisted");
                action.setMeta(Action.LOADSLOT1);
                // LabTable.daemon checks the actor's "loadslot1" flag to make the mouse stare
                // instead of moving.
                action.vic.actor.give("loadslot1");
                throw new Rebuff("You have a sudden but brief feeling of nausea...");
            } else {
                head.give("twisted");
                action.setMeta(Action.SAVESLOT1);
                throw new Rebuff("You feel a strange tingling...");
            }
        }
    }

    public void reactAfter(Action action) {
        if (action.isType("loadslot1")) {
            head.remove("twisted");
        }
    }
}
