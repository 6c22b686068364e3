/*
 * Connects the game to the AWT front end. Output printed through this writer is appended to a text
 * area, and lines submitted in a text field are queued for readLine. actionPerformed queues each
 * submitted line and updates a command history, which the up and down keys browse. readLine waits,
 * yielding the thread, until a line is queued or stop is called, then echoes the line in upper
 * case. Static helpers convert numbers to words for zero to twenty and use the locale number
 * format otherwise.
 */
package jurt;

import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Vector;

public class IO
    extends PrintWriter
    implements ActionListener, KeyListener
{
    public final static String[] NUMBERS = { 
        "zero", "one", "two", "three", "four", "five", "six",
        "seven", "eight", "nine", "ten", "eleven", "twelve",
        "thirteen", "fourteen", "fifteen", "sixteen", "seventeen",
        "eighteen", "nineteen", "twenty"
    };

    /**
     * Integer-only parsing, so "3.5" stops at the dot and is refused by stringToInt.
     */
    public final static NumberFormat NUMBERFORMAT = NumberFormat.getNumberInstance();
    static
    {
        NUMBERFORMAT.setParseIntegerOnly(true);
    }

    public static String intToString(int i)
    {
        // For example, 7 gives "seven", while 21 or -1 go through the locale number format.
        if (0 <= i && i < NUMBERS.length) {
            return NUMBERS[i];
        }
        else {
            return NUMBERFORMAT.format(i);
        }
    }

    public static int stringToInt(String s)
        throws Refusal
    {
        for (int i = 0; i < NUMBERS.length; i++) {
            if (NUMBERS[i].equals(s)) {
                return i;
            }
        }

        ParsePosition parsePos = new ParsePosition(0);
        Number parsed = NUMBERFORMAT.parse(s, parsePos);
        // The whole string must be consumed, so "12abc" is refused even though it starts with a
        // number.
        if (parsed != null && parsePos.getIndex() == s.length()) {
            return parsed.intValue();
        }
        else {
            throw new Refusal();
        }
    }

    //-------------------------------------------------------------

    TextField tf;
    /**
     * Submitted lines waiting for readLine, oldest first.
     */
    Vector vector;
    boolean stopped;
    /**
     * Newest first; element 0 is the line being edited, and each non-empty entry appears only
     * once.
     */
    Vector history;
    /**
     * Index into history of the entry shown in the field; 0 means the line being edited.
     */
    int historyx;

    public IO(TextArea ta, TextField tf)
    {
        // Autoflush is on, so println pushes buffered text through to the text area.
        super(new BufferedWriter(new TextAreaWriter(ta)), true);
        this.tf = tf;
        tf.addActionListener(this);
        tf.addKeyListener(this);
        history = new Vector();
        history.addElement("");
        historyx = 0;
        vector = new Vector();
        stopped = false;
    }

    /**
     * Blocks until the user inputs something, or else returns null if
     * input has been stopped.
     */
    public String readLine()
    {
        while (vector.isEmpty() && !stopped) {
            Thread.yield();
        }

        if (stopped) {
            return null;
        }
        else {
            String s = (String)vector.firstElement();
            vector.removeElementAt(0);
            println(s.toUpperCase());
            return s;
        }
    }

    public void stop()
    {
        stopped = true;
    }

    //-------------------------------------------------------------

    public void actionPerformed(ActionEvent event)
    {
        String s = tf.getText();
        tf.setText("");
        vector.addElement(s);
        // Drops the edit slot, moves a non-empty line to the front without duplicates, and puts a
        // fresh empty edit slot on top. For example, ["", "look", "take lamp"] becomes ["", "take
        // lamp", "look"] after submitting "take lamp".
        history.removeElementAt(0);
        if (s.length() > 0) {
            int x = history.indexOf(s);
            if (x >= 0) {
                history.removeElementAt(x);
            }
            history.insertElementAt(s, 0);
        }
        history.insertElementAt("", 0);
        historyx = 0;
    }

    public void keyPressed(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.VK_UP) {
            if (historyx < history.size() - 1) {
                // Leaving the edit slot saves the text being typed, so pressing down returns to
                // it.
                if (historyx == 0) {
                    history.setElementAt(tf.getText(), 0);
                }
                historyx++;
                String s = (String)history.elementAt(historyx);
                tf.setText(s);
                tf.setCaretPosition(s.length());
            }
            // Consumed so the text field does not also act on the arrow key.
            event.consume();
        }
        else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
            if (historyx > 0) {
                historyx--;
                String s = (String)history.elementAt(historyx);
                tf.setText(s);
                tf.setCaretPosition(s.length());
            }
            event.consume();
        }
    }
    
    public void keyReleased(KeyEvent event)
    {
    }

    public void keyTyped(KeyEvent event)
    {
    }
}
