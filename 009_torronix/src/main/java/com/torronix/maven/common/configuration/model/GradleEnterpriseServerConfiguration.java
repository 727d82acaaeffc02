/*
 * Builds an immutable snapshot of the server settings for one request from the server
 * configuration, the Maven request and its settings decrypter; only the factory method from
 * creates it.
 */
package com.torronix.maven.common.configuration.model;

import java.net.URI;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.settings.Proxy;
import org.apache.maven.settings.crypto.DefaultSettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecrypter;

/**
 * The server an entitlement or cache request goes to, as the build sees it: the configured URL and
 * trust, whether Maven runs offline, and the active proxy of the Maven settings (decrypted).
 */
public final class GradleEnterpriseServerConfiguration {

    private final URI url;
    private final boolean allowUntrustedServer;
    private final boolean offline;
    private final Proxy proxy;

    private GradleEnterpriseServerConfiguration(URI url, boolean allowUntrustedServer, boolean offline, Proxy proxy) {
        this.url = url;
        this.allowUntrustedServer = allowUntrustedServer;
        this.offline = offline;
        this.proxy = proxy;
    }

    public static GradleEnterpriseServerConfiguration from(ServerConfiguration server, MavenExecutionRequest request, SettingsDecrypter settingsDecrypter) {
        // The first active proxy in the order of the settings wins; with none, the proxy stays
        // null and getProxy returns null.
        Proxy proxy = request.getProxies().stream().filter(Proxy::isActive).findFirst().orElse(null);
        if (proxy != null) {
            // The decrypted copy replaces the proxy from the settings, so its encrypted password
            // fields become readable.
            proxy = settingsDecrypter.decrypt(new DefaultSettingsDecryptionRequest(proxy)).getProxy();
        }
        // A missing allowUntrusted setting counts as false.
        return new GradleEnterpriseServerConfiguration(server.url, Boolean.TRUE.equals(server.allowUntrusted), request.isOffline(), proxy);
    }

    public URI getUrl() {
        return url;
    }

    public boolean isAllowUntrustedServer() {
        return allowUntrustedServer;
    }

    public boolean isOffline() {
        return offline;
    }

    public Proxy getProxy() {
        return proxy;
    }
}
