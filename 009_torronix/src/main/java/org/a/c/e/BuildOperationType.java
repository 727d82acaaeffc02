package org.a.c.e;

/**
 * The type of a build operation, named by the type of its details and of its result.
 */
public interface BuildOperationType<D, R> {
}
