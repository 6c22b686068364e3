/*
 * Pairs a name's text with its grammatical number and builds short phrases whose verb agrees with
 * it.
 */
package jurt;

public class Nomen
    implements java.io.Serializable
{
    String string;
    boolean plural;

    public Nomen(Object o, boolean plural)
    {
        // The text is fixed at construction from the object's toString.
        this.string = o.toString();
        this.plural = plural;
    }

    /**
     * Puts the verb first, so a plural "boxes" gives "are boxes"; is() puts the verb after, giving
     * "boxes are".
     */
    public String pis()
    {
        if (this.plural) {
            return "are " + string;
        }
        else {
            return "is " + string;
        }
    }


    public String is()
    {
        if (this.plural) {
            return string + " are";
        }
        else {
            return string + " is";
        }
    }

    public String isnt()
    {
        if (this.plural) {
            return string + " aren't";
        }
        else {
            return string + " isn't";
        }
    }

    public String does() {
        if (plural) {
            return string + " do";
        }
        else {
            return string + " does";
        }
    }

    public String doesnt() {
        if (plural) {
            return string + " don't";
        }
        else {
            return string + " doesn't";
        }
    }

    public String toString()
    {
        return string;
    }

    public boolean isPlural()
    {
        return plural;
    }
}
