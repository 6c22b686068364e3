/*
 * Pattern for a verb followed by one noun phrase, building the action from the vicinity and that
 * expression.
 */
package jurt;

public class SExpr
    extends Sentence
{
    public SExpr(Class c)
    {
        super(c);
    }

    public Action parseAction(Vicinity vicinity, Command command)
        throws Refusal
    {
        Expression e = new Expression(vicinity, command);
        return newAction(new Class[] {
            Vicinity.class,
            Expression.class
        }, new Object[] {
            vicinity, e
        });
    }
}
