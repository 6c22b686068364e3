package jurt;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A node in a containment tree with a table of attributes. Boolean attributes are stored with the
 * marker value "t", so has() is the test for them, not the stored value.
 */
public class Concept implements Serializable {
  // Information for printLook
  public static final int VERBOSELOOK = 0;
  public static final int BRIEFLOOK   = 1;
  public static final int NOLOOK      = 2;
  /**
   * Look levels are compared only by equality, so the gap before 4 has no effect here.
   */
  public static final int INCIDENTALLOOK = 4;

  public Concept (String rootname) {
    this.rootname=rootname;
  }

  public Concept (String rootname, Concept parent) {
    this(rootname);
    setParent(parent);
  }

  public String toString() { return rootname; }

  /**
   * Return the root name of this concept, as set in the constructor. It is used
   * as the base of the noun phrases built by {@link #indef()} and {@link #def()}.
   */
  public String name() { return rootname; }

  /**
   * Return an indefinite reference to <i>num</i> of this concept's species. If <i>num</i> is 1,
   * returns {@link #indef()}. If <i>num</i> is a valid index into {@link IO#NUMBERS},
   * composes a word string like "two papers". Otherwise composes a string like "500 papers"
   * using {@link IO#NUMBERFORMAT}.
   */
  public Nomen indef (int num) {
    if (num==1) return indef();
    // Index 0 is allowed, and negatives go to NUMBERFORMAT. The phrase uses "species", not the
    // root name. Example: 2 gives NUMBERS[2]+" "+species.
    if (0 <= num && num<IO.NUMBERS.length) return new Nomen(IO.NUMBERS[num]+" "+get("species"), true);
    return new Nomen(IO.NUMBERFORMAT.format(num)+" "+get("species"), true);
  }

  /**
   * Return an indefinite noun phrase referring to this concept. If the concept is "proper",
   * this is just the name. Otherwise, if it has "plural" or "fluid", it returns "some name";
   * else "a name" or "an name", choosing the article by the first letter of the root name.
   */
  public Nomen indef() {
    String str = name();
    // The article depends only on the first letter. An empty rootname throws here unless proper,
    // plural or fluid.
    if (!has("proper")) {
      if (has("plural") || has("fluid")) str="some "+str;
      else if ("aeiouAEIOU".indexOf(rootname.charAt(0))>=0) str="an "+str;
      else str="a "+str;
    }
    return new Nomen(str, has("plural"));
  }

  /**
   * Return a definite noun phrase referring to this concept, starting with "the", unless this concept has
   * the "proper" attribute, in which case it just returns the result of
   * your {@link #name} method.
   */
  public Nomen def() {
    String str = name();
    if (!has("proper")) str="the "+str;
    return new Nomen(str, has("plural"));
  }
  
  /**
   * Return a definite noun phrase referring to just this concept, not otherwise specified.
   * Currently returns the same as {@link #def}.
   */
  public Nomen sdef() {
    return def();
  }

  /**
   * Like {@link #def}, but title case.
   */
  public Nomen cdef() {
  	String str=name();
  	if (!has("proper")) str="The "+str;
  	return new Nomen(str,has("plural"));
  }
  
  /**
   * Returns a pronoun appropriate when referring to this object. Returns "them"
   * with plural number if the "plural" attribute is present, otherwise
   * "him" if the "male" attribute is present,
   * "her" if the "female" attribute is present, or
   * "it" if none of those three attributes is present.
   */
  public Nomen them() {
    // plural is tested first, so a plural concept with "male" still gets the plural form.
    if (has("plural")) return new Nomen("them", true);
    if (has("male")) return new Nomen("him", false);
    if (has("female")) return new Nomen("her", false);
    return new Nomen("it", false);
  }

  /**
   * Like {@link #them}, but intended for deictic references: "those", "he", "she" or "that".
   */
  public Nomen those() {
    if (has("plural")) return new Nomen("those", true);
    if (has("male")) return new Nomen("he", false);
    if (has("female")) return new Nomen("she", false);
    return new Nomen("that", false);
  }

