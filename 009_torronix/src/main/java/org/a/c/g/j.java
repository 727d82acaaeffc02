package org.a.c.g;

/**
 * Visits a snapshot: each directory is entered (its entries are visited when this answers true)
 * and left; each other entry is visited.
 */
public interface j {

    boolean a(f directory);

    void b(f directory);

    void a(g entry);
}
