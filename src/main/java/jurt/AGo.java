package jurt;

public class AGo extends ANothing
{

    public AGo (Vicinity vicinity, String string)
    {
	super("go",vicinity);
	this.string = string;
    }

    public AGo (Vicinity vicinity, Concept noun)
    {
	super("go",vicinity);
	this.noun = noun;
    }

    public void performSingle () throws Refusal
    {

	//  A direction is looked up as a property of the location; a
	//  non-Concept value is the refusal message.

	if (string != null) {
	    // The value may be a Concept destination or a message; both cases are handled below.
	    Object obj = vic.location.get(string);
	    if (obj == null) throw new Rebuff("You can't go that way.");
	    if (!(obj instanceof Concept)) throw new Rebuff(obj.toString());
	    noun = (Concept)obj;
	}

	// The check is on the current location, not on the destination.
	vic.location.checkGotoable (this);

	//  If the destination is a door in this room, pass through
	//  that door.
	
	if (noun.isIn(vic.location) && noun.has("doorto")) {
	    // Only an openable door can block; its "doorto" value then replaces noun, under the same
	    // null and message rules as a direction.
	    if (noun.has("openable") && !noun.has("open"))
		throw new Rebuff("You can't, since " + noun.def().is() + " closed.");
	    Object obj = noun.get("doorto");
	    if (obj == null) throw new Rebuff("You can't go that way");
	    if (!(obj instanceof Concept)) throw new Rebuff(obj.toString());
	    noun = (Concept)obj;
	}

	// A door that isn't in this room is used as the destination itself.
	vic.actorTo(noun,Concept.BRIEFLOOK);
    }

}
