package jurt;

/**
 * Matches without reading any words; the action gets only the vicinity.
 */
public class SNothing extends Sentence
{
// cache for reflection
    static Class vicinityClass;

    public SNothing(Class c)
    {
        super(c);
    }

    public Action parseAction(Vicinity vicinity, Command command)
        throws Refusal
    {
        // The action class needs a public constructor taking just a Vicinity.
        return newAction(new Class[] {
            (vicinityClass == null) ? (vicinityClass = loadClass("jurt.Vicinity")) : vicinityClass
        }, new Object[] {
            vicinity
        });
    }

    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
