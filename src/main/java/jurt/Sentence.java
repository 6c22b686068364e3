/*
 * Base class for sentence patterns: each subclass parses its word shape from the command and
 * builds an instance of the stored action class by reflection.
 */
package jurt;

import java.lang.reflect.Constructor;

public abstract class Sentence
    implements java.io.Serializable
{
    /**
     * Action class, which needs a public constructor matching the argument types a subclass
     * passes.
     */
    protected Class clazz;

    public Sentence(Class c)
    {
        this.clazz = c;
    }

    public abstract Action parseAction(Vicinity vicinity, Command command)
        throws Refusal;

// Returns a new instance of the action class built from the given
// constructor arguments.

    protected Action newAction(Class[] types, Object[] args)
        throws Refusal
    {
        try
        {
            Constructor constructor = clazz.getConstructor(types);
            return (Action)constructor.newInstance(args);
        }
        catch (Exception e)
        {
            // Any reflection failure, including an exception thrown by the action's constructor,
            // becomes a plain Refusal.
            e.printStackTrace();
            throw new Refusal();
        }
    }
}
