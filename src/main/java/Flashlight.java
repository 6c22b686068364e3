/*
 * A switchable flashlight whose "light" flag follows the switch. The constructor gives "on" and
 * "light" when asked, and switching on or off afterwards gives or removes "light".
 */
import jurt.Action;
import jurt.Concept;
import jurt.Refusal;

class Flashlight extends Concept {
    public Flashlight(Concept parent, boolean on) {
        super("flashlight", parent);
        put("ID", new String[]{"flashlight", "light", "torch"});
        give("switchable");
        if (on) {
            give("on");
            give("light");
        }
    }

    public void after(Action action) throws Refusal {
        if (action.isType("switchon")) {
            give("light");
        } else if (action.isType("switchoff")) {
            remove("light");
        }
    }
}
