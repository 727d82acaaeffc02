package org.a.c.e;

/**
 * A build operation that returns nothing.
 */
public interface RunnableBuildOperation {

    void run(BuildOperationContext context);

    /**
     * Describes the operation.
     */
    BuildOperationDescriptor.Builder description();
}
