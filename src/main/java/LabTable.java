/*
 * A lab table holding a transparent maze that contains a mouse, fifteen number markers, a brass
 * key and a socket, set up as a turn-based puzzle. eachTurn lights the number equal to the marble
 * count of the Scale stored under "plug-source" and reports changes. daemon moves the mouse one
 * step at a time and checks each turn whether it sits on the lit number. Once k passes m a round
 * ends, and if the mouse stayed on the lit number the whole round it pushes the key out of the
 * maze onto the table. While the actor has "loadslot1", daemon only shows the mouse staring.
 */
import java.util.Random;

import jurt.Action;
import jurt.Concept;
import jurt.IO;
import jurt.Rebuff;
import jurt.Refusal;
import jurt.Vicinity;

public class LabTable extends Concept {
    /**
     * The highest number in the maze. The mouse position n and any lit number stay within 1..MAXN.
     */
    static final int MAXN = 15;

    /*
     * n: Mouse's current position (1 to MAXN).
     * k: Turn counter since the mouse last went for the key.
     * m: Value k must exceed before the mouse goes for the key again.
     * success: Whether the mouse has stayed on the lit number so far.
     */
    int n, k, m;
    boolean success;

    /**
     * The maze and the socket are anonymous subclasses. The key starts inside the maze and moves
     * onto the table when the mouse succeeds.
     */
    Concept maze, key, socket;
    /**
     * rnd sets round lengths, start positions and step directions.
     */
    Random rnd;

    public LabTable(Concept parent) {
        super("lab table", parent);
        put("ID", new String[]{"laboratory", "lab", "table"});
        give("scenery");
        give("supporter");
        maze = new Concept("plastic maze", this) {
            public void printItemDesc(IO io) {
                String maxN = IO.intToString(MAXN);
                io.print("The numbers one through " + maxN +
                        " are printed at various points of the maze; " +
                        "the mouse squats by the " + IO.intToString(n) + ".");
                // Here this is the maze, not the table, because the method belongs to the
                // anonymous subclass.
                if (key.isIn(this)) {
                    io.print(" A brass key also lies inside.");
                }
                io.println();
                io.println();
                io.println("You notice a small electrical socket on one side of the maze.");
            }

            public void before(Action action) throws Refusal {
                if (action.isType("attack")) {
                    checkReachable(action);
                    throw new Rebuff("No! You might hurt hurt the mousey!");
                }
            }
        };
        maze.put("ID", new String[]{"clear", "plastic", "maze"});
        maze.give("static");
        maze.give("transparent");
        Concept mousey = new Concept("white mouse", maze);
        mousey.put("ID", new String[]{"little", "white", "mouse", "mousey"});
        mousey.put("itemdesc", "The little white mouse meets your gaze momentarily.");
        /*
         * Set up maze.
         */
        rnd = new Random();
        // With k=1 and m=0, the first daemon call takes the k > m branch. success is still false
        // then, so if the player is present the mouse only approaches the key before a new round
        // starts.
        n = 1;
        k = 1;
        m = 0;
        // Each number is a child of the maze and answers to "number", its spelled form and its
        // digits.
        for (int i = 1; i <= MAXN; i++) {
            String spelled = IO.intToString(i);
            String digits = String.valueOf(i);
            Concept number = new Concept(spelled, maze);
            number.put("ID", new String[]{"number", spelled, digits});
            number.give("unlisted");
        }
        // The brass key is given the flag "lock-2" through Key's lock argument.
        key = new Key("brass", "lock-2", maze);
        socket = new Concept("socket", maze) {
            /*
             * Refuse anything but plugs in the socket.
             */
            public void reactBefore(Action action) throws Refusal {
                // Anything that is not plugs-species is refused by the socket. The drop and reach
                // checks run first, so their own refusals take priority.
                if (action.isType("insert") && action.second == this && !action.noun.isSpecies("plugs")) {
                    action.noun.checkDropable(action);
                    checkReachable(action);
                    throw new Rebuff("That certainly doesn't belong in the socket!");
                }
            }

            public void printItemDesc(IO io) {
                io.print("The small electrical socket is part of the maze.");
                // The hint about plugs shows only while the socket is empty.
                if (getNumChildren() == 0) {
                    io.print(" You put electrical plugs into it.");
                }
                io.println();
            }
        };
        socket.put("ID", new String[]{"electrical", "socket", "small"});
        socket.give("attachment");
        socket.give("static");
        socket.put("species", "sockets");
    }

