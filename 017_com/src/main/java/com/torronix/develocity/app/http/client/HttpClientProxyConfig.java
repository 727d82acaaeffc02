package com.torronix.develocity.app.http.client;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.ProxyConfigSpec;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Proxy configuration for the HTTP client.
 */
@KeepName
@ConfigStyle
public interface HttpClientProxyConfig extends BuildableValue<HttpClientProxyConfig, ProxyConfigSpec, ProxyConfigSpec.Builder> {
    /**
     * Returns the scheme of the proxy (defaults to 'http').
     */
    default String scheme() {
        return "http";
    }

    /**
     * Returns the hostname of the proxy.
     */
    Optional<String> host();

    /**
     * Returns the port of the proxy (defaults to 80).
     */
    default int port() {
        // This default ignores scheme(), so a proxy on another port, such as an https proxy, needs
        // its port set explicitly.
        return 80;
    }

    /**
     * Returns an optional list of hostnames that should not be proxied.
     */
    default List<String> nonProxyHosts() {
        return Collections.emptyList();
    }

    /**
     * Returns the username to send to the proxy if it requires authentication.
     */
    Optional<String> username();

    /**
     * Returns the password to send to the proxy if it requires authentication.
     */
    Optional<String> password();

    interface Builder extends ValueBuilder<HttpClientProxyConfig, ProxyConfigSpec.Builder> {}
}
