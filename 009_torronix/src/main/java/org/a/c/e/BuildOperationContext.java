package org.a.c.e;

/**
 * The context of a running build operation.
 */
public interface BuildOperationContext {

    /**
     * Sets the operation's result.
     */
    void setResult(Object result);
}
