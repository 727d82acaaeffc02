package org.a.c.e;

/**
 * A build operation that returns nothing.
 */
public interface w {

    void a(b context);

    /**
     * Describes the operation.
     */
    c.a a();
}
