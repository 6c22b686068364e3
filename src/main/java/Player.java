/*
 * Sets up the player character: its names, description, flags and an empty pronouns table, plus
 * two grammars. The main grammar ties each verb word to one or more sentence patterns, and each
 * pattern names the action class it builds. The stopped grammar holds only undo and restart, with
 * its own prompt, for after the game ends. The cdef and sdef methods give the capitalised and
 * lowercase forms of the player's name.
 */
import java.util.Hashtable;

import jurt.AAttack;
import jurt.AClose;
import jurt.ADrop;
import jurt.AEnter;
import jurt.AExamine;
import jurt.AExit;
import jurt.AExtract;
import jurt.AGo;
import jurt.AInsert;
import jurt.AInven;
import jurt.ALock;
import jurt.ALook;
import jurt.AMove;
import jurt.AMultiDbg;
import jurt.AOpen;
import jurt.APutOn;
import jurt.ASearch;
import jurt.ASingleDbg;
import jurt.ASwitchOff;
import jurt.ASwitchOn;
import jurt.ATake;
import jurt.ATurn;
import jurt.AUnlock;
import jurt.AWait;
import jurt.Action;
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
		// The pronouns table starts empty, so it holds nothing until it is filled in.
		put("pronouns",new Hashtable());

		// Default grammar.
		Grammar g = new Grammar();
		put("grammar",g);
		// A bare direction command, with no verb, is matched by this pattern and becomes an AGo
		// action.
		g.setDir(new Sentence[] {new SGoDir(AGo.class)});
		g.putVerb(new String[] {"redo","again","g"},new Sentence[]{new SNothing(Action.Redo.class)});
		g.putVerb(new String[] {"undo"},new Sentence[]{new SNothing(Action.Undo.class)});
		// In normal play restart builds CheckRestart. The stopped grammar below maps the same word
		// straight to Restart.
		g.putVerb(new String[] {"restart"},new Sentence[]{new SNothing(Action.CheckRestart.class)});
		g.putVerb(new String[] {"sd"},new Sentence[]{new SExpr(ASingleDbg.class)});
		g.putVerb(new String[] {"md"},new Sentence[]{new SExpr(AMultiDbg.class)});
		g.putVerb(new String[] {"look","l"},new Sentence[]{new SNothing(ALook.class)});
		g.putVerb(new String[] {"examine","x"},new Sentence[]{new SExpr(AExamine.class)});
		g.putVerb(new String[] {"open"},new Sentence[]{new SExpr(AOpen.class)});
		g.putVerb(new String[] {"close"},new Sentence[]{new SExpr(AClose.class)});
		g.putVerb(new String[] {"inventory","inven","inv","i"},new Sentence[]{new SNothing(AInven.class)});
		// When a verb lists several patterns it accepts several shapes: "take lamp" builds ATake,
		// while "take lamp from box" builds AExtract.
		g.putVerb(new String[] {"take","get"},
			new Sentence[]{new SExpr(ATake.class),new SExprPrepExpr(AExtract.class,"from")});
		g.putVerb(new String[] {"extract"},new Sentence[]{new SExprPrepExpr(AExtract.class,"from")});
		// The adverb pattern needs "up", so "pick up X" builds ATake, the same action as "take X".
		g.putVerb(new String[] {"pick"},new Sentence[]{new SExprAdverb(ATake.class,"up")});
		// Drop with no preposition builds ADrop. "drop X in Y" and "drop X on Y" give the same
		// actions as put.
		g.putVerb(new String[] {"drop"},
			new Sentence[]{new SExpr(ADrop.class),
				new SExprPrepExpr(AInsert.class,"in"),
				new SExprPrepExpr(APutOn.class,"on") });
		g.putVerb(new String[] {"place","put"},
			new Sentence[]{
				new SExprPrepExpr(AInsert.class,"in"),
				new SExprPrepExpr(APutOn.class,"on") });
		g.putVerb(new String[] {"go","enter"},new Sentence[]{new SExpr(AEnter.class)});
		// Exit accepts either no object or one object, and both build AExit.
		g.putVerb(new String[] {"exit","leave"},new Sentence[]{new SNothing(AExit.class),new SExpr(AExit.class)});
		// The word turn is registered again further down, together with twist for ATurn. Which
		// patterns a parse tries for turn depends on how Grammar.putVerb handles a repeated word.
		g.putVerb(new String[] {"turn","switch"},
			new Sentence[]{new SExpr(ASwitchOn.class),
				new SExprAdverb(ASwitchOn.class,"on"),
				new SExprAdverb(ASwitchOff.class,"off")});
		// All five words build AAttack. Poster reacts to this action type by tearing.
		g.putVerb(new String[] {"attack","hit","tear","rip","rend"},
			new Sentence[]{new SExpr(AAttack.class)});
		g.putVerb(new String[] {"lock"},new Sentence[]{new SExprPrepExpr(ALock.class,"with")});
		g.putVerb(new String[] {"unlock"},new Sentence[]{new SExprPrepExpr(AUnlock.class,"with")});
		g.putVerb(new String[] {"move","shove","push","pull"},new Sentence[]{new SExpr(AMove.class)});
		g.putVerb(new String[] {"search"},new Sentence[]{new SExpr(ASearch.class)});
		g.putVerb(new String[] {"turn","twist"},new Sentence[]{new SExpr(ATurn.class)});
		g.putVerb(new String[] {"wait","z"},new Sentence[]{new SNothing(AWait.class)});

		// Dialog for when the game is stopped.
		Grammar sg = new StoppedGrammar();
		put("stopped-grammar",sg);
		put("stopped-message","Do you want to RESTART the game now or UNDO the last turn?");
		sg.putVerb(new String[] {"undo"},new Sentence[]{new SNothing(Action.Undo.class)});
		sg.putVerb(new String[] {"restart"},new Sentence[]{new SNothing(Action.Restart.class)});
	}

	/////// Cheap identity and grammar

	public Nomen cdef() { return new Nomen("You",true); }
	/**
	 * The capitalised form starts a sentence ("You ...") and this lowercase form goes
	 * mid-sentence.
	 */
	public Nomen sdef() { return new Nomen("you",true); }
}
