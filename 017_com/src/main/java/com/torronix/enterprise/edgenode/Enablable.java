/*
 * A single check for whether the implementer is enabled.
 */
package com.torronix.enterprise.edgenode;

public interface Enablable {
    boolean isEnabled();
}
