/*
 * A pile of old clothes the player can stand on. Searching it yields a sock the first time and a
 * fixed reply after that, and both replies are Rebuffs that end the search action.
 */
import jurt.Action;
import jurt.Concept;
import jurt.Rebuff;
import jurt.Refusal;

public class Clothes extends Concept {
    public Clothes(Concept parent) {
        super("clothes pile", parent);
        put("ID", new String[]{"clothes", "pile", "of", "old"});
        put("itemdesc", "Just a pile of old clothes.");
        give("supporter");
        give("enterable");
        give("static");
    }

    public void before(Action action) throws Refusal {
        if (action.isType("search")) {
            // The "sockfound" flag lets the sock appear only once. The new Sock is created as a
            // child of the pile.
            if (!has("sockfound")) {
                give("sockfound");
                new Sock(this);
                throw new Rebuff("You find an old sock. Woo.");
            } else {
                throw new Rebuff("You find nothing else of interest.");
            }
        }
    }
}
