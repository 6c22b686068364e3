/*
 * Turns one sentence of a command into an Action by trying sentence patterns in order. Direction
 * patterns set with setDir are tried first, then the patterns registered for the sentence's first
 * word as a verb. The first pattern that returns an action and is followed by a sentence separator
 * wins. Failures are swallowed, and the command's recorded error, or a generic message, is thrown
 * instead.
 */
package jurt;

import java.util.Hashtable;

/**
 * Vicinity-qualified, flexible-syntax grammar.
 */
public class Grammar
    implements java.io.Serializable
{
    /**
     * Maps verb words to the patterns tried for them; lookups use the lower-cased first word, and
     * several verbs may share one array.
     */
    Hashtable verbgram;
    Sentence[] dirgram;

    public Grammar()
    {
        verbgram = new Hashtable();
    }

    public Action parseAction(Vicinity vic, Command command)
        throws Refusal
    {
        int lastmark = 0;

        try
        {
            // Skips leading sentence separators; if only separators remain, there is no sentence
            // and null is returned. Otherwise lastmark ends at the first word that is not a
            // separator.
            while (command.hasMoreWords()) {
                lastmark = command.getMark();
                command.parseSentenceSep();
            }
            return null;
        }
        catch (Refusal r)
        {
        }

        command.clearError();

        if (dirgram != null) {
            for (int i = 0; i < dirgram.length; i++) {
                try
                {
                    // Each direction pattern starts from the sentence start, since the direction
                    // word may itself be the first word.
                    command.setMark(lastmark);
                    Action rc = dirgram[i].parseAction(vic, command);
                    if (rc != null) {
                        command.error(command.getMark(), null);
                        command.parseSentenceSep();
                        return rc;
                    }
                }
                catch (Refusal r)
                {
                }
            }
        }

        command.setMark(lastmark);
        String w = command.getNextWord();
        w = w.toLowerCase();

        if (verbgram.containsKey(w)) {
            Sentence[] subgram = (Sentence[])verbgram.get(w);
            int vmark = command.getMark();

            for (int i = 0; i < subgram.length; i++) {
                try
                {
                    // Each verb pattern restarts just after the verb word.
                    command.setMark(vmark);
                    Action rc = subgram[i].parseAction(vic, command);
                    if (rc != null) {
                        command.error(command.getMark(), null);
                        command.parseSentenceSep();
                        return rc;
                    }
                }
                catch (Refusal r)
                {
                }
            }
        }
        else {
            command.error(lastmark, "I don't know that verb."); 
        }

        // Holds whatever error the failed patterns or the unknown verb recorded.
        String msg = command.getErrorMsg();
        if (msg == null) {
            msg = "I don't understand.";
        }
        throw new Refusal(msg);
    }

    public void putVerb(Object[] verbs, Sentence[] val)
    {
        for (int i = 0; i < verbs.length; i++) {
            verbgram.put(verbs[i], val);
        }
    }

// local directions

    public void setDir(Sentence[] dirgram)
    {
        this.dirgram = dirgram;
    }
}
