/*
 * A Refusal subtype; Expression.toMulti throws it when a phrase reduces to nothing.
 */
package jurt;

public class Rebuff
    extends Refusal
{
    public Rebuff()
    {
        super();
    }

    public Rebuff(String s)
    {
        super(s);
    }
}
