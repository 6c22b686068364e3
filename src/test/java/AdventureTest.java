import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import org.junit.After;
import org.junit.Test;

/** The applet in its host: start, fonts, the input history and the host's stop. */
public class AdventureTest {
    Game game;

    @After
    public void end() throws Exception {
        if (game != null && game.thread != null) {
            game.stop();
        }
    }

    @Test
    public void startShowsIntroAndFirstRoomThenAnswers() {
        game = new Game("Serif", "17");
        String intro = game.start();
        assertTrue(intro.contains("GOOFY -- a tiny sample -- by Pat Doe"));
        assertTrue(intro.contains("OOPS, you're trapped!"));
        assertTrue(intro.contains("First Floor\nExits are west and north.\n\nRubble blocks the south exit!\n\n>"));
        assertEquals(new Font("Serif", Font.PLAIN, 17), game.area().getFont());
        assertTrue(game.type("i").contains("You carry a flashlight."));
    }
}
