package org.a.c.e;

/**
 * A listener to build operations; the extension's modules contribute them as a list that the
 * manager (g) registers.
 */
public interface BuildOperationListener {
}