  /**
   * Like {@link #those}, but titlecase.
   */
  public Nomen cthose() {
    if (has("plural")) return new Nomen("Those", true);
    if (has("male")) return new Nomen("He", false);
    if (has("female")) return new Nomen("She", false);
    return new Nomen("That", false);
  }

  /**
   * Returns a pronoun appropriate when referring to this object. Returns "they"
   * with plural number if the "plural" attribute is present, otherwise
   * "he" if the "male" attribute is present,
   * "she" if the "female" attribute is present, or
   * "it" if none of those three attributes is present.
   */
  public Nomen they() {
    if (has("plural")) return new Nomen("they", true);
    if (has("male")) return new Nomen("he", false);
    if (has("female")) return new Nomen("she", false);
    return new Nomen("it", false);
  }
  
  /**
   * Like {@link #they}, but titlecase.
   */
  public Nomen cthey() {
    if (has("plural")) return new Nomen("They", true);
    if (has("male")) return new Nomen("He", false);
    if (has("female")) return new Nomen("She", false);
    return new Nomen("It", false);
  }

  // methods for attributes
  public final Object get(Object key) { return properties.get(key); }
  /**
   * The null guard matters because Hashtable.containsKey(null) throws NullPointerException. isKey
   * relies on it when "key" is unset.
   */
  public final boolean has(Object key) { if (key==null) return false; return properties.containsKey(key); }
  /**
   * Hashtable rejects null values, so a null value means removal.
   */
  public final void put(Object key, Object val) { if (val==null) properties.remove(key); else properties.put(key,val); }

  /** Give this a boolean attribute, stored with the marker value "t". */
  public final void give(Object key) { properties.put(key, "t"); }
  public final void remove(Object key) { properties.remove(key); }

  // parents and children
  public boolean isSpecies(Object species) {
  	// The argument must be non-null. A child with no species just gives false.
  	return species.equals(get("species"));
  }

  public Concept findChild(Object species) {
  	for (int index = 0; index < getNumChildren(); index++) {
  		Concept child = getChild(index);
  		if (child.isSpecies(species)) return child;
  	}
  	return null;
  }

  /**
   * The search starts at index, so passing the previous result plus one finds the next match. It
   * returns -1 when none is left.
   */
  public int findChild(int index, Object species) {
  	for (/*nothing*/; index < getNumChildren(); index++) {
  		if (getChild(index).isSpecies(species)) return index;
  	}
  	return -1;
  }

  /**
   * The old link is dropped first, so a concept is in at most one children Vector.
   */
  public final void setParent(Concept parent) {
    if (this.parent != null) {
      this.parent.children.removeElement(this);
      this.parent=null;
    }

    if (parent != null) {
      // isWithin counts the concept itself, so setParent(this) also throws.
      if (parent.isWithin(this)) throw new IllegalArgumentException("loop in Concept tree");

      if (parent.children==null) parent.children=new Vector();
      parent.children.addElement(this);
      this.parent=parent;
    }
  }

  public final Concept getParent() { return this.parent; }
  public final boolean isIn(Concept test) { return this.parent==test; }

  /**
   * Starts at this, so a concept is within itself. With a null test the walk runs past the root
   * and returns true. That is what ends the climbs in checkGotoable and checkReachable when the
   * tree runs out.
   */
  public final boolean isWithin(Concept test) {
    Concept here = this;

    while (true) {
      if (here==test) return true;
      if (here==null) return false;
      here=here.parent;
    }
  } /* isWithin */

  /**
   * Return whether this concept lies somewhere below test. Unlike {@link #isWithin},
   * the search starts at this concept's parent, so a concept is not inside itself,
   * and a null test gives <code>false</code>.
   */
  public final boolean isInside(Concept test) {
	if (test==null) return false;
	Concept here=this.parent;
	
	while (true) {
	  if (here==test) return true;
	  if (here==null) return false;
	  here=here.parent;
	}
  } /* isInside */

