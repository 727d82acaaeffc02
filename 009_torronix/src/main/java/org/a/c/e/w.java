package org.a.c.e;

/**
 * A build operation that returns nothing.
 */
public interface w {

    void a(BuildOperationContext context);

    /**
     * Describes the operation.
     */
    BuildOperationDescriptor.Builder a();
}
