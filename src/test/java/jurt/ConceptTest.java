/*
 * Builds a small world tree for each test: a room holding the actor "me" and a box that is a
 * container and openable. The tests check Concept.getList phrasing and the checkTakable,
 * checkReachable and checkDropable rules. Each rule refuses by throwing Refusal, and refusal
 * returns its message for comparison. JUnit makes a new instance for each test, so changes to the
 * tree do not carry over.
 */
package jurt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** The list phrasing and the reach, take and drop checks of the world tree. */
public class ConceptTest {
    Concept room = new Concept("room");
    Concept me = new Concept("me", room);
    Concept box = new Concept("box", room);
    Action action;

    /**
     * The checks take their actor from the Action's Vicinity, so "me" is the one taking, reaching
     * and dropping.
     */
    public ConceptTest() {
        Vicinity vic = new Vicinity();
        vic.actor = me;
        action = new Action("take", vic);
        box.give("container");
        box.give("openable");
    }

    static String refusal(ThrowingRunnable check) {
        return assertThrows(Refusal.class, check).getMessage();
    }

    @Test
    public void listsAreJoinedWithCommasAndAnd() {
        Concept crowbar = new Concept("crowbar", room);
        Concept orange = new Concept("orange", room);
        Concept m1 = new Concept("marble", room);
        Concept m2 = new Concept("marble", room);
        // Equal species values group the two marbles. The group is named by count and plural and
        // is listed first, before the crowbar and the orange.
        m1.put("species", "marbles");
        m2.put("species", "marbles");
        // An empty list gives null. One item is singular, and a list with a group is plural.
        assertNull(Concept.getList(new Vector<>()));
        Nomen one = Concept.getList(new Vector<>(Arrays.asList(orange)));
        assertEquals("an orange", one.toString());
        assertFalse(one.isPlural());
        assertEquals("a crowbar and an orange", Concept.getList(new Vector<>(Arrays.asList(crowbar, orange))).toString());
        Nomen three = Concept.getList(new Vector<>(Arrays.asList(m1, crowbar, m2, orange)));
        assertEquals("two marbles, a crowbar and an orange", three.toString());
        assertTrue(three.isPlural());
    }

    @Test
    public void takeChecks() throws Refusal {
        Concept table = new Concept("table", room);
        table.give("static");
        Concept lid = new Concept("lid", box);
        lid.give("attachment");
        lid.give("static");
        // Taking yourself, a static thing and an attachment of the box each get their own refusal.
        // The plain box passes.
        assertEquals("Cut that out!", refusal(() -> me.checkTakable(action)));
        assertEquals("You can't pick up the table.", refusal(() -> table.checkTakable(action)));
        assertEquals("The lid is apparently part of the box.", refusal(() -> lid.checkTakable(action)));
        box.checkTakable(action);
        me.setParent(box);
        box.give("open");
        // Once the actor is inside the open box, taking the box is refused.
        assertEquals("You'll have to move into N-space to do that.", refusal(() -> box.checkTakable(action)));
    }

    @Test
    public void reachStopsAtClosedContainers() throws Refusal {
        Concept gem = new Concept("gem", box);
        // A closed box blocks reaching in, and opening it lets the gem be reached. Once the box is
        // closed again, it also blocks the actor inside from reaching out to the room.
        assertEquals("You can't reach through the box.", refusal(() -> gem.checkReachable(action)));
        box.give("open");
        gem.checkReachable(action);
        box.remove("open");
        me.setParent(box);
        assertEquals("You can't reach through the box.", refusal(() -> room.checkReachable(action)));
    }

    @Test
    public void dropChecks() throws Refusal {
        Concept gem = new Concept("gem", box);
        assertEquals("But you aren't carrying the gem.", refusal(() -> gem.checkDropable(action)));
        box.setParent(me);
        // With the box carried, a gem inside it is still refused, because the gem is not held
        // directly. The box itself can be dropped.
        assertEquals("You need to be holding the gem before you can put it down.", refusal(() -> gem.checkDropable(action)));
        box.checkDropable(action);
    }
}