  /**
   * Return the number of children of this Concept.
   */
  public final int getNumChildren() { return (children==null)? 0 : children.size(); }

  /**
   * Return the contained child at position num, 0-origin. num must be in the range
   * from 0 to {@link #getNumChildren} minus one.
   */
  public final Concept getChild(int num) { return (Concept)children.elementAt(num); }

  /**
   * Return a reference to a new Vector of {@link #getNumChildren} children of this Concept,
   * listed in the same order as {@link #getChild}.
   */
  public final Vector getChildren() { return (children!=null)? (Vector)children.clone() : new Vector(); }

  // Various logical definitions.

  /** Perform a scope check on this only, by calling {@link ScopeMethod#scopeMethod}. */
  public void scopeSingle (ScopeMethod scopeMethod) throws Refusal {
    scopeMethod.scopeMethod(this);
  }

  /** Perform a scope check on all the attached children of this, along with their attachments
   *  and, where they are see-through, their contents.
   *  Calls {@link ScopeMethod#scopeMethod} on these objects. */
  public void scopeAttachments (ScopeMethod scopeMethod) throws Refusal {
    Concept child;

    // A Refusal from scopeMethod stops the whole walk. A child's attachments are visited even when
    // the child is not see-through.
    for (int index=0; index<getNumChildren(); index++) {
      child=getChild(index);
      if (child.has("attachment")) {
        child.scopeSingle(scopeMethod);
        child.scopeAttachments(scopeMethod);
        if (child.isSeeThru()) child.scopeWithin(scopeMethod);
      }
    }
  } /* scopeAttachments */

  /** Perform a scope check on all the non-attachment children of this.
   *  Calls {@link ScopeMethod#scopeMethod} on these objects. */
  public void scopeWithin (ScopeMethod scopeMethod) throws Refusal {
    Concept child;

    for (int index=0; index<getNumChildren(); index++) {
      child=getChild(index);
      if (!child.has("attachment")) {
        child.scopeSingle(scopeMethod);
        child.scopeAttachments(scopeMethod);
        if (child.isSeeThru()) child.scopeWithin(scopeMethod);
      }
    }
  } /* scopeWithin */

  /** For the purpose of scope lookups: is this transparent, supporter, or open container */
  public boolean isSeeThru() { return has("transparent") || has("supporter") ||
      (has("container") && has("open")); }

  /** For the output lookup: is this scenery or attachment or the like */
  public boolean isUnlisted() { return has("unlisted") || has("scenery") || has("attachment") || has("reach-hid"); }

  /** For reachability purposes, is this a supporter or an open container. */
  public boolean isReachThru() { return has("supporter") || (has("container") && has("open")); }

  /**
   * Whether one can move through this: it must be enterable and {@link #isReachThru}.
   */
  public boolean isGoThru() { return has("enterable") && isReachThru(); }

  /** Whether this can't be picked up: it has "static" or "scenery". */
  public boolean isStatic() { return has("static") || has("scenery"); }

  /** Skips up past any attachments and returns the parent of the first non-attachment
      (this itself, if it isn't attached). Does not verify that a path exists. */
  public Concept getReachLevel() {
    // Example: a button attached to a panel attached to a box in a room gives the room. An
    // attachment with no parent makes cur null and has() throws.
    Concept cur=this;
    while (cur.has("attachment")) cur=cur.getParent();
    return cur.getParent();
  }

