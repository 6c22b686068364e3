/*
 * Base for verbs with one direct and one indirect object, resolved in that order so getRank can
 * see noun while the second object is ranked.
 */
package jurt;

public abstract class ASingleSingle extends Action
{

    public ASingleSingle (String str, Vicinity vic,
			  Expression expr1, Expression expr2)
    {
	super(str,vic,expr1,expr2);
    }

    public void performAll () throws Refusal
    {
	expr1.qualify(this);
	noun = expr1.toSingle(vic.io);
	expr2.qualify(this);
	second = expr2.toSingle(vic.io);
	setPronoun(noun);
	runTurn(); // in Action by default
    }

}
