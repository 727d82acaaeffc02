package org.build.internal.operations;

/**
 * The work of a build operation and its description.
 */
public interface BuildOperationWork {

    void execute(BuildOperationContext context) throws Exception;

    BuildOperationDescriptor.Builder describe();
}
