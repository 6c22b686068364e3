/*
 * Plays the game one typed line at a time through Game, with one test per kind of command. The
 * kinds covered are moving, looking, taking and putting, locks, light, furniture, attacking,
 * saving, undo, redo and restart, several commands on a line, choosing between objects, the lab
 * puzzle and winning. A fresh Game is made before each test and stopped after it. Answers are
 * checked with assertHas for phrases and with count for how often a phrase appears. Two tests
 * change the Setting before start to make random choices repeatable or to skip the puzzle.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs a player does by typing, each run through the applet's text field. */
public class PlayTest {
    /** From the start to the desk with the crowbar and the steel key from behind the poster. */
    static final String[] TO_DESK_WITH_KEY = {"w", "take crowbar", "n", "tear poster", "take key", "e", "s"};
    /** From the start down the hole onto the clothes pile, with the crowbar. */
    static final String[] DOWN_THE_HOLE = {"w", "take crowbar", "e", "n", "w", "s", "move desk", "d"};

    Game game;

    @Before
    public void begin() {
        game = new Game();
    }

    @After
    public void end() throws Exception {
        // Game.stop joins the thread that start found, so every test must call start before it
        // ends.
        game.stop();
    }

    static int count(String text, String part) {
        // The quoted part is split on literally, and the -1 limit keeps trailing empty pieces.
        // Example: count("a,b,", ",") splits into "a", "b" and "", which gives 3 - 1 = 2. Without
        // the limit the last piece would be dropped and the result would be 1.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    static void assertHas(String text, String... parts) {
        // Fails at the first missing part and shows the whole answer, so the maintainer sees what
        // did come back.
        for (String part : parts) {
            assertTrue("missing \"" + part + "\" in:\n" + text, text.contains(part));
        }
    }

    @Test
    public void walkBetweenRooms() {
        game.start();
        // South from the starting room is blocked by the rubble shown in the intro.
        assertHas(game.type("s"), "You can't get through the rubble; the way south has gone south, so to speak.");
        assertHas(game.type("n"), "First Floor, by fire extinguisher\nExits are south and west.");
        assertHas(game.type("w"), "First Floor, hallway");
        assertHas(game.type("go north"), "You can't go that way.");
        assertHas(game.type("s"), "First Floor, by desk\nAn exit is north.", "You see a hole here.");
        // The hole stays blocked until the desk is moved with the crowbar, as
        // moveTheDeskOffTheHole shows.
        assertHas(game.type("d"), "The desk is blocking the hole!");
    }

    @Test
    public void lookExamineAndSearch() {
        game.start();
        assertHas(game.type("look"), "First Floor\nExits are west and north.", "Rubble blocks the south exit!");
        assertHas(game.type("l"), "First Floor");
        // The crowbar is fetched first because "move desk" later needs it.
        assertHas(game.play("w", "take crowbar", "e", "n", "w", "s"), "First Floor, by desk");
        assertHas(game.type("x desk"), "A worn steel desk with a single drawer left. There's nothing on it; the drawer is closed.");
        assertHas(game.type("x hole"), "partially covered by the desk.");
        game.play("move desk");
        // The hole's description changes once the desk has been moved.
        assertHas(game.type("x hole"), "You should be able to go down it");
        game.type("d");
        // Searching yields the sock only once; a second search finds nothing more.
        assertHas(game.type("search clothes"), "You find an old sock. Woo.");
        assertHas(game.type("search clothes"), "You find nothing else of interest.");
        assertHas(game.type("x sock"), "An old sock with no foot in it.");
    }

    @Test
    public void inventory() {
        game.start();
        assertHas(game.type("i"), "You carry a flashlight.");
        game.type("drop flashlight");
        assertHas(game.type("i"), "You are empty-handed.");
    }

    @Test
    public void take() {
        game.start();
        game.type("w");
        assertHas(game.type("take crowbar from table"), "Extracted.");
        assertHas(game.type("take crowbar"), "But you already have the crowbar.");
        game.type("drop all");
        // With "all", each object is answered on its own line prefixed by its name. The excluded
        // crowbar gets no line, and the static table is refused while the flashlight is taken.
        String all = game.type("take all except crowbar");
        assertHas(all, "conference table: You can't pick up the conference table.", "flashlight: Taken.");
        assertFalse(all.contains("crowbar: "));
        // "it" is expected to refer to the flashlight here.
        assertHas(game.type("take it"), "But you already have the flashlight.");
        assertHas(game.type("get all"), "crowbar: Taken.");
        game.type("drop crowbar");
        assertHas(game.type("pick up crowbar"), "Taken.");
        assertHas(game.type("take xyzzy"), "You don't see that here.");
        assertHas(game.type("take table"), "You can't pick up the conference table.");
    }

