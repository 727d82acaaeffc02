/*
 * Builds the HTTP client for the remote build cache from its configuration. createClient requires
 * a URL, then assembles an Apache HttpClient builder step by step. The steps are: one credentials
 * provider shared by server and proxy authentication, an optional proxy route, optional acceptance
 * of any TLS certificate and hostname, request and response interceptors, fixed timeouts, a user
 * agent, and disabled redirect handling. The builder, URL and an error handler that surfaces
 * server messages go to the HTTP cache client. The injected public key provider is used only to
 * create each client's challenge check.
 */
package com.torronix.maven.buildcache.remote;

import com.torronix.maven.cache.config.RemoteCacheConfiguration;
import com.torronix.maven.common.entitlement.ClientDescriptorInterceptor;
import com.torronix.maven.common.entitlement.PublicKeyProvider;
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
import com.torronix.maven.extension.internal.dep.org.apache.http.client.protocol.HttpClientContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.conn.ssl.NoopHostnameVerifier;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.auth.BasicScheme;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.BasicCredentialsProvider;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.HttpClientBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.ExecutionContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.ssl.SSLContextBuilder;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import org.a.b.BuildCacheClient;
import org.apache.maven.settings.Proxy;

public class HttpCacheClientFactory {

    private final PublicKeyProvider publicKeyProvider;

    @Inject
    public HttpCacheClientFactory(PublicKeyProvider publicKeyProvider) {
        this.publicKeyProvider = publicKeyProvider;
    }

    public BuildCacheClient createClient(RemoteCacheConfiguration configuration) {
        // Guava's checkNotNull throws NullPointerException with this message when the URL is
        // absent, before any builder work.
        Preconditions.checkNotNull(configuration.getUrl(), "URL must be set");
        HttpClientBuilder httpClient = createHttpClientBuilder(configuration);
        org.a.b.a.a.HttpBuildCacheClient.ErrorHandler errorHandler = new CacheErrorHandler();
        return new org.a.b.a.a.HttpBuildCacheClient(httpClient, configuration.getUrl(), errorHandler);
    }

    private HttpClientBuilder createHttpClientBuilder(RemoteCacheConfiguration configuration) {
        HttpClientBuilder builder = HttpClientBuilder.create();
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // The credential and proxy steps below fill in this same provider instance after it is
        // registered.
        builder.setDefaultCredentialsProvider(credentialsProvider);
        configureCredentials(builder, credentialsProvider, configuration);
        configureProxy(builder, credentialsProvider, configuration);
        configureInsecureSsl(builder, configuration);
        addInterceptors(builder);
        configureTimeouts(builder);
        configureUserAgent(builder);
        // Redirects are not followed, so a 3xx response is returned as is and reaches the response
        // interceptors.
        builder.disableRedirectHandling();
        return builder;
    }

    private void configureCredentials(HttpClientBuilder builder, CredentialsProvider credentialsProvider, RemoteCacheConfiguration configuration) {
        URI url = configuration.getUrl();
        String username = configuration.getUsername();
        // Without a username, no credentials or preemptive auth are set up. A null password is
        // passed through as is.
        if (url == null || username == null) {
            return;
        }

        Credentials httpCredentials = new UsernamePasswordCredentials(username, configuration.getPassword());
        // Scoped to the cache host and port. A URL without an explicit port gives getPort() -1,
        // which AuthScope treats as any port.
        credentialsProvider.setCredentials(new AuthScope(url.getHost(), url.getPort(), AuthScope.ANY_REALM, "Basic"), httpCredentials);
        // Added first among request interceptors, so Basic credentials go out on the first request
        // without waiting for a 401.
        builder.addInterceptorFirst(new PreemptiveAuthInterceptor());
    }

    private void configureProxy(HttpClientBuilder builder, CredentialsProvider credentialsProvider, RemoteCacheConfiguration configuration) {
        Proxy proxy = configuration.getProxy();
        if (proxy == null) {
            return;
        }

        HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
        // Routes every request through the proxy.
        builder.setRoutePlanner(new DefaultProxyRoutePlanner(proxyHost));

        if (proxy.getUsername() == null) {
            return;
        }

        // Proxy credentials share the provider with server credentials and are told apart by the
        // proxy host and port scope.
        credentialsProvider.setCredentials(new AuthScope(proxyHost), new UsernamePasswordCredentials(proxy.getUsername(), proxy.getPassword()));
    }

    private void configureInsecureSsl(HttpClientBuilder builder, RemoteCacheConfiguration configuration) {
        if (!configuration.isAllowUntrustedServer()) {
            return;
        }
        disableSslVerification(builder);
    }

    private void disableSslVerification(HttpClientBuilder builder) {
        try {
            // The trust strategy accepts every certificate chain, and the hostname verifier set
            // below accepts every name. Together they apply only when allowUntrustedServer is set.
            builder.setSSLContext(new SSLContextBuilder().loadTrustMaterial((certChain, authType) -> true).build());
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // Failures building the context surface as IllegalStateException rather than as a
            // build cache error.
            throw new java.lang.IllegalStateException("Could not initialize SSL context.", e);
        }
        builder.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
    }

    private void addInterceptors(HttpClientBuilder builder) {
        // Appended after the preemptive auth interceptor; request interceptors run in the order
        // added.
        builder.addInterceptorLast(new ClientDescriptorInterceptor());

        ChallengeInterceptor challengeHttpProcessor = new ChallengeInterceptor(publicKeyProvider);
        // The same instance is registered for both directions, so the challenge stored by the
        // request side and the verified flag are seen by the response side.
        builder.addInterceptorLast((HttpRequestInterceptor) challengeHttpProcessor);
        builder.addInterceptorLast((HttpResponseInterceptor) challengeHttpProcessor);
    }

    private void configureTimeouts(HttpClientBuilder builder) {
        // A socket timeout of 10 000 ms between packets and a connect timeout of 5 000 ms; the
        // connection-pool wait is left at its default.
        builder.setDefaultRequestConfig(
            RequestConfig.custom().setSocketTimeout(10 * 1000).setConnectTimeout(5 * 1000).build()
        );
    }

    private void configureUserAgent(HttpClientBuilder builder) {
        // Fixed prefix followed by the running agent's version.
        builder.setUserAgent("gradle-enterprise-maven-extension/" + CurrentBuildAgentVersion.get());
    }

    /**
     * Attaches Basic credentials to a request before the server asks for them.
     */
    private static class PreemptiveAuthInterceptor implements HttpRequestInterceptor {
        @Override
        public void process(final HttpRequest request, final HttpContext context) throws HttpException {
            AuthState authState = (AuthState) context.getAttribute(HttpClientContext.TARGET_AUTH_STATE);

            // Only acts when no scheme is chosen and no auth options are pending, so it leaves a
            // challenge-driven handshake already under way alone.
            if (authState.getAuthScheme() == null && !authState.hasAuthOptions()) {
                CredentialsProvider credentialsProvider = (CredentialsProvider) context.getAttribute(HttpClientContext.CREDS_PROVIDER);
                HttpHost targetHost = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
                // Looked up by target host and port, which the scope registered in
                // configureCredentials matches.
                Credentials credentials = credentialsProvider.getCredentials(new AuthScope(targetHost.getHostName(), targetHost.getPort()));
                if (credentials == null) {
                    // Fails the request instead of sending it without credentials.
                    throw new HttpException("No credentials for preemptive authentication.");
                }
                authState.update(new BasicScheme(), credentials);
            }
        }
    }

}
