/*
 * Pattern for movement: an optional "go" followed by a direction word, which is mapped to its
 * short form and passed to the action constructor with the vicinity.
 */
package jurt;

import java.util.Hashtable;

public class SGoDir
    extends Sentence
{
    /**
     * Maps full and short direction names to the short form, so "northeast" and "ne" both give
     * "ne".
     */
    public static Hashtable DIRS = new Hashtable();
    static
    {
        DIRS.put("north",     "n");
        DIRS.put("south",     "s");
        DIRS.put("east",      "e");
        DIRS.put("west",      "w");
        DIRS.put("northeast", "ne");
        DIRS.put("southeast", "se");
        DIRS.put("northwest", "nw");
        DIRS.put("southwest", "sw");
        DIRS.put("up",        "u");
        DIRS.put("down",      "d");
        DIRS.put("n",         "n");
        DIRS.put("s",         "s");
        DIRS.put("e",         "e");
        DIRS.put("w",         "w");
        DIRS.put("ne",        "ne");
        DIRS.put("nw",        "nw");
        DIRS.put("se",        "se");
        DIRS.put("sw",        "sw");
        DIRS.put("u",         "u");
        DIRS.put("d",         "d");
    }

    public SGoDir(Class c)
    {
        super(c);
    }

    public Action parseAction(Vicinity vicinity, Command command)
        throws Refusal
    {
        // Returns null when no words are left, which Grammar treats as no match.
        if (!command.hasMoreWords()) {
            return null;
        }
        String dirword = command.getNextWord();

        // A bare "go" is refused; direction words are looked up exactly as given.
        if (dirword.equals("go")) {
            if (!command.hasMoreWords()) {
                throw new Refusal();
            }
            dirword = command.getNextWord();
        }

        String dir = (String)DIRS.get(dirword);
        if (dir == null) {
            throw new Refusal();
        }

        return newAction(new Class[] {
            Vicinity.class,
            String.class
        }, new Object[] {
            vicinity, dir
        });
    }
}
