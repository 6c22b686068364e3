/*
 * Pattern for a verb that takes no objects; it consumes no words, so the action is built from the
 * vicinity alone.
 */
package jurt;

public class SNothing extends Sentence
{
    public SNothing(Class c)
    {
        super(c);
    }

    public Action parseAction(Vicinity vicinity, Command command)
        throws Refusal
    {
        return newAction(new Class[] {
            Vicinity.class
        }, new Object[] {
            vicinity
        });
    }
}
