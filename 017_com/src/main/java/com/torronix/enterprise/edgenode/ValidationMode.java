/*
 * Two validation settings, OFF and STRICT, with OFF first by ordinal.
 */
package com.torronix.enterprise.edgenode;

public enum ValidationMode {
    OFF, STRICT
}
