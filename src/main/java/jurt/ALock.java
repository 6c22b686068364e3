/*
 * Locks one object with a key the actor holds directly. ASingleSingle resolves both objects, then
 * the checks run in order: reach, key held, lockable, not yet locked, closed if openable, and key
 * fit.
 */
package jurt;

public class ALock extends ASingleSingle
{

    public ALock (Vicinity vicinity, Expression expr1, Expression expr2)
    {
	super("lock",vicinity,expr1,expr2);
    }

    public void performSingle () throws Refusal
    {

	noun.checkReachable(this);

	//  The key must be held.

	if (!second.isIn(vic.actor))	{
	    throw new Rebuff("You need to be holding " + second.def() +
			     " before you can lock something with " +
			     second.those() + ".");
	}

	if (!(noun.has("lockable"))) {
	    throw new Rebuff(noun.cdef().isnt() +
			     " something you can lock or unlock.");
	}

	if (noun.has("locked")) {
	    throw new Rebuff("But " + noun.sdef().is() +
			     " already locked.");
	}

	if ((noun.has("openable"))&&(noun.has("open"))) {
	    throw new Rebuff("You can't lock " + noun.def() +
			     " since it is not closed.");
	}

	if (!noun.isKey(second)) {
	    throw new Rebuff(second.cdef().doesnt() +
			     " seem to fit " + noun.def() + ".");
	}

	noun.give("locked");
	runAfters();
	vic.io.println("You lock " + noun.def() + ".");
    }

    public int getRank (Concept np, boolean lax) {
	// The noun is resolved before the key, so while the noun phrase is ranked every candidate ties
	// at 0. When the key is ranked, things held directly score 100.
	if (noun == null) return 0;
	if (np.isIn(vic.actor)) return 100;
	return 0;
    }

}
