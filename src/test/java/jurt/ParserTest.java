/*
 * Tests the parser against a room holding a crowbar, a holder, an extinguisher and four marbles.
 * Command splits text into words, and its parse methods take sentence, list and "except"
 * separators or throw Refusal. Expression and Factor turn words into objects through the room's
 * scope. toMulti gives a list and toSingle demands one object. The holder and the extinguisher
 * share the word "extinguisher", and only the extinguisher has an ID-rank, so the rank settles a
 * tie in word matches.
 */
package jurt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** The rules of the parser that the typed commands rest on. */
public class ParserTest {
    Concept room = new Concept("room");
    Concept crowbar = thing("crowbar", "crowbar");
    Concept holder = thing("holder", "extinguisher", "holder");
    Concept extinguisher = thing("extinguisher", "extinguisher");
    Vector<Concept> marbles = new Vector<>();

    public ParserTest() {
        // "marbles" is marked as a plural word before the marbles are built with it as an ID.
        Concept.setPlural("marbles");
        extinguisher.put("ID-rank", 1);
        for (int i = 0; i < 4; i++) {
            Concept marble = thing("marble", "marble", "marbles");
            marble.put("species", "marbles");
            marbles.add(marble);
        }
    }

    Concept thing(String name, String... id) {
        Concept c = new Concept(name, room);
        c.put("ID", id);
        return c;
    }

    /**
     * Every lookup goes through the room's scopeWithin, so all seven things are in scope.
     */
    Scope scope = method -> room.scopeWithin(method);

    static String refusal(ThrowingRunnable step) {
        return assertThrows(Refusal.class, step).getMessage();
    }

    @Test
    public void sentenceSeparators() throws Refusal {
        Command c = new Command("go.n then e , then w");
        // Periods and commas become words of their own.
        assertEquals("[go, ., n, then, e, ,, then, w]", c.toString());
        // From word 1, each parseSentenceSep consumes one separator: ".", then "then", then ",
        // then". Each moveMark(1) steps over the direction word between them.
        c.setMark(1);
        c.parseSentenceSep();
        c.moveMark(1);
        c.parseSentenceSep();
        c.moveMark(1);
        c.parseSentenceSep();
        assertEquals("w", c.getNextWord());
        c.parseSentenceSep();
        // A comma alone and "and" are list separators, not sentence separators.
        assertThrows(Refusal.class, () -> new Command(", n").parseSentenceSep());
        assertThrows(Refusal.class, () -> new Command("and").parseSentenceSep());
    }

    @Test
    public void factorSeparatorsAndExcept() throws Refusal {
        Command comma = new Command(", flashlight");
        comma.parseFactorSep();
        assertEquals("flashlight", comma.getNextWord());
        new Command(", and").parseFactorSep();
        new Command("and").parseFactorSep();
        // "then" ends a sentence, so it cannot separate list items.
        assertThrows(Refusal.class, () -> new Command("then").parseFactorSep());

        new Command(", except").parseExcept();
        new Command("but not").parseExcept();
        // "but" alone is an exception word and leaves the next word for the noun.
        Command but = new Command("but crowbar");
        but.parseExcept();
        assertEquals("crowbar", but.getNextWord());
        assertThrows(Refusal.class, () -> new Command("besides").parseExcept());
    }

    Vector<Concept> multi(String words) throws Refusal {
        // Both Expression and toMulti get null for their second argument in these tests.
        Expression e = new Expression(scope, null, new Command(words));
        return e.toMulti(null);
    }

    @Test
    public void quantitiesOfAFactor() throws Refusal {
        // A quantity takes that many marbles from the front of the list, written as digits or as a
        // word. A plural with no number, or a number above four, gives all four.
        assertEquals(marbles.subList(0, 3), multi("3 marbles"));
        assertEquals(marbles.subList(0, 2), multi("two marble"));
        assertEquals(marbles, multi("marbles"));
        assertEquals(marbles, multi("10 marbles"));
        assertEquals(1, multi("marble").size());
        // toSingle refuses any count above one, even when the objects exist.
        assertEquals("You can only use one item in that context.",
                refusal(() -> new Expression(scope, null, new Command("2 marbles")).toSingle(null)));
    }

    @Test
    public void bestMatchWinsByWordsThenRank() throws Refusal {
        // "extinguisher" alone matches two objects by one word, and rank 1 picks the extinguisher.
        // Two matching words pick the holder.
        assertSame(extinguisher, new Expression(scope, null, new Command("extinguisher")).toSingle(null));
        assertSame(holder, new Expression(scope, null, new Command("extinguisher holder")).toSingle(null));
    }

    @Test
    public void allAndExcept() throws Refusal {
        // "all" covers the seven things in the room, and removing the crowbar leaves 6.
        Vector<Concept> all = multi("all except crowbar");
        assertFalse(all.contains(crowbar));
        assertTrue(all.containsAll(marbles));
        assertEquals(6, all.size());
        // Excepting two marbles removes the first two and leaves the last two.
        assertEquals(marbles.subList(2, 4), multi("marbles except 2 marbles"));
        Expression two = new Expression(scope, null, new Command("crowbar and holder"));
        assertEquals(Arrays.asList(crowbar, holder), two.toMulti(null));
        assertTrue(two.isMultiple());
        // An exception that removes everything raises Rebuff with the same message the game gives
        // for "drop all" with empty hands.
        assertEquals("That reduces to nothing!", assertThrows(Rebuff.class, () -> multi("crowbar except crowbar")).getMessage());
        // Two joined objects make the expression multiple, so toSingle refuses it.
        assertEquals("You can use only one object in that context.", refusal(() -> two.toSingle(null)));
    }

    @Test
    public void unknownWordsAreReported() {
        Command c = new Command("xyzzy");
        // The error is cleared first, so a failing Factor leaves its own message on the command.
        c.clearError();
        assertThrows(Refusal.class, () -> new Factor(scope, null, c));
        assertEquals("You don't see that here.", c.getErrorMsg());
    }
}
