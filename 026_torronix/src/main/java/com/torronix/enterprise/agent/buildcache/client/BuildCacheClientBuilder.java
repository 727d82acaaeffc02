/*
 * Callers set options fluently on the builder from BuildCacheClient.builder() and finish with
 * build, which hands the current values to a new client. Options left unset mean https only,
 * certificates checked, no Expect header, no proxies and no authorization header.
 */
package com.torronix.enterprise.agent.buildcache.client;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.config.connection.proxy.ProxySpec;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Settings of a {@link BuildCacheClient}: an access key is sent as a bearer token, a username and
 * password as basic authentication; the last one set wins.
 */
public final class BuildCacheClientBuilder {

    private boolean allowInsecureProtocol;
    private boolean allowUntrustedServer;
    private boolean useExpectContinue;
    /**
     * Must not be null, since the client streams over it to pick a proxy.
     */
    private List<ProxySpec> proxies = Collections.emptyList();
    @Nullable
    private String authorization;

    BuildCacheClientBuilder() {
    }

    public BuildCacheClientBuilder allowInsecureProtocol(boolean allowInsecureProtocol) {
        this.allowInsecureProtocol = allowInsecureProtocol;
        return this;
    }

    public BuildCacheClientBuilder allowUntrustedServer(boolean allowUntrustedServer) {
        this.allowUntrustedServer = allowUntrustedServer;
        return this;
    }

    public BuildCacheClientBuilder useExpectContinue(boolean useExpectContinue) {
        this.useExpectContinue = useExpectContinue;
        return this;
    }

    public BuildCacheClientBuilder proxies(List<ProxySpec> proxies) {
        this.proxies = proxies;
        return this;
    }

    /**
     * Replaces any username and password set before.
     */
    public BuildCacheClientBuilder accessKey(String accessKey) {
        this.authorization = "Bearer " + accessKey;
        return this;
    }

    public BuildCacheClientBuilder usernameAndPassword(String username, String password) {
        // E.g. username u and password p give "Basic dTpw", the Base64 of u:p in UTF-8.
        this.authorization = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /**
     * The base URI ends in "/"; entries are at base + key.
     */
    public BuildCacheClient build(URI base) {
        // A new all-trusting factory is made on each build only when untrusted servers are
        // allowed; otherwise null keeps the JDK's default checks.
        return new BuildCacheClient(base, allowInsecureProtocol, useExpectContinue, proxies, authorization, allowUntrustedServer ? trustAll() : null);
    }

    private static SSLSocketFactory trustAll() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers and the default random source; the single trust manager accepts
            // every chain, so the handshake never fails on the certificate.
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Raised only when the runtime cannot provide the TLS context; made unchecked, as
            // build declares no checked exceptions.
            throw new IllegalStateException("Could not initialize SSL context.", e);
        }
    }
}
