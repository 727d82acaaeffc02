package org.a.c.f.a.a;

/**
 * Bound once by the cache's module; nothing in the program asks for it yet.
 */
public class a {
}
