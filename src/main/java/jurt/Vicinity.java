package jurt;

import java.util.Hashtable;

/**Represents the actor's current vicinity in the world.*/
public class Vicinity implements Scope {
	public Concept actor;
	public Concept location;
	public Concept ceiling;
	boolean needlook;
	public transient IO io;
	public void actorTo(Concept newlocation,int verbosity) {
		actor.setParent(newlocation);
		// Recompute the ceiling after the move so the look reflects it.
		checkCeiling();
		ceiling.printLook(this,verbosity);
		// NOLOOK leaves the pending look in place
		if (verbosity!=Concept.NOLOOK)
			needlook=false;
	}
	public boolean isDark() {
		return actor==ceiling;	//TODO when is actor un-darkened?
	}
	public void scopeLoop(ScopeMethod method) throws Refusal {
		if (isDark()) {
			ceiling.getParent().scopeSingle(method);
			ceiling.scopeSingle(method);
			ceiling.scopeAttachments(method);
			ceiling.scopeWithin(method);
		} else {
			ceiling.scopeSingle(method);
			ceiling.scopeWithin(method);
		}
	}
	public void checkCeiling() {
		// Keep the old ceiling, so a change made by fillVicinity marks a look pending; it stays
		// pending until a look is printed.
		Concept c=ceiling;
		actor.fillVicinity(this);
		needlook=needlook||(ceiling!=c);
	}
	public boolean isNeedLook() {
		return needlook;
	}
	public Hashtable getPronouns() {
		return (Hashtable)actor.get("pronouns");
	}
}
