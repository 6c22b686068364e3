/*
 * Checked exception used to reject input, carrying an optional message for the player.
 */
package jurt;

import java.io.PrintWriter;

public class Refusal
    extends Exception
{
    public Refusal()
    {
        super();
    }

    public Refusal(String s)
    {
        super(s);
    }

    /**
     * Prints nothing when the refusal has no message.
     */
    public void printMessage(PrintWriter pw)
    {
        String msg = this.getMessage();
        if (msg != null) {
            pw.println(msg);
        }
    }
}