  /** Makes a Nomen for a phrase listing the given objects, grouping those of the same
   *  species, separated by commas with " and " before the last item. Returns null if
   *  nothing is listed. */
  public static Nomen getList (Vector list) {
    int index=0, bunch;
    Nomen end=null;
    StringBuffer sb=null;
    Nomen word;
    Concept obj;

    while (index<list.size()) {
      bunch=collectSpecies(list, index);
      obj=(Concept)list.elementAt(index);
      word=obj.getListItem(bunch);
      // Each word waits in end until the next listed word arrives, so the last one follows " and
      // ". Example: A, B, C gives "A, B and C". Items whose getListItem is null are skipped, but
      // their whole bunch is still stepped over.
      if (word!=null) {
        if (end!=null) {
          if (sb!=null) sb.append(", "); else sb=new StringBuffer();
          sb.append(end);
        }
        end=word;
      }
      index+=bunch;
    }

    // A single item comes back unchanged, keeping its own number. An empty list gives null.
    if (sb==null) return end;
    sb.append(" and "); sb.append(end);
    // Two or more items are always plural.
    return new Nomen(sb, true);
  } /* getList */
  
  /** List the children of this. Calls {@link #getListItem} to create the word phrases for
   *  each item contained. Note that this doesn't care whether this would be listed, but
   *  returns null for an empty list. */
  public Nomen getChildList() { return getList(getChildren()); }

  /** Print an automatic look for this Concept. Writes to vic.io according to the
   *  verbosity argument. If the vicinity is dark, only a darkness message is printed.
   *  See also {@link #printInitial} and {@link #printReachSearch}, which it calls. */
  public void printLook (Vicinity vic, int verbosity) {
    // NOLOOK prints nothing, even in the dark, and leaves "visited" unset.
    if (verbosity==NOLOOK) return;
    if (vic.isDark()) {
      if (verbosity==INCIDENTALLOOK) vic.io.println("It's now too dark to see!");
      else {
        vic.io.println("Darkness");
        vic.io.println("It's too dark to see anything!");
      }
      return;
    }
    // Okay, it isn't dark, now print top lines.
    if (vic.location==this) vic.io.print(name());
    else vic.io.print(vic.ceiling.prepCIn());
    // Time to find my ceiling.
    Concept ceiling = vic.actor.getReachLevel();
    // Hide the actor's own level from the room listing; it is printed separately below.
    if (ceiling!=this) ceiling.give("reach-hid");
    // Print the nested levels the actor is in, from innermost outwards.
    Concept iter=ceiling;
    // This assumes the actor's reach chain passes through this; otherwise iter becomes null.
    while (iter!=this) { // never prints this
      vic.io.print (" ("+iter.prepIn()+")");
      iter=iter.getReachLevel();
    }
    vic.io.println();

    // visited is set only after the test, so the first look prints roomdesc even at BRIEFLOOK.
    // INCIDENTALLOOK acts as brief here.
    if (has("roomdesc") && (verbosity==VERBOSELOOK || !has("visited"))) vic.io.println(get("roomdesc"));
    give("visited");
    // Get room listing
    for (int index=0; index<getNumChildren(); index++)
      (getChild(index)).printInitial(vic.io);
    // Now say whatever else is going on.
    Nomen list = getChildList();
    if (list!=null) { vic.io.println(); vic.io.println("You see "+list+" here."); }
    // reach-hid is removed only after getChildList has run. This keeps the actor's level out of
    // the "You see" line, including nested "supporting"/"containing" phrases, and out of
    // printInitial. printReachSearch then lists its contents separately.
    if (ceiling!=this) {
      ceiling.remove("reach-hid");
      ceiling.printReachSearch(vic.io);
    }
  } /* printLook */

