package org.a.c.e;

/**
 * Runs build operations.
 */
public interface BuildOperationExecutor {

    void run(RunnableBuildOperation operation);
}
