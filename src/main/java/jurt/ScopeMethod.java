package jurt;

/**
 * A method of processing the objects in a scope.
 */
public interface ScopeMethod
{
    /**
     * May throw Refusal to stop the enclosing scope loop.
     */
    public void scopeMethod(Concept concept)
        throws Refusal;
}
