/*
 * Parses with the normal grammar logic, but swaps any refusal for a fixed RESTART/UNDO prompt.
 */
import jurt.Action;
import jurt.Command;
import jurt.Grammar;
import jurt.Refusal;
import jurt.Vicinity;

// For specialized RESTART/UNDO dialog.
class StoppedGrammar extends Grammar
{
	public Action parseAction(Vicinity v,Command c) throws Refusal
	{
		try {
			return super.parseAction(v,c);
		} catch (Refusal refusal) {
			throw new Refusal("Please type RESTART or UNDO.");
		}
	}
}
