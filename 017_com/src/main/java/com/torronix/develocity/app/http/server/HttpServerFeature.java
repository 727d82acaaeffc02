/*
 * Declares the HTTP server feature, typed by the HttpServerConfig settings.
 */
package com.torronix.develocity.app.http.server;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface HttpServerFeature extends Feature2<HttpServerConfig> {
}
