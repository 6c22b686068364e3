/*
 * Checked exception carrying an optional message, separate from Refusal by type.
 */
package jurt;

public class Unparsed
    extends Exception
{
    public Unparsed()
    {
        super();
    }

    public Unparsed(String s)
    {
        super(s);
    }
}
