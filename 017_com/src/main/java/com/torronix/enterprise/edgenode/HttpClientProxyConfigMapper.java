/*
 * Copies proxy settings field by field from the Ratpack-side HttpClientProxyConfig into the other
 * HttpClientProxyConfig type through BuildableValue.create.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.develocity.app.http.client.HttpClientProxyConfig;

/**
 * Converts ratpack.http.client.HttpClientProxyConfig to develocity.app.http.client.HttpClientProxyConfig.
 */
public class HttpClientProxyConfigMapper {

    public static HttpClientProxyConfig convert(com.torronix.ratpack.http.client.HttpClientProxyConfig proxyConfig) {
        // A null input gives null instead of an empty config, so callers must treat the result as
        // optional.
        if (proxyConfig == null) {
            return null;
        }
        return BuildableValue.create(HttpClientProxyConfig.class, builder -> builder
            .scheme(proxyConfig.getScheme())
            .host(proxyConfig.getHost())
            .port(proxyConfig.getPort())
            .excludedHosts(proxyConfig.getExcludedHosts())
            .username(proxyConfig.getUsername())
            .password(proxyConfig.getPassword()));
    }
}
