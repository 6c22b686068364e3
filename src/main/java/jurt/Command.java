/*
 * Splits one input line into word tokens and lets parser code consume them through the shared
 * cursor index. Each parse method reads forward from the cursor and either returns or throws
 * Refusal. Callers save the position with getMark and restore it with setMark to backtrack after a
 * failed try. error keeps only the message reported at the furthest position, and clearError
 * resets it.
 */
package jurt;

import java.text.BreakIterator;
import java.util.Hashtable;
import java.util.Vector;

/** A Command holds the command the user entered on a single line,
 *  and contains tools to examine it and "parse" it into something
 *  useful -- a series of Actions
 */
public class Command {
	/** Construct this Command by setting the parser
	 *  to count words, and then start picking them up
	 *  into a vector.
	 */
	public Command(String str) {
		// change all '.' into ' . '
		StringBuffer sb = new StringBuffer(str);
		// Pads every period with spaces so it becomes its own word, so "go.n" becomes "go . n".
		// Adding 2 to i moves past the inserted spaces so the same period is not seen again.
		for ( int i= 0; i < sb.length(); ++i ) {
			if ( sb.charAt(i) == '.' ) {
				sb.insert(i, ' ');
				sb.insert(i+2, ' ');
				i+= 2;
			}
		}
		str= sb.toString();

		vector= new Vector();
		BreakIterator brk = BreakIterator.getWordInstance();
		brk.setText( str );
		int a = brk.first();
		int b = brk.next();
		while ( b >= 0 ) {
			String s= str.substring(a,b);
			// BreakIterator also returns whitespace runs as segments, and those are dropped, so
			// "," and "." stay as separate words.
			if ( !Character.isWhitespace(s.charAt(0)) ) {
				vector.addElement(s);
			}
			a = b;
			b = brk.next();
		}
	}
	
	public boolean hasMoreWords() {
		return index < vector.size();
	}
	public String getNextWord() {
		return (String) vector.elementAt(index++);
	}

	// Used to store mark before parsing AND change it if
	// parse was successful.
	public void setMark( int mark ) {
		index= mark;
	}
	public void moveMark( int n ) {
		index+= n;
	}
	public int getMark() {
		return index;
	}

	public String getWordAt(int i) {
		return (String) vector.elementAt(i);
	}
	
	public void clearError() {
		errx= -1;
		errmsg= null;
	}
	
	/**
	 * Keeps the message with the largest x, and a tie keeps the earlier one. Until clearError sets
	 * errx to -1, an error at position 0 is not recorded.
	 */
	public void error( int x, String msg ) {
		if ( x > errx ) {
			errx= x;
			errmsg= msg;
		}
	}
	
	public String getErrorMsg() {
		return errmsg;
	}
	
	public String toString() {
		return vector.toString();
	}
	
	public String parseEverything() throws Refusal {
		if ( hasMoreWords() ) {
			String s = getNextWord();
			if ( s.equalsIgnoreCase("everything") || s.equalsIgnoreCase("all") ) {
				return s;
			}
		}
		
		throw new Refusal();
	}
	
	public void parseWord( String word ) throws Refusal {
		if ( hasMoreWords() && getNextWord().equalsIgnoreCase(word) ){
			return;
		}
		throw new Refusal();
	}

	/**
	 * Accepts ",", ", and" or "and". After a comma that is not followed by "and", the word just
	 * read is stepped back so the next parser sees it.
	 */
	public void parseFactorSep() throws Refusal {
		if ( hasMoreWords() ) {
			String s = getNextWord();
			if ( s.equalsIgnoreCase(",") ) {
				if ( hasMoreWords() ) {
					s= getNextWord();
					if ( s.equalsIgnoreCase("and") ) {
						return;
					}
					else {
						moveMark(-1);
					}
				}
				return;
			}
			else if ( s.equalsIgnoreCase("and") ) {
				return;
			}
		}
		
		throw new Refusal();
	}
	
	/**
	 * End of input counts as a separator; otherwise ".", "then" or ", then" must come next.
	 */
	public void parseSentenceSep() throws Refusal {
		if ( !hasMoreWords() ) {
			return;
		}
		
		String s = getNextWord();
		if ( s.equalsIgnoreCase(",") ) {
			if ( hasMoreWords() ) {
				s= getNextWord();
				if ( s.equalsIgnoreCase("then") ) {
					return;
				}
			}
		}
		else if ( s.equalsIgnoreCase(".") || s.equalsIgnoreCase("then") ) {
			return;
		}
		throw new Refusal();
	}
	
	/**
	 *? , ("except" | "but")
	 */
	public void parseExcept() throws Refusal {
		if ( hasMoreWords() ) {
			String s = getNextWord();
			if ( s.equals(",") ) {
				s= null;
				if ( hasMoreWords() ) {
					s = getNextWord();
				}
			}
			if ( s != null ) {
				if ( s.equals("except") ) {
					return;
				}
				else if ( s.equals("but") ) {
					// "but not" consumes both words, while a plain "but" returns with the
					// following word stepped back.
					if ( hasMoreWords() ) {
						if ( getNextWord().equals("not") ) {
							return;
						}
						--index;
					}
					return;
				}
			}
		}
		throw new Refusal();
	}
	
	public boolean parseYesNo() throws Refusal {
		if ( hasMoreWords() ) {
			String s = getNextWord();
			if ( s.equals("yes") || s.equals("y") ) {
				return true;
			}
			else if ( s.equals("no") || s.equals("n") ) {
				return false;
			}
		}
		throw new Refusal();
	}

	/**
	 * Maps each accepted pronoun to the key that Action.setPronoun stores under: it, them, him or
	 * her.
	 */
	static public Hashtable PRONOUNS= new Hashtable();
	static {
		PRONOUNS.put("it", "it");
		PRONOUNS.put("them", "them");
		PRONOUNS.put("those", "them");
		PRONOUNS.put("those", "them");
		PRONOUNS.put("he", "him");
		PRONOUNS.put("him", "him");
		PRONOUNS.put("her", "her");
		PRONOUNS.put("she", "her");
	}
	
	public String parsePronoun() throws Refusal {
		if ( hasMoreWords() ) {
			String s = getNextWord();
			if ( PRONOUNS.containsKey(s) ) {
				return (String)PRONOUNS.get(s);
			}
		}
		throw new Refusal();
	}
	
	Vector vector;
	int index;
	
	int errx;
	String errmsg;
}
