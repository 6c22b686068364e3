package jurt;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/** An action is what we do when taking action :) */
public class Action implements Serializable {
	
	/**
	 * Does nothing here; any subclass that needs its own behaviour must override it.
	 */
	public void performAll() throws Refusal {
	}
	
	/**
	 * Run one turn of this action.
	 */
	public void runTurn() throws Refusal {
		// The action runs before anything in scope gets its eachTurn, so per-turn reactions see
		// the state the action left.
		perform();
		vic.checkCeiling();
		
		try {
			// A Rebuff from any eachTurn is printed and ends the rest of the scope loop. Other
			// Refusals propagate out of the turn.
			vic.scopeLoop( new ScopeMethod() {
				public void scopeMethod(Concept c) throws Refusal {
					c.eachTurn(vic);
				}
			} );
		}
		catch ( Rebuff e ) {
			e.printMessage(vic.io);
		}

		// The ceiling is checked and the look reprinted both here and after the daemons, because
		// either step can set the need for a look. The look that is printed clears the need.
		vic.checkCeiling();
		if ( vic.isNeedLook() ) {
			vic.ceiling.printLook(vic,Concept.INCIDENTALLOOK);
			vic.needlook = false;
		}

		vic.actor.runDaemonList(vic);
		
		vic.checkCeiling();
		if ( vic.isNeedLook() ) {
			vic.ceiling.printLook(vic,Concept.INCIDENTALLOOK);
			vic.needlook = false;
		}
	}
	
	/**
	 * Perform the noun action, but don't printLook or check eachTurn() on
	 * the place.
	 */
	public void perform() throws Refusal {
		try {
			// Scope reactions run first, then the noun's before, then performSingle. A Rebuff from
			// any of them prints its message and skips the later steps.
			vic.scopeLoop( new ScopeMethod() {
				public void scopeMethod( Concept c ) throws Refusal {
					c.reactBefore(Action.this);
				}
			} );
			if ( noun != null ) {
				noun.before(this);
			}
			performSingle();
		}
		catch ( Rebuff e ) {
			e.printMessage(vic.io);
		}
	}
	
	/**
	 * Perform this action; if immediate, end with a Rebuff.
	 */
	public void perform( boolean immediate ) throws Refusal {
		perform();
		if ( immediate ) {
			// Thrown after a normal perform so that the caller's handler stops the rest of the
			// turn.
			throw new Rebuff();
		}
	}
	
	/**
	 * Let everything in scope, then the noun, react after this action.
	 */
	
    public void runAfters() throws Refusal {
		vic.scopeLoop( new ScopeMethod() {
			public void scopeMethod( Concept c ) throws Refusal {
				c.reactAfter(Action.this);
			}
		} );
		// The noun reacts only after everything in scope has.
		if ( noun != null ) { noun.after(Action.this); }
    }				
		
    public void performSingle() throws Refusal {}

    public static class Redo extends Action {
		public Redo (Vicinity vic ) {
			super("meta-redo",vic);
			setMeta( Action.REDO );
		}

		public void performSingle () throws Refusal {
		}
    }

    public static class Undo extends Action {
		public Undo (Vicinity vic ) {
			super("meta-undo",vic);
			setMeta( Action.UNDO );
		}

		public void performSingle () throws Refusal {
		}
    }

    public static class Restart extends Action {
		public Restart(Vicinity vic ) {
			super("meta-restart",vic);
			setMeta( Action.RESTART );
		}

		public void performSingle () throws Refusal {
		}
    }

    public static class CheckRestart extends Action {
		/**
		 * Check if we really want to restart
		 */
		public CheckRestart(Vicinity vic ) {
			super("meta-check-restart",vic);
			// This uses the same meta value as Restart, so anything keyed on getMeta treats both
			// alike.
			setMeta( Action.RESTART );
		}
		public void performSingle () throws Refusal {
			vic.io.println("Do you want to restart the game from the beginning?");
			vic.io.print("(yes/no)?");
			vic.io.flush();

			String s = vic.io.readLine();
			if ( s == null ) {
				// End of input is refused with a message rather than taken as a no.
				throw new Refusal("[ no input read ]");
			}
			Command cmd = new Command(s);

			// Only the first word is checked. A "no" returns false and is refused, and any other
			// word makes parseYesNo throw.
			if ( !cmd.parseYesNo() ) {
				throw new Refusal();
			}
		}
    }

	public Action ( String type, Vicinity v ) {
		this.type = type;
		this.vic = v;
	}
	public Action ( String type, Vicinity v, Expression ex1 ) {
		this.type = type;
		this.vic = v;
		this.expr1 = ex1;
	}
	public Action ( String type, Vicinity v, Expression ex1, Expression ex2 ) {
		this.type = type;
		this.vic = v;
		this.expr1 = ex1;
		this.expr2 = ex2;
	}
	public Action ( String type, Vicinity v, Concept noun ) {
		this.type = type;
		this.vic = v;
		this.noun = noun;
	}
	public Action ( String type, Vicinity v, Concept noun, Concept second ) {
		this.type = type;
		this.vic = v;
		this.noun = noun;
		this.second = second;
	}
	
	/**
	 * Keeps only the elements that share the highest rank. The floor is 0, so ranks below 0 are
	 * always dropped, and if all are below 0 the vector ends empty. For example, ranks [0,2,1,2]
	 * leave [2,2].
	 */
	public void qualifyVector( Vector v, boolean mustForce ) {
		int rank = 0;
		for ( int i = 0; i < v.size(); ) {
			int e = getRank( (Concept) v.elementAt(i), mustForce );
			if ( e == rank ) {
				++i;
			}
			else if ( e < rank ) {
				v.removeElementAt(i);
			}
			else {
				rank = e;
				// Drops the i lower-ranked elements before the new best, which then moves to index
				// 0.
				while ( i-- > 0 ) {
					v.removeElementAt(0);
				}
				// the new best is now first; go on after it
				i = 1;
			}
		}
	}
	
	public int getRank( Concept obj, boolean mustForce ) {
		return 0;
	}

	public boolean isType(String tp) {
		return tp.equals(type);
	}
	
	public void setPronoun( Concept noun ) {
		Hashtable prns = vic.getPronouns();
		if ( prns != null ) {
			String prn = "it";
			// Plural wins over male, and male wins over female. The pronoun's previous concept is
			// replaced.
			if ( noun.has("plural") ) {
				prn = "them";
			}
			else if ( noun.has("male") ) {
				prn = "him";
			}
			else if ( noun.has("female") ) {
				prn = "her";
			}
			
			prns.put(prn,noun);
		}
	}
	
	public void setMeta( int val ) {
		meta = val;
	}
	
	public int getMeta() {
		return meta;
	}
	
	String type;
	int meta = REGULAR;
	
	public static final int REGULAR= 0;
	public static final int REDO= 1;
	public static final int UNDO= 2;
	public static final int RESTART= 3;
	public static final int META= 4;
	public static final int SAVESLOT1= 5;
	public static final int LOADSLOT1= 6;
	
	public Vicinity vic;
	
	public Expression expr1;
	public Expression expr2;
	
	public Concept noun;
	public Concept second;
	public Vector vector;
	public String string;
}
