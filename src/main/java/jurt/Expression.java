/*
 * Parses a noun phrase from a command into a list of factors joined by factor separators, plus an
 * optional except clause. When no factor parses, the phrase must be "everything", which becomes a
 * single factor holding every concept in scope. Callers then reduce the phrase with toSingle or
 * toMulti. Both first strip the except-clause concepts out of the factors, then resolve each
 * factor, which may ask the user to pick one. The command mark is saved and restored, so a failed
 * parse leaves the command just after the last good factor.
 */
package jurt;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a parsed English noun phrase.
 */
public class Expression
    implements java.io.Serializable
{
    /**
     * Factors in phrase order; never empty after construction, since an empty parse is replaced by
     * an every-object factor or the constructor fails.
     */
    Vector vector;
    /**
     * Set only by toMulti(IO) and read back through isMultiple.
     */
    boolean multiple;
    /**
     * Except-clause factor, or null when the phrase has no except clause.
     */
    Factor exclude;

    public Expression(Vicinity loc, Command command)
        throws Refusal
    {
        this(loc, loc.getPronouns(), command);
    }

    public Expression(Scope scope, Hashtable pronouns, final Command command)
        throws Refusal
    {
        int mark = command.getMark();
        vector = new Vector();

    LOOP:
        for (;;) {
            try
            {
                Factor f = new Factor(scope, pronouns, command);
                vector.addElement(f);
                // The mark is taken after each factor but before its separator, so a trailing
                // separator with no factor after it is rolled back by the restore below.
                mark = command.getMark();
                command.parseFactorSep();
            }
            catch (Refusal r)
            {
                break LOOP;
            }
        }

        command.setMark(mark);

        if (vector.isEmpty()) {
            //Accept "everything" instead.
            command.parseEverything();
            Factor factor = new Factor(scope);
            vector.addElement(factor);
        }

        int exclude_mark = command.getMark();
        try {
            command.parseExcept();
            // The except clause is matched only against concepts the main factors already hold,
            // and pronouns are not used.
            exclude = new Factor(new Scope() {
                public void scopeLoop(ScopeMethod method) 
                    throws Refusal
                {
                    for (int i = 0; i < vector.size(); i++) {
                        Factor f = (Factor)vector.elementAt(i);
                        f.scopeLoop(method);
                    }
                }
            }, null, command);
        }
        catch (Refusal r)
        {
            // No except clause, so whatever parseExcept consumed is undone.
            command.setMark(exclude_mark);
        }
    }

    public Expression(final Vector vector, Command command)
        throws Refusal
    {
        // Wraps a plain list of concepts as a scope, so a reply can be parsed against just those
        // candidates, as Factor.disambiguate does.
        this(new Scope() {
            public void scopeLoop(ScopeMethod method) 
                throws Refusal
            {
                for (int i = 0; i < vector.size(); i++) {
                    Concept c = (Concept)vector.elementAt(i);
                    method.scopeMethod(c);
                }
            }
        }, null, command);
    }

    public boolean excludeSingle(Concept c)
    {
        boolean trip = false;

        for (int i = 0; i < vector.size(); i++) {
            Factor f = (Factor)vector.elementAt(i);
            // Every factor is asked, so c leaves each factor that held it.
            trip = f.excludeSingle(c) || trip;
        }

        return trip;
    }

    public Concept toSingle(IO io)
        throws Refusal
    {
        // Checked before exclusion, so a phrase of two factors is refused even if the except
        // clause would leave one.
        if (vector.size() > 1) {
            throw new Refusal("You can use only one object in that context.");
        }

        if (exclude != null) {
            exclude.exclude(this);
        }

        Factor f = (Factor)vector.firstElement();
        return f.toSingle(io);
    }

    /**
     * For verbs accepting objects or equivalent.
     */
    public Vector toMulti(IO io)
        throws Refusal
    {
        Vector v = new Vector();
        multiple = toMulti(io, v);
        if (v.isEmpty()) {
            throw new Rebuff("That reduces to nothing!");
        }
        return v;
    }

    public boolean toMulti(IO io, Vector target)
        throws Refusal
    {
        boolean multi = false;

        if (exclude != null) {
            exclude.exclude(this);
        }

        for (int i = 0; i < vector.size(); i++) {
            Factor f = (Factor)vector.elementAt(i);
            multi = f.toMulti(io, target);
        }

        if (vector.size() != 1) {
            multi = true;
        }

        return multi;
    }

    public void qualify(Action action)
    {
        for (int i = 0; i < vector.size(); i++) {
            Factor factor = (Factor)vector.elementAt(i);
            factor.qualify(action);
        }
    }

    public boolean isMultiple()
    {
        return multiple;
    }

    public String toString()
    {
        return vector.toString();
    }
}
