/*
 * Single-method contract that reports whether the implementation is enabled.
 */
package com.torronix.enterprise.edgenode;

public interface Switchable {
    boolean isEnabled();
}
