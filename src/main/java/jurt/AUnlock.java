/*
 * Unlocks one object with a key the actor holds directly. It checks reach, key held, lockable,
 * currently locked and key fit in that order, then clears locked and runs the after-hooks.
 */
package jurt;

public class AUnlock extends ASingleSingle
{

    public AUnlock (Vicinity vicinity, Expression expr1, Expression expr2)
    {
	super("unlock",vicinity,expr1,expr2);
    }

    public void performSingle () throws Refusal
    {

	noun.checkReachable(this);

	//  The key must be held.

	if (!second.isIn(vic.actor))	{
	    throw new Rebuff("You need to be holding " + second.def() +
			     " before you can unlock something with " +
			     second.them() + ".");
	}

	if (!(noun.has("lockable")))	{
	    throw new Rebuff(noun.cdef().isnt() +
			     " something you can lock or unlock.");
	}

	if (!(noun.has("locked")))	{
	    throw new Rebuff("But " + noun.sdef().is() +
			     " already unlocked.");
	}

	if (!noun.isKey(second))	{
	    throw new Rebuff(second.cdef().doesnt() +
			 " seem to fit " + noun.def() + ".");
	}

	noun.remove("locked");
	runAfters();
	vic.io.println("You unlock " + noun.def() + ".");
    }

    public int getRank (Concept np, boolean lax)
    {
	// The noun is resolved before the key, so ranking the noun phrase sees null and scores 0.
	// Ranking the key favours things held directly.
	if (noun == null) return 0;
	if (np.isIn(vic.actor)) return 100;
	return 0;
    }

}