    public void printInitial(IO io) {
        io.println();
        io.println("On a laboratory table here is a clear plastic maze! A little mouse is scurrying around in it!");
    }

    public void eachTurn(Vicinity vic) {
        // "lit" holds the lit number as an Integer, and is absent when nothing is lit.
        Object oldLit = get("lit");
        Integer newLit = null;
        if (has("plug-source")) {
            /*
             * Electric!
             */
            int marbles = ((Scale) get("plug-source")).getNumMarbles();
            // Counts outside 1..MAXN light nothing; for example, 0 or 16 marbles turn the light
            // off.
            if (1 <= marbles && marbles <= MAXN) {
                newLit = new Integer(marbles);
            }
        }
        // If both values are set and equal, nothing is printed. If both are set and differ, a swap
        // is reported. If only the old one is set, it goes out. If only the new one is set, it
        // comes on.
        if (oldLit != null && newLit != null) {
            /*
             * Same number still lit.
             */
            if (newLit.equals(oldLit)) {
                return;
            }
            put("lit", newLit);
            vic.io.println();
            vic.io.println("In the maze, the " + oldLit + " goes out and the " + newLit + " comes on.");
            return;
        } else if (oldLit != null) {
            remove("lit");
            vic.io.println();
            vic.io.println("In the maze, the " + oldLit + " goes out.");
        }
        if (newLit != null) {
            put("lit", newLit);
            vic.io.println();
            vic.io.println("In the maze, the " + newLit + " comes on.");
        }
    }

    public void daemon(Vicinity vic) {
        // While the actor has "loadslot1", n and k stay unchanged, and nothing here removes the
        // flag.
        if (vic.actor.has("loadslot1")) {
            if (isWithin(vic.ceiling)) {
                vic.io.println();
                vic.io.println("Suddenly the mouse turns and STARES at you, the fur on the back of its neck standing STRAIGHT UP.");
                vic.io.println();
            }
        } else if (k > m) {
            if (key.isIn(maze) && isWithin(vic.ceiling)) {
                vic.io.println();
                if (success) {
                    vic.io.println("The mouse lets out a merry CHEEP and goes over to the brass key! It pushes the key into a gap between the maze and the table, and after a minute manages to push the key OUT of the maze!");
                    // Here this is the table, so the key leaves the maze and becomes reachable.
                    key.setParent(this);
                } else {
                    vic.io.println("The mouse crawls up to the brass key, but doesn't touch it.");
                }
            }
            // Starts a round. m and n each fall in 5..10 because nextDouble()*6 truncates to 0..5.
            // Trace with m=5: k runs -1,0,…,6, with quiet turns at k 0 and 1, an examine at k=2
            // and moves at k 3–6. The round ends on the eighth call after this reset.
            success = true;
            k = -1;
            m = 5 + (int) (rnd.nextDouble() * 6); /* wait at least 5 */
            n = 5 + (int) (rnd.nextDouble() * 6); /* somewhere from 5 to 10 */
            if (isWithin(vic.ceiling)) {
                vic.io.println("It darts to the " + IO.intToString(n) + " and pauses, " +
                        "as if catching its breath.");
            }
        } else {
            k++;
            // At k == 2 the mouse examines its number and the first check runs without a move.
            // From k == 3 on, it steps one place each turn.
            if (k >= 2) {
                if (k > 2) {
                    // At the ends the step is forced inward, which keeps n within 1..MAXN.
                    if (n == 1) {
                        n = n + 1;
                    } else if (n == MAXN) {
                        n = n - 1;
                    } else if (rnd.nextDouble() >= 0.5) {
                        n = n + 1;
                    } else {
                        n = n - 1;
                    }
                    if (isWithin(vic.ceiling)) {
                        vic.io.println();
                        vic.io.println("The mouse darts to the " + IO.intToString(n) + ".");
                    }
                } else if (isWithin(vic.ceiling)) {
                    vic.io.println();
                    vic.io.println("The little mouse seems to be examing the " + IO.intToString(n) + " beneath it.");
                }
                // Once false, success stays false for the rest of the round. Any checked turn
                // where n differs from "lit" spoils the round, including a turn when nothing is
                // lit.
                if (success) {
                    if (new Integer(n).equals(get("lit"))) {
                        if (isWithin(vic.ceiling)) {
                            vic.io.println("It emits a happy CHIT sound!");
                        }
                    } else {
                        success = false;
                        if (isWithin(vic.ceiling)) {
                            vic.io.println("It emits a sad CHUT sound.");
                        }
                    }
                }
            }
        }
    }
}
