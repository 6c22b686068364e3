/*
 * Reads one word from the Command and turns it into a quantity: 1 for "a" or "an", -1 for "the" or
 * "some", Integer.MAX_VALUE for "all" or "every", otherwise IO.stringToInt's value.
 */
package jurt;

/** Look for a,an,some, and a number */
public class Article {
	public Article ( Command cmd ) throws Refusal {
		if ( !cmd.hasMoreWords() ) {
			throw new Refusal();
		}
		string = cmd.getNextWord();
		if ( string.equals("a") || string.equals("an") ) {
			quantity = 1;
		}
		else if ( string.equals("the") || string.equals("some") ) {
			// mandatory plurals should check for this
			quantity = -1;
		}
		else if ( string.equals("all") || string.equals("every") ) {
			quantity = Integer.MAX_VALUE;
		}
		else {
			quantity = IO.stringToInt(string);
		}
	}
	public String getString() { return string; }
	public int getQuantity() { return quantity; }

	String string;
	int quantity;
}
