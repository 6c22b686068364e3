/*
 * A wall hook kept as scenery and usable as a supporter. Its description lists whatever hangs on
 * it. Putting something on it is refused unless the item has "hookable".
 */
import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Nomen;
import jurt.Rebuff;
import jurt.Refusal;

public class Holder extends Concept {
    public Holder(Concept parent) {
        super("extinguisher holder", parent);
        put("ID", new String[]{"fire", "extinguisher", "holder", "hook"});
        give("scenery");
        give("supporter");
    }

    public void printItemDesc(IO io) {
        io.print("A hook for an extinguisher.");
        Nomen nomen = getChildList();
        if (nomen != null) {
            io.print(" On it " + nomen.pis() + ".");
        }
        io.println();
    }

    public void reactBefore(Action action) throws Refusal {
        // The early return lets every other action, and any puton aimed elsewhere, pass untouched.
        if (!action.isType("puton") || action.second != this || action.noun.has("hookable")) {
            return;
        }
        throw new Rebuff(action.noun.cthose().doesnt() + " fit on the holder.");
    }
}