  /** Return a descriptive phrase for this object, for use in room and container
   *  listings. <tt>count</tt> is the number of objects of this species in this bunch.
   *  Returns null for unlisted objects; see-through and openable objects get their
   *  contents or open state added in parentheses. */
  public Nomen getListItem (int count) {
    // count is used only by the final indef(count). The parenthesised forms use the singular
    // indef(). An empty supporter falls through to indef(count).
    if (isUnlisted()) return null;
    if (isSeeThru()) {
      String mid;
      Nomen list=getChildList();
      if (list!=null) {
        String preX=has("supporter")? "supporting " :
          !has("openable")? "containing " :
          has("open")? "open, containing " : "closed, containing ";
        mid = preX + list;
      } else {
        mid = has("openable") && has("container")? (has("open")? "open and empty" : "closed and empty") : null;
      }
      if (mid!=null) {
        Nomen indstr = indef();
        return new Nomen(indstr+" ("+mid+")", indstr.isPlural());
      }
    } else { // not transparent
      if (has("openable")) {
        String mid = has("open")? "open" : "closed";
        Nomen indstr = indef();
        return new Nomen(indstr+" ("+mid+")", indstr.isPlural());
      }
    }
    return indef(count);
  } /* getListItem */

  /** Print what an unlisted supporter holds, unless it is hidden for the reach context. */
  public void printInitial (IO io) {
    // The contents of unlisted supporters never reach getListItem, so they are printed here.
    // reach-hid skips the actor's own level.
    if (has("supporter") && isUnlisted() && !has("reach-hid")) {
      Nomen list=getChildList();
      if (list!=null) {io.println(); io.println(prepCIn()+" "+list.pis()+".");}
    } /* :supporters to be written right away */
  }

  /** Tell what this is holding in the reach context. Ignore all unlisted children. */
  public void printReachSearch (IO io) {
    Nomen list=getChildList();
    if (list!=null) {io.println(); io.println(prepCIn()+" "+list.pis()+".");}
  }

  /** Return whether this object gives light, i.e. has the "light" attribute. */
  public boolean isLit() {
    return has("light");
  }

  /** Set up a Vicinity to operate as this actor. Calls {@link #fillVicinity}. */
  public Vicinity getVicinity (IO io) {
  	Vicinity retval = new Vicinity();
  	retval.io=io;
  	fillVicinity(retval);
  	return retval;
  }

  /** This is for {@link #printLook} and {@link #getVicinity}. Sets the actor, the
   *  outermost location, and the ceiling of what can be seen; if no lit object is in
   *  scope, the ceiling becomes the actor itself.
   */
  public void fillVicinity (Vicinity vic) {
    vic.actor=this;
    // The actor must have a parent; location becomes the root of the tree.
    Concept curs = getParent();
    while (curs.getParent()!=null) curs=curs.getParent();
    vic.location=curs;
    curs=this;
    // Starts one level above the actor and climbs while see-through, never past location.
    do curs = curs.getReachLevel(); while (curs!=vic.location && curs.isSeeThru());
    vic.ceiling=curs;
    try {
      // The Refusal thrown for the first lit concept is only an early exit. The catch keeps the
      // ceiling computed above.
      vic.scopeLoop(new ScopeMethod() {
        public void scopeMethod (Concept x) throws Refusal { if (x.isLit()) throw new Refusal(); }} );
      // This is reached only when no scoped concept was lit.
      vic.ceiling=vic.actor; // no light found
    } catch (Refusal ooops) { /* just leave ceil where it is */ }
  } /* fillVicinity */

  /** Moves the later entries of the list with the same species as the entry at index
   *  up to follow it. Return count of entries in bunch. */
  public static int collectSpecies (Vector list, int index) {
    // Example: [A1, B, A2] at index 0 becomes [A1, A2, B] and returns 2. This mutates the caller's
    // Vector, which is why getChildList passes a copy.
    Concept obj = (Concept)list.elementAt(index);
    Object sp = obj.get("species");
    // A concept with no species forms a bunch of one and is never grouped.
    if (sp==null) return 1;
    int count = 1;
    for (int pt=1; index+pt<list.size(); pt++) {
      Concept curs = (Concept)list.elementAt(index+pt);
      // Only entries found past the bunch (pt > count) are moved. Removing at index+pt and
      // inserting lower leaves later positions unchanged. Position index+pt then holds an entry
      // already checked, so the loop can go on.
      if (sp.equals(curs.get("species")))
        { if (pt>count) { list.removeElementAt(index+pt); list.insertElementAt(curs, index+count); }
          count++; }
    }
    return count;
  } /* collectSpecies */

