import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs a player does by typing, each run through the applet's text field. */
public class PlayTest {
    Game game;

    @Before
    public void begin() {
        game = new Game();
        game.start();
    }

    @After
    public void end() throws Exception {
        game.stop();
    }

    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void switchingTheLightDarkensAndShowsTheRoomOnce() {
        String off = game.type("switch flashlight off");
        assertTrue(off.contains("You switch the flashlight off."));
        assertEquals(1, count(off, "It's now too dark to see!"));
        assertTrue(game.type("look").contains("Darkness"));
        assertTrue(game.type("x flashlight").contains("But it's too dark to see anything!"));
        String on = game.type("switch on flashlight");
        assertTrue(on.contains("You switch the flashlight on."));
        assertEquals(1, count(on, "First Floor"));
        assertTrue(on.contains("Rubble blocks the south exit!"));
        assertTrue(game.type("switch off flashlight").contains("You switch the flashlight off."));
    }
}
