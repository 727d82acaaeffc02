package org.a.c.a;

/**
 * The kind of an entry in a file tree.
 */
public enum TreeType {
    DIRECTORY, FILE
}
