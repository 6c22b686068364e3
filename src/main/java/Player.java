import java.util.Hashtable;

import jurt.Concept;
import jurt.Grammar;
import jurt.Nomen;
import jurt.SExpr;
import jurt.SExprAdverb;
import jurt.SExprPrepExpr;
import jurt.SGoDir;
import jurt.SNothing;
import jurt.Sentence;

/** 
  * The object representing the player.
  */
public class Player extends Concept
{
	/////// Construction 

	public Player(Concept parent)
	{
		super("yourself",parent);
		put("itemdesc","Good looking, in your opinion.");
		give("proper");
		give("transparent");
		give("unlisted");
		put("ID",new String[] {"me","myself","I"});
		put("pronouns",new Hashtable());

		// Default grammar.
		Grammar g = new Grammar();
		put("grammar",g);
		// Each action class is looked up on first use and cached in a static field, so later
		// Players reuse it. A missing class fails construction with NoClassDefFoundError.
		g.setDir(new Sentence[] {new SGoDir(aGoClass==null?(aGoClass=classForName("jurt.AGo")):aGoClass)});
		// Every word in the first array maps to the same sentence list, so "redo", "again" and "g"
		// act the same.
		g.putVerb(new String[] {"redo","again","g"},new Sentence[]{new SNothing(actionRedoClass==null?(actionRedoClass=classForName("jurt.Action$Redo")):actionRedoClass)});
		g.putVerb(new String[] {"undo"},new Sentence[]{new SNothing(actionUndoClass==null?(actionUndoClass=classForName("jurt.Action$Undo")):actionUndoClass)});
		// In normal play, restart goes through CheckRestart. The stopped grammar maps the same
		// word straight to Restart.
		g.putVerb(new String[] {"restart"},new Sentence[]{new SNothing(actionCheckRestartClass==null?(actionCheckRestartClass=classForName("jurt.Action$CheckRestart")):actionCheckRestartClass)});
		g.putVerb(new String[] {"sd"},new Sentence[]{new SExpr(aSingleDbgClass==null?(aSingleDbgClass=classForName("jurt.ASingleDbg")):aSingleDbgClass)});
		g.putVerb(new String[] {"md"},new Sentence[]{new SExpr(aMultiDbgClass==null?(aMultiDbgClass=classForName("jurt.AMultiDbg")):aMultiDbgClass)});
		g.putVerb(new String[] {"look","l"},new Sentence[]{new SNothing(aLookClass==null?(aLookClass=classForName("jurt.ALook")):aLookClass)});
		g.putVerb(new String[] {"examine","x"},new Sentence[]{new SExpr(aExamineClass==null?(aExamineClass=classForName("jurt.AExamine")):aExamineClass)});
		g.putVerb(new String[] {"open"},new Sentence[]{new SExpr(aOpenClass==null?(aOpenClass=classForName("jurt.AOpen")):aOpenClass)});
		g.putVerb(new String[] {"close"},new Sentence[]{new SExpr(aCloseClass==null?(aCloseClass=classForName("jurt.AClose")):aCloseClass)});
		g.putVerb(new String[] {"inventory","inven","inv","i"},new Sentence[]{new SNothing(aInvenClass==null?(aInvenClass=classForName("jurt.AInven")):aInvenClass)});
		// Take offers two forms: a bare object is taken, while "take X from Y" becomes an extract.
		g.putVerb(new String[] {"take","get"},
			new Sentence[]{new SExpr(aTakeClass==null?(aTakeClass=classForName("jurt.ATake")):aTakeClass),new SExprPrepExpr(aExtractClass==null?(aExtractClass=classForName("jurt.AExtract")):aExtractClass,"from")});
		g.putVerb(new String[] {"extract"},new Sentence[]{new SExprPrepExpr(aExtractClass==null?(aExtractClass=classForName("jurt.AExtract")):aExtractClass,"from")});
		g.putVerb(new String[] {"pick"},new Sentence[]{new SExprAdverb(aTakeClass==null?(aTakeClass=classForName("jurt.ATake")):aTakeClass,"up")});
		// Drop with "in" or "on" reuses the insert and put-on actions rather than a drop.
		g.putVerb(new String[] {"drop"},
			new Sentence[]{new SExpr(aDropClass==null?(aDropClass=classForName("jurt.ADrop")):aDropClass),
				new SExprPrepExpr(aInsertClass==null?(aInsertClass=classForName("jurt.AInsert")):aInsertClass,"in"),
				new SExprPrepExpr(aPutOnClass==null?(aPutOnClass=classForName("jurt.APutOn")):aPutOnClass,"on") });
		g.putVerb(new String[] {"place","put"},
			new Sentence[]{
				new SExprPrepExpr(aInsertClass==null?(aInsertClass=classForName("jurt.AInsert")):aInsertClass,"in"),
				new SExprPrepExpr(aPutOnClass==null?(aPutOnClass=classForName("jurt.APutOn")):aPutOnClass,"on") });
		g.putVerb(new String[] {"go","enter"},new Sentence[]{new SExpr(aEnterClass==null?(aEnterClass=classForName("jurt.AEnter")):aEnterClass)});
		// Exit works either with no object or with one object, and both forms run AExit.
		g.putVerb(new String[] {"exit","leave"},new Sentence[]{new SNothing(aExitClass==null?(aExitClass=classForName("jurt.AExit")):aExitClass),new SExpr(aExitClass==null?(aExitClass=classForName("jurt.AExit")):aExitClass)});
		g.putVerb(new String[] {"turn","switch"},
			new Sentence[]{new SExpr(aSwitchOnClass==null?(aSwitchOnClass=classForName("jurt.ASwitchOn")):aSwitchOnClass),
				new SExprAdverb(aSwitchOnClass==null?(aSwitchOnClass=classForName("jurt.ASwitchOn")):aSwitchOnClass,"on"),
				new SExprAdverb(aSwitchOffClass==null?(aSwitchOffClass=classForName("jurt.ASwitchOff")):aSwitchOffClass,"off")});
		g.putVerb(new String[] {"attack","hit","tear","rip","rend"},
			new Sentence[]{new SExpr(aAttackClass==null?(aAttackClass=classForName("jurt.AAttack")):aAttackClass)});
		g.putVerb(new String[] {"lock"},new Sentence[]{new SExprPrepExpr(aLockClass==null?(aLockClass=classForName("jurt.ALock")):aLockClass,"with")});
		g.putVerb(new String[] {"unlock"},new Sentence[]{new SExprPrepExpr(aUnlockClass==null?(aUnlockClass=classForName("jurt.AUnlock")):aUnlockClass,"with")});
		g.putVerb(new String[] {"move","shove","push","pull"},new Sentence[]{new SExpr(aMoveClass==null?(aMoveClass=classForName("jurt.AMove")):aMoveClass)});
		g.putVerb(new String[] {"search"},new Sentence[]{new SExpr(aSearchClass==null?(aSearchClass=classForName("jurt.ASearch")):aSearchClass)});
		g.putVerb(new String[] {"turn","twist"},new Sentence[]{new SExpr(aTurnClass==null?(aTurnClass=classForName("jurt.ATurn")):aTurnClass)});
		g.putVerb(new String[] {"wait","z"},new Sentence[]{new SNothing(aWaitClass==null?(aWaitClass=classForName("jurt.AWait")):aWaitClass)});

		// Dialog for when the game is stopped.
		Grammar sg = new StoppedGrammar();
		put("stopped-grammar",sg);
		put("stopped-message","Do you want to RESTART the game now or UNDO the last turn?");
		sg.putVerb(new String[] {"undo"},new Sentence[]{new SNothing(actionUndoClass==null?(actionUndoClass=classForName("jurt.Action$Undo")):actionUndoClass)});
		sg.putVerb(new String[] {"restart"},new Sentence[]{new SNothing(actionRestartClass==null?(actionRestartClass=classForName("jurt.Action$Restart")):actionRestartClass)});
	}

	/////// Cheap identity and grammar

	public Nomen cdef() { return new Nomen("You",true); }
	public Nomen sdef() { return new Nomen("you",true); }

	//////// Utility

	/** Looks up a class by name, turning a missing class into an error. */
	static Class classForName(String name)
	{
		try {
			// The checked ClassNotFoundException becomes an unchecked error, so the lookup can sit
			// inside expressions in the constructor without a throws clause.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	//////// Declare pseudo-class objects
	static Class aGoClass, actionRedoClass, actionUndoClass, actionCheckRestartClass;
	static Class aSingleDbgClass, aMultiDbgClass, aLookClass, aExamineClass;
	static Class aOpenClass, aCloseClass, aInvenClass, aTakeClass;
	static Class aExtractClass, aDropClass, aInsertClass, aPutOnClass;
	static Class aEnterClass, aExitClass, aSwitchOnClass, aSwitchOffClass;
	static Class aAttackClass, aLockClass, aUnlockClass, aMoveClass, aSearchClass;
	static Class aTurnClass, aWaitClass;
	static Class actionRestartClass;
	/////// END OF CLASS
}
