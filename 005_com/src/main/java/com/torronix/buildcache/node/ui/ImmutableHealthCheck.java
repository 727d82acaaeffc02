/*
 * Carries one health check result as an error flag and an HTML-encoded message, both fixed by the
 * constructor.
 */
package com.torronix.buildcache.node.ui;

import com.torronix.enterprise.edgenode.EncodedHtml;
import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public class ImmutableHealthCheck {
    public final boolean error;
    public final EncodedHtml message;

    public ImmutableHealthCheck(boolean error, EncodedHtml message) {
        this.error = error;
        this.message = message;
    }
}
