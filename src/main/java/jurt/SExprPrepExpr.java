package jurt;

/**
 * The action class needs a public constructor taking a Vicinity and two Expressions.
 */
public class SExprPrepExpr
    extends Sentence
{
    String prep;

// cache for reflection
    static Class vicinityClass;
    static Class expressionClass;

    public SExprPrepExpr(Class c, String prep)
    {
        super(c);
        this.prep = prep;
    }

    public Action parseAction(Vicinity vicinity, Command command)
        throws Refusal
    {
        Expression e1 = new Expression(vicinity, command);
        command.parseWord(prep);
        Expression e2 = new Expression(vicinity, command);

        // The third entry reuses the class the second entry cached, since array elements are
        // evaluated in order.
        return newAction(new Class[] {
            (vicinityClass == null) ? (vicinityClass = loadClass("jurt.Vicinity")) : vicinityClass,
            (expressionClass == null) ? (expressionClass = loadClass("jurt.Expression")) : expressionClass,
            (expressionClass == null) ? (expressionClass = loadClass("jurt.Expression")) : expressionClass
        }, new Object[] {
            vicinity, e1, e2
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
