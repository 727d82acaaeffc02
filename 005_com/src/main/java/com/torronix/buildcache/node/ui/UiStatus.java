/*
 * Immutable pair of an error flag and a message, with no checks on either value.
 */
package com.torronix.buildcache.node.ui;

import com.torronix.e.c;

@c
public class UiStatus {

    public final boolean error;
    public final String message;

    public UiStatus(boolean error, String message) {
        this.error = error;
        this.message = message;
    }
}
