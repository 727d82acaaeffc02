package org.build.internal.operations;

/**
 * What the work of a running build operation can tell its runner.
 */
public interface BuildOperationContext {

    void setResult(Object result);
}
