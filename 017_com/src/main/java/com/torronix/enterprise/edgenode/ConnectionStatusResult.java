/*
 * Carries a connection status outcome as an error flag plus an HtmlMessage, both set once at
 * construction.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public class ConnectionStatusResult {

    public final boolean error;

    public final HtmlMessage message;

    public ConnectionStatusResult(boolean error, HtmlMessage message) {
        this.error = error;
        this.message = message;
    }
}
