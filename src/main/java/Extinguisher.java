/*
 * An unlisted extinguisher that exists only to explain its absence. Any action naming it as either
 * object is stopped with a Rebuff that points to the holder.
 */
import jurt.Action;
import jurt.Concept;
import jurt.Rebuff;
import jurt.Refusal;

public class Extinguisher extends Concept {
    public Extinguisher(Concept parent) {
        super("fire extinguisher", parent);
        put("ID", new String[]{"fire", "extinguisher"});
        put("ID-rank", new Integer(1));
        give("unlisted");
    }

    public void reactBefore(Action action) throws Refusal {
        if (action.noun == this || action.second == this) {
            throw new Rebuff("Well, actually the extinguisher itself is long-gone. But the holder it was in is still on one wall.");
        }
    }
}
