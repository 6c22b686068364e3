package jurt;

/**
 * A scope is just something that has objects in it.
 */
public interface Scope
{
    /**
     * A Refusal thrown by the method ends the loop early.
     */
    void scopeLoop(ScopeMethod method)
        throws Refusal;
}
