/*
 * Configurable feature whose settings type is HttpServerConfig.
 */
package com.torronix.develocity.app.http.server;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
public interface HttpServerFeature extends ConfigurableFeature<HttpServerConfig> {
}
