/*
 * Pattern for a noun phrase, a fixed preposition word and a second noun phrase, as in "put coin in
 * box"; a failure at any step is a Refusal.
 */
package jurt;

public class SExprPrepExpr
    extends Sentence
{
    String prep;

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

        return newAction(new Class[] {
            Vicinity.class,
            Expression.class,
            Expression.class
        }, new Object[] {
            vicinity, e1, e2
        });
    }
}