  /** Nominate this to the factor if it is listed and has an "ID" word list. */
  public void identifyEvery (Factor scan) {
    // Nominates only concepts that are listed and have an "ID" list.
    if (!(isUnlisted() || !has("ID"))) scan.nominate(this);
  }

  // Interface with Grammarian

  /** Match the words of the factor against this concept's "ID" word list and nominate
   *  this with whether the article matched, the number of leading body words matched,
   *  and the "ID-rank" value (0 if absent). Does nothing if there is no "ID" list. */
  public void identify (Factor scan) {
    
    // "ID" must hold a String[]; any other type throws ClassCastException.
    String[] idlist = (String[])get("ID");
    if (idlist==null) return;
    
    boolean artpos = false;
    String art = scan.getArticle();
    // The article counts as matched if it equals any ID word, ignoring case.
    if (art!=null)
      for (int i=0; i<idlist.length; i++)
        if (art.equalsIgnoreCase(idlist[i])) {
          artpos = true;
          break;
        }
    
    // Counts leading body words found in the ID list, stopping at the first miss; repeats count
    // each time. Example: ID {"red","box"} with "red box lid" gives 2.
    int pos = 0;
    scan.resetBody();
    check:
    while (scan.hasMoreWords()) {
      String word = scan.getNextWord();
      for (int i=0; i<idlist.length; i++)
        if (word.equalsIgnoreCase(idlist[i])) { pos++; continue check; }
      break;
    }

    int drag=0;
    Object d = get("ID-rank");
    // "ID-rank" must be a Number.
    if (d!=null) drag = ((Number)d).intValue();

    scan.nominate(this, artpos, pos, drag);
  } /* identify */

  public String prepIn() { return ((has("supporter"))? "on " : "in ")+def(); }
  public String prepCIn() { return ((has("supporter"))? "On " : "In ")+def(); }
  public String prepOutOf() { return ((has("supporter"))? "off " : "out of ")+def(); }
  public String prepInto() { return ((has("supporter"))? "onto " : "into ")+def(); }

  public void printSearchDesc (IO io) {
    if (isSeeThru()) {
      if (has("supporter")) {
        Nomen list=getChildList();
        if (list!=null) io.println("On "+them()+" "+list.pis()+".");
        else io.println("There's nothing on "+them()+".");
      } else {
        Nomen list=getChildList();
        if (list!=null) io.println("Inside "+them()+" "+list.pis()+".");
        else io.println("There's nothing inside "+them()+".");
      }
    } else if (has("openable") && has("container")) {
      io.println("You can't see inside "+def()+" since it's not open.");
    } else io.println("You find nothing unusual.");
  } /* printSearchDesc */

  /**
   * Print a description of this item.
   *
   * This will show :itemdesc, or else the contents if see-through, or else that a closed
   * container can't be seen into, or else the state of a :switchable.
   */
  public void printItemDesc (IO io) {
    if (has("itemdesc"))
      io.println(get("itemdesc"));
    else if (isSeeThru()) {
      if (has("supporter")) {
        Nomen list=getChildList();
        if (list!=null) io.println("On "+them()+" "+list.pis()+".");
        else io.println("There's nothing on "+them()+".");
      } else {
        Nomen list=getChildList();
        if (list!=null) io.println("Inside "+them()+" "+list.pis()+".");
        else io.println("There's nothing inside "+them()+".");
      }
    } else if (has("openable") && has("container")) {
      io.println("You can't see inside "+def()+" since it's not open.");
    } else if (has("switchable")) {
      String word = "off"; if (has("on")) word="on";
      io.println(cthose().is()+" currently switched "+word+".");
    } else io.println("Nothing unusual.");
  } /* printItemDesc */

