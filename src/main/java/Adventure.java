/*
 * Runs a text adventure as an applet. init builds a read-only text area above an input field,
 * wraps both in an IO and creates a fresh Setting, and start launches run on its own thread. run
 * prints the opening, then reads lines in a loop and hands each to the player's grammar, which
 * parses one action after another until it returns null. Each action is dispatched on its meta
 * kind. All game state lives in the setting field, so undo, restart and the single save slot work
 * by replacing that field with a new Setting or with one rebuilt from a Java serialization byte
 * array. A Refusal thrown while handling a line stops that line and prints its message.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jurt.Action;
import jurt.Command;
import jurt.Concept;
import jurt.IO;
import jurt.Refusal;
import jurt.Vicinity;

public class Adventure extends Applet implements Runnable {
    TextArea ta;
    TextField tf;
    IO io;

    /**
     * Writes o into memory with Java serialization. Closing the stream before toByteArray flushes
     * its buffered output, so the returned array is complete. It throws if anything reachable from
     * o cannot be serialized.
     */
    public static byte[] serializeObject(Object o) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(o);
        oos.close();
        return baos.toByteArray();
    }

    /**
     * Reverses serializeObject. Each call builds a fresh object graph from the bytes.
     */
    public static Object deserializeObject(byte[] buf) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();
    }

    /**
     * Holds the whole game state. Undo, restart and slot loads replace it, so each pass of the
     * game loop reads setting.player again instead of keeping an old reference.
     */
    Setting setting;

    public void init() {
        // The font parameters are optional. A missing or non-numeric fontsize makes parseInt
        // throw, and the applet then keeps its default font.
        try {
            String fontname = getParameter("fontname");
            String fontsize = getParameter("fontsize");
            setFont(new Font(fontname, Font.PLAIN, Integer.parseInt(fontsize)));
        } catch (Exception ignored) {
        }
        ta = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
        ta.setEditable(false);
        tf = new TextField();
        setLayout(new BorderLayout());
        add("Center", ta);
        add("South", tf);
        tf.requestFocus();
        // IO takes player input from tf and writes game output to ta.
        io = new IO(ta, tf);

        setting = new Setting();
    }

    public void start() {
        (new Thread(this)).start();
    }

    public void run() {
        setting.printStart(io);
        Vicinity vic = setting.player.getVicinity(io);
        vic.ceiling.printLook(vic, Concept.VERBOSELOOK);
        // lastcommand and lastcommandmark keep the most recent regular command and the parse
        // position it started from, for redo. undobuf is the snapshot taken before the last
        // regular or redo turn. slot1buf is the one save slot.
        Command lastcommand = null;
        int lastcommandmark = 0;
        byte[] undobuf = null, slot1buf = null;
        while (true) {
            io.println();
            io.print(">");
            io.flush();
            String line = io.readLine();
            // A null line ends the loop, and with it this thread.
            if (line == null) {
                return;
            }
            Command command = new Command(line);
            try {
                // One line may hold several actions. Each pass parses from the command's current
                // mark, and the loop ends when nothing more can be parsed.
                for (; ; ) {
                    int commandmark;
                    // The vicinity is fetched again on each pass because an earlier action on the
                    // same line may have replaced setting.
                    Vicinity vic1 = setting.player.getVicinity(io);
                    commandmark = command.getMark();
                    Action action = setting.player.getGrammar().parseAction(vic1, command);
                    if (action == null) {
                        break;
                    }
                    switch (action.getMeta()) {
                        case Action.REGULAR:
                            lastcommand = command;
                            lastcommandmark = commandmark;
                            try {
                                // The buffer is cleared first, so that if serialization fails a
                                // later undo refuses instead of restoring an older snapshot.
                                undobuf = null;
                                undobuf = serializeObject(setting);
                            } catch (Exception e) {
                                e.printStackTrace();
                                vic1.io.println("[ Unable to save undo info. ]");
                            }
                            // The snapshot is taken before performAll, so an undo returns to the
                            // state before this turn.
                            action.performAll();
                            break;

                        case Action.REDO:
                            if (lastcommand == null) {
                                throw new Refusal("But there's no previous command to redo!");
                            }
                            // Redo parses the saved command again from its starting mark, then
                            // puts this command's mark back so parsing of the rest of the line
                            // resumes after the redo word.
                            commandmark = command.getMark();
                            lastcommand.setMark(lastcommandmark);
                            action = setting.player.getGrammar().parseAction(vic1, lastcommand);
                            command.setMark(commandmark);
                            // A redo is a turn too, so undo after it goes back to before the redo.
                            try {
                                undobuf = null;
                                undobuf = serializeObject(setting);
                            } catch (Exception e) {
                                e.printStackTrace();
                                vic1.io.println("[ Unable to save undo info. ]");
                            }
                            action.performAll();
                            break;

                        // Other meta kinds only call perform, with no undo snapshot. The second
                        // switch below applies their effect on the game state.
                        default:
                            action.perform();
                            break;
                    }
                    // The meta kind is read again after the action has run, so a meta kind changed
                    // while it ran is the one acted on here.
                    switch (action.getMeta()) {
                        case Action.UNDO:
                            // A successful undo nulls undobuf, so a second undo in a row refuses.
                            // Only one turn can be taken back.
                            if (undobuf == null) {
                                throw new Refusal("You can't undo two turns in a row.");
                            }
                            try {
                                setting = (Setting) deserializeObject(undobuf);
                                undobuf = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw new Refusal("[ Unable to undo last turn. ]");
                            }
                            io.println("Last turn undone.");
                            break;
                        case Action.RESTART: {
                            // Restart discards both the undo snapshot and the save slot.
                            setting = new Setting();
                            undobuf = null;
                            slot1buf = null;
                            io.println("Restarting.");
                            io.println();
                            setting.printStart(io);
                            Vicinity vic2 = setting.player.getVicinity(io);
                            vic2.ceiling.printLook(vic2, Concept.VERBOSELOOK);
                            break;
                        }
                        case Action.SAVESLOT1:
                            try {
                                slot1buf = null;
                                slot1buf = serializeObject(setting);
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw new Refusal("[ can't save slot 1 ]");
                            }
                            break;
                        case Action.LOADSLOT1: {
                            if (slot1buf == null) {
                                throw new Refusal("[ slot 1 is null ]");
                            }
                            try {
                                setting = (Setting) deserializeObject(slot1buf);
                                // Loading empties the slot, so each save can be loaded only once.
                                slot1buf = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw new Refusal("[ can't load slot 1 ]");
                            }
                            Vicinity vic2 = setting.player.getVicinity(io);
                            vic2.ceiling.printLook(vic2, Concept.VERBOSELOOK);
                            // Runs the after handlers of a synthetic "loadslot1" action in the
                            // restored vicinity. Goofy.reactAfter checks for this action type and
                            // clears its head's "twisted" flag.
                            new Action("loadslot1", vic2).runAfters();
                            break;
                        }
                    }
                }
            } catch (Refusal e) {
                // The message is printed, and any actions left on the line are abandoned.
                e.printMessage(io);
            }
        }
    }

    public void stop() {
        io.stop();
    }

    public void destroy() {
        io.stop();
    }
}
