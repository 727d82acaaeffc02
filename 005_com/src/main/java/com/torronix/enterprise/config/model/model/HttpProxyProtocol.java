/*
 * The scheme used to reach the proxy, where HttpProxyConfig defaults to HTTP.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.obfuscation.Keep;

@Keep
public enum HttpProxyProtocol {
    HTTP, HTTPS
}
