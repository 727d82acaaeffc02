package org.a.c.e;

/**
 * The context of a running build operation.
 */
public interface b {

    /**
     * Sets the operation's result.
     */
    void a(Object result);
}
