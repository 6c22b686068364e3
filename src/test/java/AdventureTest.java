/*
 * Starts the applet through the Game helper and checks its intro, its font, its input history and
 * the host's stop. Game builds and initialises an Adventure when it is constructed. Its start
 * launches the game thread and waits for the first prompt. Each test keeps its own Game in the
 * field so that the After method can stop the thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.After;
import org.junit.Test;

/** The applet in its host: start, fonts, the input history and the host's stop. */
public class AdventureTest {
    Game game;

    /**
     * Stops only when a Game was kept and its thread was found. The font test never assigns the
     * field, and a Game that was never started has a null thread.
     */
    @After
    public void end() throws Exception {
        if (game != null && game.thread != null) {
            game.stop();
        }
    }

    @Test
    public void startShowsIntroAndFirstRoomThenAnswers() {
        // The "Serif" name and the "17" size parameters are expected to become a plain 17-point
        // Serif font on the text area.
        game = new Game("Serif", "17");
        String intro = game.start();
        assertTrue(intro.contains("GOOFY -- a tiny sample -- by Pat Doe"));
        assertTrue(intro.contains("OOPS, you're trapped!"));
        assertTrue(intro.contains("First Floor\nExits are west and north.\n\nRubble blocks the south exit!\n\n>"));
        assertEquals(new Font("Serif", Font.PLAIN, 17), game.area().getFont());
        assertTrue(game.type("i").contains("You carry a flashlight."));
    }

    @Test
    public void missingOrNonNumericSizeKeepsTheDefaultFont() {
        // A size that is not a number, or no size at all, leaves the applet without a font of its
        // own, so getFont gives null.
        assertNull(new Game("Serif", "large").adventure.getFont());
        assertNull(new Game("Serif", null).adventure.getFont());
    }

    /** Presses the key in the text field: its key listeners get the event, as from the window. */
    void key(int code) {
        TextField field = game.field();
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyPressed(event);
        }
    }

    @Test
    public void upAndDownBringBackEarlierLines() {
        game = new Game();
        game.start();
        game.play("look", "i", "look");
        // Unsent text typed before the first up is expected to come back after the last down.
        game.field().setText("dro");
        key(KeyEvent.VK_UP);
        assertEquals("look", game.field().getText());
        key(KeyEvent.VK_UP);
        assertEquals("i", game.field().getText());
        key(KeyEvent.VK_UP);
        // Up at the oldest entry leaves it in place. The repeated "look" is offered only once, so
        // "i" is the oldest.
        assertEquals("i", game.field().getText());
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN);
        assertEquals("dro", game.field().getText());
    }

    @Test
    public void hostStopEndsTheGameThread() throws Exception {
        game = new Game();
        game.start();
        // stop gives true only when the thread has ended within its 5-second join. After that, a
        // read from the game's input is expected to give null.
        assertTrue(game.stop());
        assertNull(game.adventure.io.readLine());
    }
}
