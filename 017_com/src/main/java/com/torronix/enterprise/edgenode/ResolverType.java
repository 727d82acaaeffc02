/*
 * Enumerates two resolver kinds, DNS and DEVELOCITY, and no others.
 */
package com.torronix.enterprise.edgenode;

public enum ResolverType {
    DNS,
    DEVELOCITY
}