  /**
   * plurals is static, shared by every concept and keyed by word.
   */
  public static boolean isPlural(String possible) { return plurals.containsKey(possible); }
  public static void setPlural(String singular) { plurals.put(singular,"t"); }
  static Hashtable plurals=new Hashtable();

  private Vector children;
  private Concept parent;
  protected Hashtable properties=new Hashtable();
  protected String rootname;

  /**
   * Check whether the actor can get to this. Refuses if something that can't be
   * gone through lies between them.
   *
   * @param action The Action to bring with the query, which defines your <tt>vic.actor</tt>.
   */
  public void checkGotoable(Action action) throws Refusal {
    // First phase: climb from the actor to the first level that contains this. Every level passed
    // on the way must be go-through, but the common ancestor itself is not tested.
    Concept treetop = action.vic.actor;
    Concept destination = this;

    while (!this.isWithin(treetop)) {
      treetop = treetop.getReachLevel();
      if (!this.isWithin(treetop) && !treetop.isGoThru())
        throw new Rebuff("You can't get through "+treetop.def()+".");
    }

    // This is only reached when the climb ran past the root.
    if (treetop==null)
      throw new Rebuff("You can't reach "+destination.def()+".");

    Concept furthestUngoable = null;

    if (destination!=treetop) {
      Concept destinationContainer = destination.getReachLevel();

      // Climbs outward from the destination. The last assignment wins, so the outermost blocker
      // below treetop is reported.
      while (!treetop.isWithin(destinationContainer)) {
        if (!destinationContainer.isGoThru()) furthestUngoable=destinationContainer;
        destinationContainer = destinationContainer.getReachLevel();
      }

      destination = destinationContainer;

      // destination differs from treetop only when getReachLevel skipped over treetop. Then
      // treetop itself must be reach-through.
      if (destination!=treetop && !treetop.isReachThru()) furthestUngoable=treetop;
    }

    if (furthestUngoable != null)
      throw new Refusal("You can't get through "+furthestUngoable.def()+".");
  } /* checkGotoable */

  /**
   * Check whether the actor can reach this. Refuses if something that can't be
   * reached through lies between them.
   *
   * @see #checkGotoable
   * @param action The Action to bring with the query, which defines your <tt>vic.actor</tt>.
   */
  public void checkReachable(Action action) throws Refusal {
    // Same two phases as checkGotoable, testing isReachThru instead of isGoThru.
    Concept treetop = action.vic.actor;
    Concept destination = this;

    while (!this.isWithin(treetop)) {
      treetop = treetop.getReachLevel();
      if (!this.isWithin(treetop) && !treetop.isReachThru())
        throw new Rebuff("You can't reach through "+treetop.def()+".");
    }

    if (treetop==null)
      throw new Rebuff("You can't reach "+destination.def()+".");

    Concept furthestUnreachable = null;

    if (destination!=treetop) {
      Concept destinationContainer = destination.getReachLevel();

      while (!treetop.isWithin(destinationContainer)) {
        if (!destinationContainer.isReachThru()) furthestUnreachable=destinationContainer;
        destinationContainer = destinationContainer.getReachLevel();
      }
      
      destination = destinationContainer;
      
      if (destination!=treetop && !treetop.isReachThru()) furthestUnreachable=treetop;
    }

    if (furthestUnreachable != null)
      throw new Refusal("You can't reach through "+furthestUnreachable.def()+".");
  } /* checkReachable */

