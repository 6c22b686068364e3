package jurt;

/**
 * The action class needs a public constructor taking a Vicinity and an Expression.
 */
public class SExpr
    extends Sentence
{
// cache for reflection
    static Class vicinityClass;
    /**
     * Filled on first use; later calls reuse the cached class.
     */
    static Class expressionClass;

    public SExpr(Class c)
    {
        super(c);
    }

    public Action parseAction(Vicinity vicinity, Command command)
        throws Refusal
    {
        Expression e = new Expression(vicinity, command);
        return newAction(new Class[] {
            (vicinityClass == null) ? (vicinityClass = loadClass("jurt.Vicinity")) : vicinityClass,
            (expressionClass == null) ? (expressionClass = loadClass("jurt.Expression")) : expressionClass
        }, new Object[] {
            vicinity, e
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