    @Test
    public void dropAndPut() {
        game.start();
        assertHas(game.play("w", "take crowbar", "e", "n"), "First Floor, by fire extinguisher");
        assertHas(game.type("put crowbar on holder"), "That doesn't fit on the holder.");
        game.play("w", "s");
        assertHas(game.type("put crowbar on desk"), "Placed.");
        // After the crowbar has been placed on the desk it is no longer carried, so putting it in
        // the desk fails before any container check.
        assertHas(game.type("put crowbar in desk"), "But you aren't carrying the crowbar.");
        game.type("take crowbar");
        assertHas(game.type("drop crowbar on desk"), "Placed.");
        game.type("take crowbar");
        // Each of the next three lines fails for a different reason: the target cannot contain
        // things, it has no surface, or the drawer is closed.
        assertHas(game.type("put crowbar in flashlight"), "But the flashlight can't contain things.");
        assertHas(game.type("put crowbar on flashlight"), "There's no surface to place things on the flashlight.");
        assertHas(game.type("put crowbar in desk"), "You can't reach into the drawer, since that is not open.");
        assertHas(game.type("drop crowbar"), "Dropped.");
        game.type("drop flashlight");
        // With nothing left to carry, "all" resolves to no objects and the line is refused.
        assertHas(game.type("drop all"), "That reduces to nothing!");
        // The player takes everything back, fetches the steel key from behind the poster and
        // returns to unlock and open the drawer.
        game.play("take all", "n", "w", "n", "tear poster", "take key", "e", "s", "unlock drawer with key", "open drawer");
        assertHas(game.type("put crowbar in desk"), "Inserted.");
        assertHas(game.type("drop key in drawer"), "Inserted.");
        // The drawer's contents are listed after the desk: the two things it started with, then
        // the two inserted here.
        assertHas(game.type("x desk"), "containing an electrionic scale, a goofy doll, a crowbar and a steel key.");
    }

    @Test
    public void openCloseLockUnlock() {
        game.start();
        game.play(TO_DESK_WITH_KEY);
        // "open desk" acts on the drawer, so the drawer's lock refuses it.
        assertHas(game.type("open desk"), "The drawer is locked, and you can't open it.");
        assertHas(game.type("unlock drawer with crowbar"), "The crowbar doesn't seem to fit the drawer.");
        assertHas(game.type("unlock drawer with key"), "You unlock the drawer.");
        assertHas(game.type("open desk"), "Opening the drawer reveals an electrionic scale and a goofy doll.");
        assertHas(game.type("close drawer"), "Closed.");
        assertHas(game.type("lock drawer with key"), "You lock the drawer.");
        assertHas(game.type("open drawer"), "The drawer is locked, and you can't open it.");
    }

    @Test
    public void switchingTheLightDarkensAndShowsTheRoomOnce() {
        game.start();
        String off = game.type("switch flashlight off");
        assertTrue(off.contains("You switch the flashlight off."));
        // The darkness message must appear exactly once in the answer to the switch.
        assertEquals(1, count(off, "It's now too dark to see!"));
        assertTrue(game.type("look").contains("Darkness"));
        assertTrue(game.type("x flashlight").contains("But it's too dark to see anything!"));
        String on = game.type("switch on flashlight");
        assertTrue(on.contains("You switch the flashlight on."));
        // Switching the light back on shows the room once, with the rubble line included.
        assertEquals(1, count(on, "First Floor"));
        assertTrue(on.contains("Rubble blocks the south exit!"));
        assertTrue(game.type("switch off flashlight").contains("You switch the flashlight off."));
    }

    @Test
    public void enterAndExit() {
        game.start();
        game.type("w");
        assertHas(game.type("enter table"), "You get on the conference table.");
        // While the player is on the table, the room heading names the table, and its contents are
        // still listed.
        assertHas(game.type("look"), "First Floor, conference room (on the conference table)", "On the conference table is a crowbar.");
        assertHas(game.type("leave"), "You get off the conference table.");
        assertHas(game.type("exit"), "But you don't seem to be in anthing at the moment.");
        assertHas(game.type("exit table"), "But you aren't on the conference table.");
        game.play("take crowbar", "e", "n", "w", "s", "move desk");
        // "go hole" is expected to drop the player onto the clothes pile just as "d" does.
        assertHas(game.type("go hole"), "WHUMP!", "Second Floor (on the clothes pile)");
        assertHas(game.type("leave"), "You get off the clothes pile.");
    }

