/*
 * Marbles with sock handling. A marble in a sock the actor carries passes the drop check, except
 * when it is being inserted into that same sock. After a take or extract, the marble goes into the
 * carried sock once the sock has "got-marble". Otherwise, holding five or more marbles makes the
 * actor drop a random number of them. The first marble inserted into a sock marks it "got-marble".
 */
import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Rebuff;
import jurt.Refusal;

/*
 * Class for marbles.  Lots of special-case code for the sock interaction.
 */
public class Marble extends Concept {
    /**
     * One ID array shared by all marbles.
     */
    static String[] ID = {"marble", "marbles"};

    public Marble(Concept parent) {
        super("marble", parent);
        put("species", "marbles");
        put("ID", ID);
    }

    /*
     * Handle marbles and socks properly.
     */
    public void checkDropable(Action action) throws Refusal {
        Concept parent = getParent();
        if (parent.isSpecies("socks") && parent.isIn(action.vic.actor) && (!action.isType("insert") || action.second != parent)) {
            return;
        }
        super.checkDropable(action);
    }

    public void after(Action action) throws Refusal {
        Concept sock;
        if (action.isType("take") || action.isType("extract")) {
            // The action.second != sock test keeps a marble taken out of the sock from going
            // straight back in.
            if ((sock = action.vic.actor.findChild("socks")) != null && action.second != sock && sock.has("got-marble")) {
                action.noun.setParent(sock);
                throw new Rebuff("You put it in the sock.");
            }
            int nmarbles = 0;
            // Counts the marbles the actor holds. The loop relies on findChild(start, species)
            // returning a negative value once no further match exists.
            for (int i = action.vic.actor.findChild(0, "marbles"); i >= 0; i = action.vic.actor.findChild(i + 1, "marbles")) {
                nmarbles++;
            }
            if (nmarbles >= 5) {
                // n falls in 1..nmarbles-1, so at least one marble is kept; with 5 marbles,
                // Math.random()*4 truncates to 0..3, giving n from 1 to 4.
                int n = 1 + (int) (Math.random() * (nmarbles - 1));
                for (int i = 0; i < n; i++) {
                    // Each pass moves the first carried marble to the actor's parent, so n marbles
                    // end up there in total.
                    action.vic.actor.findChild("marbles").setParent(action.vic.actor.getParent());
                }
                String snum = IO.intToString(n);
                throw new Rebuff("You fumble with the marbles, dropping " + snum + " of them!");
            }
        } else if (action.isType("insert") && action.second.isSpecies("socks") && !action.second.has("got-marble")) {
            action.second.give("got-marble");
            throw new Rebuff("Good idea! You put it in the sock.");
        }
    }
}
