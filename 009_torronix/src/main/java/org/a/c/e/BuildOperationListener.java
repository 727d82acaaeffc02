package org.a.c.e;

/**
 * A listener to build operations; the extension's modules contribute them as a list that the
 * manager (BuildOperationListenerManager) registers.
 */
public interface BuildOperationListener {
}
