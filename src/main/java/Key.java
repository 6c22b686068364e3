import jurt.Concept;

/*
 * Class for keys.
 */
public class Key extends Concept {
    /*
     * "id" is the name to use, and the concept called id + " key" will
     * have its ID set to that 'id', plus "key" and "keys".  "lock" is an
     * appropriate lock; this should be either an object, a String, or
     * null.
     */
    public Key(String id, Object lock, Concept parent) {
        super(id + " key", parent);
        put("ID", new String[]{id, "key", "keys"});
        if (lock != null) {
            // With a null lock the key gets no lock flag.
            give(lock);
        }
    }
}