    @Test
    public void attack() {
        game.start();
        game.play("w", "n");
        assertHas(game.type("tear poster"), "You tear at it, and something falls from behind it onto the floor!");
        // A second tear is answered with a different line.
        assertHas(game.type("tear poster"), "You already tore it open, Einstein.");
        assertHas(game.type("look"), "You see a steel key here.");
        assertHas(game.type("attack key"), "You're not the violent type.");
    }

    @Test
    public void moveTheDeskOffTheHole() {
        game.start();
        game.play("n", "w", "s");
        // Without the crowbar the desk does not move. The route that follows fetches the crowbar
        // and comes back.
        assertHas(game.type("move desk"), "It won't budge!");
        game.play("n", "w", "s", "take crowbar", "n", "e", "s");
        assertHas(game.type("move crowbar"), "Fiddling with the crowbar doesn't help.");
        // Only the desk moves with the crowbar; moving the crowbar itself does nothing useful.
        assertHas(game.type("move desk"), "With the help of the crowbar, you manage to move the desk off of the hole!");
        assertHas(game.type("d"), "WHUMP!", "Second Floor (on the clothes pile)\nAn exit is north.");
    }

    @Test
    public void twistingGoofysHeadSavesThenLoadsOnce() {
        game.start();
        game.play(TO_DESK_WITH_KEY);
        game.play("unlock drawer with key", "open desk", "take goofy");
        assertHas(game.type("twist head"), "You feel a strange tingling...");
        // The crowbar is dropped after the save, so the loaded state must not show it.
        game.play("drop crowbar", "n");
        String load = game.type("turn goofy head");
        assertHas(load, "You have a sudden but brief feeling of nausea...", "First Floor, by desk");
        assertFalse(load.contains("crowbar"));
        assertHas(game.type("undo"), "Last turn undone.");
        // After the load has been undone, a further twist reports an empty slot instead of saving.
        assertHas(game.type("twist head"), "[ slot 1 is null ]");
    }

    @Test
    public void waitPassesATurn() {
        game.start();
        // Only the change of the lab table's k value across one wait is checked, not what it
        // becomes.
        int k = game.adventure.setting.labtable.k;
        assertHas(game.type("z"), "Time passes.");
        assertNotEquals(k, game.adventure.setting.labtable.k);
        assertHas(game.type("wait"), "Time passes.");
    }

    @Test
    public void undoRedoRestart() {
        game.start();
        assertHas(game.type("redo"), "But there's no previous command to redo!");
        game.type("w");
        assertHas(game.type("undo"), "Last turn undone.");
        // Only one turn can be undone; the look that follows confirms the move west was reversed.
        assertHas(game.type("undo"), "You can't undo two turns in a row.");
        assertHas(game.type("look"), "First Floor\n");
        game.type("s");
        // "g" and "again" both repeat the last command, here the blocked move south.
        assertHas(game.type("g"), "You can't get through the rubble");
        assertHas(game.type("again"), "You can't get through the rubble");
        game.type("n");
        assertTrue(game.type("restart").endsWith("(yes/no)?"));
        // Answering "no" keeps the game as it was, so the player is still where "n" took them.
        assertFalse(game.type("no").contains("Restarting."));
        assertHas(game.type("look"), "First Floor, by fire extinguisher");
        game.type("restart");
        // Answering "yes" restarts the game and shows the intro and the first room again.
        assertHas(game.type("yes"), "Restarting.", "GOOFY -- a tiny sample", "First Floor\n");
    }

    @Test
    public void severalCommandsOnALine() {
        game.start();
        // Periods, "then" and commas each separate commands, so all three run in order.
        assertHas(game.type("w. take crowbar then n"), "First Floor, conference room", "Taken.", "First Floor, by poster");
        String line = game.type("e, then take xyzzy. s");
        assertHas(line, "First Floor, hallway", "You don't see that here.");
        // A command that fails drops the rest of the line, so the final "s" never reaches the
        // desk.
        assertFalse(line.contains("First Floor, by desk"));
        assertHas(game.type("xyzzy"), "I don't know that verb.");
    }