  /**
   * Check whether the actor can take this: it must be reachable, not the actor itself,
   * not containing the actor, and not static.
   *
   * @see #checkReachable
   * @param action The Action to bring with the query, which defines your <tt>vic.actor</tt>.
   */
  public void checkTakable(Action action) throws Refusal {
    // The reach check comes first, so an unreachable object gets the reach message rather than a
    // taking one.
    checkReachable(action);
    if (this==action.vic.actor) throw new Rebuff("Cut that out!");
    // isInside excludes the actor itself, so this catches only concepts holding the actor.
    if (action.vic.actor.isInside(this)) throw new Rebuff("You'll have to move into N-space to do that.");
    if (isStatic()) {
      if (has("attachment")) throw new Rebuff(cdef().is()+" apparently part of "+getParent().def()+".");
      else throw new Rebuff("You can't pick up "+def()+".");
    }
  }

  /**
   * Check whether the actor can drop this: it must be directly held and not attached.
   *
   * @see #checkTakable
   * @param action The Action to bring with the query, which defines your <tt>vic.actor</tt>.
   */
  public void checkDropable(Action action) throws Refusal {
    // Order matters: not carried at all, then attached, then held only indirectly, such as inside
    // something the actor carries.
    if (!isInside (action.vic.actor)) throw new Rebuff("But you aren't carrying "+def()+".");
    if (has("attachment")) throw new Rebuff(cdef().is()+" apparently part of "+getParent().def()+".");
    if (!isIn (action.vic.actor)) throw new Rebuff("You need to be holding "+def()+" before you can put "+them()+" down.");
  }

  /**
   * Hook run before an action. Does nothing by default.
   *
   * @param action The Action being performed.
   */
  public void reactBefore(Action action) throws Refusal {
  }

  /**
   * Hook run before an action. Does nothing by default.
   *
   * @see #reactBefore
   * @param action The Action being performed.
   */
  public void before(Action action) throws Refusal {
  }

  /**
   * Hook run after an action. Does nothing by default.
   *
   * @param action The Action being performed.
   */
  public void reactAfter(Action action) throws Refusal {
  }

  /**
   * Hook run after an action. Does nothing by default.
   *
   * @see #reactAfter
   * @param action The Action being performed.
   */
  public void after(Action action) throws Refusal {
  }

  /**
   * Hook run each turn. Does nothing by default.
   * 
   * @param context A {@link Vicinity} of where you are.
   */
  public void eachTurn(Vicinity context) throws Refusal {
  }

  /**
   * Do stuff for a daemon attached to this. Does nothing by default.
   */
  public void daemon(Vicinity context) throws Refusal {
  }

  /**
   * Calls {@link #daemon} on every concept added with {@link #addDaemon}.
   */
  public void runDaemonList(Vicinity context) throws Refusal {
    // "daemon-list" exists only after addDaemon. size() is read each pass, so a daemon added
    // during the run also runs.
    Vector container=(Vector)get("daemon-list");
    for (int i=0; i<container.size(); i++) ((Concept)container.elementAt(i)).daemon(context);
  }

  /**
   * Add a concept to this one's daemon list.
   */
  public void addDaemon(Concept daemon) {
    Vector container = (Vector)get("daemon-list");
    // The list is created on first use.
    if (container==null) put("daemon-list", container=new Vector());
    container.addElement(daemon);
  }

  /**
   * Whether this is a key for the given door: the door must have the attribute
   * named by this concept's "key" property.
   * @param door The Concept that needs testing.
   */
  public boolean isKey(Concept door) { return door.has(get("key")); }

  /** Return the "stopped-grammar" property once the game is stopped, otherwise the "grammar" property. */
  public Grammar getGrammar() {
    if (has("stopped")) return (Grammar) get("stopped-grammar");
    return (Grammar) get("grammar");
  }
  
  /** Game-over code. Sets the "stopped" attribute, prints the reason as a banner, and
   *  throws a Refusal carrying the "stopped-message" property. */
  public void stopGame (IO io, String reason) throws Refusal {
    // "stopped" switches getGrammar to "stopped-grammar". The method always ends by throwing and
    // needs "stopped-message" set.
    give("stopped");
    io.println();
    io.println("    ** "+reason+" **");
    io.println();
    throw new Refusal(get("stopped-message").toString());
  }

}
