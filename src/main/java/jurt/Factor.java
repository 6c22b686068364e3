/*
 * Matches one unit of a noun phrase against the concepts of a scope. The unit is either a pronoun
 * from the given table, or an optional article followed by words that concepts claim through
 * identify and nominate. The best-ranked concepts are kept, the command mark is left just after
 * the claimed words, and a quantity is taken from the article or from whether any claimed word is
 * plural. toSingle and toMulti then pick concepts from the candidates, calling disambiguate to ask
 * the user when distinct kinds remain. exclude and excludeSingle serve an Expression's except
 * clause, and resetBody, hasMoreWords and getNextWord let concepts read the phrase during
 * identification.
 */
package jurt;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An Expression is built from one or more Factors.
 */
public class Factor
    implements Scope, java.io.Serializable
{
    /**
     * Whether the current best candidates were nominated with accept set; this is one part of the
     * ranking key, with ct and rank.
     */
    boolean accept;
    /**
     * Number of words claimed by the current best candidates; the constructor moves the mark ct
     * words past the article.
     */
    int ct;
    Vector vector;
    int rank;

    /**
     * Word positions: artmark is the phrase start, bodymark is just after any article, and endmark
     * is just after the claimed words.
     */
    int artmark;
    int bodymark;
    int endmark;
    Article article;
    /**
     * 1 for a single object, Integer.MAX_VALUE for all matches, or a count taken from the article.
     */
    int quantity;
    /**
     * True only for the every-object factor built by the one-argument constructor.
     */
    boolean everything;
    Command command;

    public Factor(Scope scope, Hashtable pronouns, Command _command)
        throws Refusal
    {
        command = _command;

        if (!command.hasMoreWords()) {
            throw new Refusal();
        }

        artmark = command.getMark();
        vector = new Vector();

        // A pronoun found in the table wins outright: one candidate, quantity 1, and the mark left
        // after the pronoun.
        if (pronouns != null) {
            try
            {
                String w = command.parsePronoun();
                if (pronouns.containsKey(w)) {
                    Concept c = (Concept)pronouns.get(w);
                    vector.addElement(c);
                    endmark = command.getMark();
                    quantity = 1;
                    return;
                }
            }
            catch (Refusal r)
            {
            }
            // Not a pronoun from the table, so the command is rewound and the phrase is parsed
            // normally.
            command.setMark(artmark);
        }

        try
        {
            article = new Article(command);
            bodymark = command.getMark();
        }
        catch (Refusal r)
        {
            // No article, so the body starts at the phrase start.
            article = null;
            bodymark = artmark;
        }
        
        try
        {
            // Each concept in scope inspects the words and may nominate itself into this factor.
            scope.scopeLoop(new ScopeMethod()
                            {
                                public void scopeMethod(Concept c) {
                                    c.identify(Factor.this);
                                }
                            });
        }
        catch (Refusal r)
        {
        }

        // Nothing matched. A phrase that starts with a sentence separator is refused quietly;
        // otherwise "You don't see that here." is recorded at the phrase start before refusing.
        if (vector.isEmpty()) {
            command.setMark(artmark);
            try
            {
                command.parseSentenceSep();
            }
            catch (Refusal r)
            {
                command.error(artmark, "You don't see that here.");
            }
            throw new Refusal();
        }

        // Example: with an article at word 2, bodymark is 3, and a best match claiming 2 words
        // gives an endmark of 5.
        endmark = bodymark + ct;
        command.setMark(endmark);

        quantity = -1;

        // An accepted match, or a phrase with no article, leaves the quantity undecided at -1.
        if (accept || article == null) {
        }
        else {
            quantity = article.getQuantity(); // could be -1
        }

        // Undecided quantity becomes Integer.MAX_VALUE if Concept.isPlural holds for any scanned
        // word before endmark, and 1 otherwise.
        if (quantity == -1) {
            int mark = bodymark;
            if (accept) { 
                // when accepted, the words from the article on are scanned
                mark = artmark;
            }

            while (mark < endmark) {
                String word = command.getWordAt(mark);
                if (Concept.isPlural(word)) {
                    break;
                }
                mark++;
            }

            if (mark >= endmark) {
                quantity = 1;
            }
            else {
                quantity = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Builds the every-object factor: each concept in scope is offered through identifyEvery, and
     * the quantity is unlimited.
     */
    public Factor(Scope scope)
    {
        vector = new Vector();
        quantity = Integer.MAX_VALUE;
        everything = true;
        
        try
        {
            scope.scopeLoop(new ScopeMethod()
                {
                    public void scopeMethod(Concept c) {
                        c.identifyEvery(Factor.this);
                    }
                });
        }
        catch (Refusal r)
        {
        }
    }

    public Concept toSingle(IO io)
        throws Refusal
    {
        if (vector.isEmpty()) {
            throw new Refusal("But that reduces to nothing!");
        }

        // A quantity from a plural or a counted article is not 1, so the phrase is refused here.
        if (quantity != 1) {
            throw new Refusal("You can only use one item in that context.");
        }

        // When distinct kinds remain, the user's reply is parsed against these candidates and
        // reduced in turn; otherwise the first candidate is used.
        Expression e = disambiguate(io);
        if (e == null) {
            return (Concept)vector.firstElement();
        }
        else {
            return e.toSingle(io);
        }
    }

    public boolean toMulti(IO io, Vector v)
        throws Refusal
    {
        int i = 0;
        // Drops candidates already placed in v by earlier factors, so the same concept is added
        // only once.
        while (i < vector.size()) {
            if (v.contains(vector.elementAt(i))) {
                vector.removeElementAt(i);
            }
            else {
                i++;
            }
        }

        boolean multiple = true;

        // A singular phrase may need the user to pick, and the reply's own result then replaces
        // this factor's result.
        if (quantity == 1) {
            multiple = false;

            Expression e = disambiguate(io);
            if (e != null) {
                return e.toMulti(io, v);
            }
        }

        // Clamps and stores the quantity; for example, a count of 3 with 2 candidates left adds 2.
        quantity = Math.min(quantity, vector.size());

        for (i = 0; i < quantity; i++) {
            Concept c = (Concept)vector.elementAt(i);
            v.addElement(c);
        }

        return multiple;
    }

    public Expression disambiguate(IO io)
        throws Refusal
    {
        Expression expression = null;
        StringBuffer sb = null;
        Nomen nomen = null;

        // Concept.collectSpecies gives the length of the group starting at i. A group of one is
        // named definitely and a larger group indefinitely. Each name is appended one step late,
        // so after the loop the last name is still pending and goes after "or".
        for (int i = 0; i < vector.size();) {
            int species = Concept.collectSpecies(vector, i);

            if (nomen != null) {
                if (sb == null) {
                    sb = new StringBuffer();
                }
                else {
                    sb.append(", ");
                }
                sb.append(nomen);
            }

            Concept concept = (Concept)vector.elementAt(i);
            if (species == 1) {
                nomen = concept.def();
            }
            else {
                nomen = concept.indef();
            }

            i += species;
        }

        // Only one group, so there is nothing to ask and the caller takes the first candidate.
        if (sb == null) {
            return null;
        }

        sb.append(" or ");
        sb.append(nomen);

        // For example, groups named A, B and C give "Which one: A, B or C?".
        io.println("Which one: " + sb + "?");
        io.print("?");
        io.flush();

        String line = io.readLine();
        if (line == null) {
            throw new Refusal("[ No input read ]");
        }

        Command command = new Command(line);

        try
        {
            // The reply must be a whole expression over exactly these candidates, with no words
            // left over.
            expression = new Expression(vector, command);
            if (command.hasMoreWords()) {
                throw new Refusal();
            }
        }
        catch (Refusal r)
        {
            throw new Refusal("Can you rephrase, being more specific?");
        }
        return expression;
    }

// removes up to quantity of this factor's distinct concepts from the
// given expression
    public void exclude(Expression e)
    {
        int num_to_exclude = this.quantity;
        for (int i = 0; num_to_exclude > 0 && i < vector.size(); i++) {
            Concept c = (Concept)vector.elementAt(i);

            // only the first occurrence of each concept counts
            int k = 0;
            // The search ends at or before i, because c is element i.
            while (c != vector.elementAt(k)) {
                k++;
            }
            if (k != i) {
                continue;
            }

            // Counts only when some factor of e actually held c.
            boolean trip = e.excludeSingle(c);
            if (trip) {
                num_to_exclude--;
            }
        }
    }

    public boolean excludeSingle(Concept c)
    {
        boolean trip = false;

        int i = 0;
        // Removes every copy of c, and advances i only when nothing was removed so that no element
        // is skipped.
        while (i < vector.size()) {
            Concept n = (Concept)vector.elementAt(i);
            if (c == n) {
                vector.removeElementAt(i);
                trip = true;
            }
            else {
                i++;
            }
        }

        return trip;
    }

    public void scopeLoop(ScopeMethod method)
        throws Refusal
    {
        for (int i = 0; i < vector.size(); i++) {
            Concept c = (Concept)vector.elementAt(i);
            method.scopeMethod(c);
        }
    }

    public void qualify(Action action)
    {
        action.qualifyVector(vector, everything);
    }

//---------------------------------------

    public String getArticle()
    {
        if (article == null) {
            return null;
        }
        return article.getString();
    }

    public void resetBody()
    {
        command.setMark(bodymark);
    }

    public boolean hasMoreWords()
    {
        return command.hasMoreWords();
    }

    public String getNextWord()
    {
        return command.getNextWord();
    }

    public void nominate(Concept c)
    {
        vector.addElement(c);
    }

// priorities:
// (accept1, ct1, rank1) < (accept2, ct2, rank2) iff
//       ct1 < ct2
//    or ct1 == ct2 and !accept1 and accept2
//    or ct1 == ct2 and accept1 == accept2 and rank1 < rank2

    public void nominate(Concept c, boolean accept, int ct, int rank)
    {
        // A match of zero words that is not accepted is ignored.
        if (ct == 0 && !accept) {
            return;
        }

        // A tie on all three keys adds c to the candidates, a higher key replaces them, and a
        // lower key drops c.
        if (ct == this.ct && accept == this.accept &&
            rank == this.rank) {
            vector.addElement(c);
        }
        else if (ct > this.ct ||
                 ct == this.ct && accept && !this.accept ||
                 ct == this.ct && accept == this.accept 
                 && rank > this.rank) {
            this.ct = ct;
            this.accept = accept;
            this.rank = rank;
            vector.removeAllElements();
            vector.addElement(c);
        }
    }

    public String toString()
    {
        return vector.toString();
    }
}
