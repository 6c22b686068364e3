/*
 * Pattern for a verb with one noun phrase and a fixed adverb word on either side of it.
 */
package jurt;

public class SExprAdverb
    extends Sentence
{
    String adverb;

    public SExprAdverb(Class c, String adverb)
    {
        super(c);
        this.adverb = adverb;
    }

    public Action parseAction(Vicinity vicinity, Command command)
        throws Refusal
    {
        Expression e = null;
        int lastmark = command.getMark();

        // Tries the phrase then the adverb first, as in "pick lamp up"; on failure it rewinds and
        // tries the adverb then the phrase, as in "pick up lamp".
        try
        {
            e = new Expression(vicinity, command);
            command.parseWord(adverb);
        }
        catch (Refusal r)
        {
            command.setMark(lastmark);
            command.parseWord(adverb);
            e = new Expression(vicinity, command);
        }

// make a new instance of 'clazz' with a Vicinity and an Expression
        return newAction(new Class[] {
            Vicinity.class,
            Expression.class
        }, new Object[] {
            vicinity, e
        });
    }
}
