/*
 * Builds a cache client that talks HTTP to the configured URL. createClient requires a URL and
 * then assembles an HttpClientBuilder step by step: server credentials with preemptive Basic
 * authentication, an optional proxy with its own credentials, optional acceptance of any
 * certificate, interceptors, timeouts, the user agent and disabled redirects. One
 * BasicCredentialsProvider holds both server and proxy credentials, kept apart by AuthScope. The
 * builder is passed unbuilt, with the URL and an HttpErrorHandler, to HttpCacheClient.
 */
package com.torronix.maven.http.client;

import com.torronix.maven.cache.internal.config.ConnectionConfiguration;
import com.torronix.maven.common.http.PublicKeyProvider;
import com.torronix.maven.common.http.RequestInterceptor;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Preconditions;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpException;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpHost;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpRequest;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpRequestInterceptor;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpResponseInterceptor;
import com.torronix.maven.extension.internal.dep.org.apache.http.auth.AuthScope;
import com.torronix.maven.extension.internal.dep.org.apache.http.auth.AuthState;
import com.torronix.maven.extension.internal.dep.org.apache.http.auth.Credentials;
import com.torronix.maven.extension.internal.dep.org.apache.http.auth.UsernamePasswordCredentials;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.CredentialsProvider;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.config.RequestConfig;
import com.torronix.maven.extension.internal.dep.org.apache.http.conn.ssl.NoopHostnameVerifier;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.auth.BasicScheme;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.BasicCredentialsProvider;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.HttpClientBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.ssl.SSLContextBuilder;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import org.common.cache.CacheClient;
import org.common.cache.impl.http.HttpCacheClient;
import org.apache.maven.settings.Proxy;

public class HttpClientFactory {

    private final PublicKeyProvider keyProvider;

    @Inject
    public HttpClientFactory(PublicKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    public CacheClient createClient(ConnectionConfiguration configuration) {
        URI url = configuration.getUrl();
        // A missing URL fails here with a NullPointerException carrying this message, before any
        // builder is made.
        Preconditions.checkNotNull(url, "URL must be set");

        HttpClientBuilder builder = createClientBuilder(configuration);

        HttpCacheClient.ErrorHandler errorHandler = new HttpErrorHandler();
        return new HttpCacheClient(builder, url, errorHandler);
    }

    private HttpClientBuilder createClientBuilder(ConnectionConfiguration configuration) {
        HttpClientBuilder builder = HttpClientBuilder.create();
        // This single provider is filled by both addCredentials and configureProxy, so server and
        // proxy credentials live side by side under different scopes.
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        builder.setDefaultCredentialsProvider(credentialsProvider);

        addCredentials(builder, credentialsProvider, configuration);
        configureProxy(builder, credentialsProvider, configuration);
        configureTrustAll(builder, configuration);
        addInterceptors(builder);
        configureTimeouts(builder);
        configureUserAgent(builder);
        // With redirect handling disabled, redirect responses are returned to the caller as they
        // are, not followed.
        builder.disableRedirectHandling();

        return builder;
    }

    private void addCredentials(HttpClientBuilder builder, CredentialsProvider credentialsProvider, ConnectionConfiguration configuration) {
        URI desiredUrl = configuration.getUrl();
        String username = configuration.getUsername();
        // Without a username, no credentials and no preemptive interceptor are set up, so requests
        // go out unauthenticated.
        if (desiredUrl == null || username == null) {
            return;
        }

        Credentials httpCredentials = new UsernamePasswordCredentials(username, configuration.getPassword());
        // The scope is the URL's host and port, any realm, and the Basic scheme. URI.getPort()
        // gives -1 for a URL without an explicit port, which AuthScope treats as any port.
        credentialsProvider.setCredentials(new AuthScope(desiredUrl.getHost(), desiredUrl.getPort(), AuthScope.ANY_REALM, "Basic"), httpCredentials);
        // Added first so that the auth state is set before any interceptor added later sees the
        // request.
        builder.addInterceptorFirst(new PreemptiveAuthInterceptor());
    }

    private void configureProxy(HttpClientBuilder builder, CredentialsProvider credentialsProvider, ConnectionConfiguration configuration) {
        Proxy proxy = configuration.getProxy();
        if (proxy == null) {
            return;
        }

        HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
        // Every request is routed through this proxy host.
        builder.setRoutePlanner(new DefaultProxyRoutePlanner(proxyHost));

        if (proxy.getUsername() == null) {
            return;
        }

        // Proxy credentials are scoped to the proxy host and port, so they are not sent to the
        // cache server.
        credentialsProvider.setCredentials(new AuthScope(proxyHost), new UsernamePasswordCredentials(proxy.getUsername(), proxy.getPassword()));
    }

    private void configureTrustAll(HttpClientBuilder builder, ConnectionConfiguration configuration) {
        if (configuration.isAllowUntrustedServer()) {
            trustAllCertificates(builder);
        }
    }

    private void trustAllCertificates(HttpClientBuilder builder) {
        try {
            builder.setSSLContext(
                new SSLContextBuilder()
                    .loadTrustMaterial((certChain, authType) -> true).build());
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            throw new IllegalStateException("Could not initialize SSL context.", e);
        }

        builder.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
    }

    private void addInterceptors(HttpClientBuilder builder) {
        builder.addInterceptorLast(new RequestInterceptor());

        ChallengeInterceptor challengeHttpProcessor = new ChallengeInterceptor(keyProvider);
        // The same ChallengeInterceptor instance is registered as both request and response
        // interceptor, so it sees each request and its response.
        builder.addInterceptorLast((HttpRequestInterceptor) challengeHttpProcessor);
        builder.addInterceptorLast((HttpResponseInterceptor) challengeHttpProcessor);
    }

    private void configureTimeouts(HttpClientBuilder builder) {
        builder.setDefaultRequestConfig(
            RequestConfig.custom()
                .setSocketTimeout(10_000)
                .setConnectTimeout(5_000)
                .build());
    }

    private void configureUserAgent(HttpClientBuilder builder) {
        builder.setUserAgent("gradle-enterprise-maven-extension/" + CurrentBuildAgentVersion.get().asString());
    }

    // Sends basic credentials with the request instead of waiting for an authentication challenge.
    private static class PreemptiveAuthInterceptor implements HttpRequestInterceptor {
        @Override
        public void process(final HttpRequest request, final HttpContext context) throws HttpException {
            // The context attribute holds the target's auth state. If a scheme is already chosen
            // or challenge options exist, authentication is already under way and nothing is
            // changed.
            AuthState authState = (AuthState) context.getAttribute("http.auth.target-scope");
            if (authState.getAuthScheme() != null || authState.hasAuthOptions()) {
                return;
            }

            CredentialsProvider credentialsProvider = (CredentialsProvider) context.getAttribute("http.auth.credentials-provider");
            HttpHost targetHost = (HttpHost) context.getAttribute("http.target_host");

            // The lookup scope has no realm or scheme, so it matches the Basic scope stored by
            // addCredentials for the same host and port. No credentials for the target host fails
            // the request with an HttpException.
            Credentials credentials = credentialsProvider.getCredentials(new AuthScope(targetHost.getHostName(), targetHost.getPort()));
            if (credentials == null) {
                throw new HttpException("No credentials for preemptive authentication.");
            }

            // Setting a BasicScheme with the credentials lets the client add the Authorization
            // header to this first request.
            authState.update(new BasicScheme(), credentials);
        }
    }
}
