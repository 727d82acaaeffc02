package org.a.c.e;

/**
 * The build-operation listener manager.
 */
public interface BuildOperationListenerManager {
}
