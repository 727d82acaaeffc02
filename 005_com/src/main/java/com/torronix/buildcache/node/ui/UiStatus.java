package com.torronix.buildcache.node.ui;

import com.torronix.obfuscation.KeepProperties;

/**
 * Status shown in the UI: an error flag plus the message to display.
 */
@KeepProperties
public class UiStatus {

    public final boolean error;
    public final String message;

    public UiStatus(boolean error, String message) {
        this.error = error;
        this.message = message;
    }
}
