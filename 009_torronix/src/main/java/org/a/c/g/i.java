package org.a.c.g;

/**
 * A snapshot of files on disk, walked with a visitor.
 */
public interface i {

    void accept(j visitor);
}