    @Test
    public void debugVerbs() {
        game.start();
        // "sd" answers with one bracketed line for one object. "md all" gives exactly one line for
        // each of the three objects in reach.
        assertHas(game.type("sd flashlight"), "[single-dbg flashlight]");
        game.type("w");
        String all = game.type("md all");
        for (String thing : new String[] {"conference table", "crowbar", "flashlight"}) {
            assertEquals(1, count(all, "[multi-dbg " + thing + "]"));
        }
    }

    @Test
    public void whichOne() {
        game.start();
        game.play(TO_DESK_WITH_KEY);
        game.play("unlock drawer with key", "open desk", "take scale");
        // "light" matches both the flashlight and the scale's red light. The answer ends with "?",
        // which is where Game.answer stops waiting.
        assertTrue(game.type("x light").endsWith("Which one: the flashlight or the red light?\n?"));
        assertHas(game.type("flashlight"), "That is currently switched on.");
        game.type("x light");
        // An answer that names neither candidate asks the player to rephrase.
        assertHas(game.type("scale"), "Can you rephrase, being more specific?");
    }

    @Test
    public void theLabPuzzle() {
        // Seeding the lab table's random source before start makes the lab's random choices the
        // same on every run, so the messages asserted below come out the same each time.
        game.adventure.setting.labtable.rnd = new Random(7);
        game.start();
        game.play(TO_DESK_WITH_KEY);
        game.play("unlock drawer with key", "open desk", "take scale", "move desk", "d", "search clothes", "take sock", "leave", "n");
        assertHas(game.type("hit maze"), "No! You might hurt hurt the mousey!");
        game.type("n");
        // Exactly three marbles are taken, one line each.
        assertEquals(3, count(game.type("take 3 marbles"), "marble: Taken."));
        assertHas(game.type("put marble in sock"), "Good idea! You put it in the sock.");
        // Once the sock holds a marble, each further marble taken goes into it. Seventeen such
        // lines are expected.
        assertEquals(17, count(game.type("take marbles"), "marble: You put it in the sock."));
        game.play("put marbles in sock", "s", "put scale on table", "put crowbar on scale");
        // The crowbar on the scale is what makes plugging in light the red light.
        String plug = game.type("put plug in socket");
        assertHas(plug, "Hey! That did something!", "The red light on the scale comes on.");
        assertFalse(plug.contains("remains out"));
        assertHas(game.type("take crowbar"), "The red light on the scale goes out.");
        // These loads and removals of marbles are expected to move the maze from 7 to 8, with ten
        // happy sounds over the five lines.
        String cycle = game.play("put 8 marbles on scale", "take 3 marbles from scale", "put marble on scale",
                "take 2 marbles from scale", "put 2 marbles on scale");
        assertHas(cycle, "It darts to the seven and pauses", "In the maze, the 7 goes out and the 8 comes on.");
        assertEquals(10, count(cycle, "It emits a happy CHIT sound!"));
        // One waited turn after the sequence lets the mouse push the brass key out.
        assertHas(game.type("z"), "The mouse lets out a merry CHEEP", "push the key OUT of the maze!");
        assertHas(game.type("take brass key"), "Taken.");
        game.play("n", "drop sock");
        // Without the sock, taking several marbles at once is expected to fumble and drop them.
        assertHas(game.type("take 5 marbles"), "You fumble with the marbles, dropping");
    }

    @Test
    public void winThenOnlyRestartOrUndo() {
        Setting setting = game.adventure.setting;
        // The lab table's key is made a child of the player before start, so the player has it
        // without solving the puzzle.
        setting.labtable.key.setParent(setting.player);
        game.start();
        game.play(DOWN_THE_HOLE);
        game.play("leave", "n", "n");
        // The door is closed, so moving north is refused until it is unlocked and opened.
        assertHas(game.type("n"), "You can't, since the door is closed.");
        assertHas(game.type("unlock door with brass key"), "You unlock the door.");
        game.type("open door");
        assertHas(game.type("n"), "Outside!", "You made it out!", "** You Have Won **");
        // After a win, any command other than restart or undo gets this reply.
        assertHas(game.type("look"), "Please type RESTART or UNDO.");
        assertHas(game.type("undo"), "Last turn undone.");
        // Undoing the winning move puts the player back by the door.
        assertHas(game.type("look"), "Second Hallway, by door");
        game.type("n");
        assertHas(game.type("restart"), "Restarting.", "First Floor\n");
    }
}
