/*
 * Builds the HTTP build cache client for a repository configuration. createClient requires a URL
 * and wraps a configured Apache HttpClient builder together with a cache error handler. The
 * builder is configured in a fixed sequence: one credentials provider is shared by repository and
 * proxy credentials, then optional TLS settings, interceptors, timeouts and the user agent are
 * applied, and redirects are switched off. When a repository username is set, a preemptive Basic
 * authentication interceptor sends credentials with the first request instead of waiting for a
 * challenge.
 */
package com.torronix.maven.http;

import com.torronix.maven.cache.internal.config.RepositoryConfiguration;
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
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpCoreContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.ssl.SSLContextBuilder;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import org.apache.maven.settings.Proxy;
import org.buildcache.client.BuildCacheClient;
import org.buildcache.client.impl.http.HttpBuildCacheClient;

public class HttpClientFactory {
    private final PublicKeyProvider provider;

    @Inject
    public HttpClientFactory(PublicKeyProvider publicKeyProvider) {
        this.provider = publicKeyProvider;
    }

    public BuildCacheClient createClient(RepositoryConfiguration configuration) {
        // Fails fast with a NullPointerException carrying this message, before any client setup is
        // done.
        Preconditions.checkNotNull(configuration.getUrl(), "URL must be set");
        HttpClientBuilder httpClient = createHttpClientBuilder(configuration);
        HttpBuildCacheClient.ErrorHandler errorHandler = new CacheErrorHandler();
        return new HttpBuildCacheClient(httpClient, configuration.getUrl(), errorHandler);
    }

    private HttpClientBuilder createHttpClientBuilder(RepositoryConfiguration configuration) {
        HttpClientBuilder builder = HttpClientBuilder.create();
        // A single provider is registered as the default and filled by both applyCredentials and
        // applyProxy, so repository and proxy credentials are looked up from the same place.
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        builder.setDefaultCredentialsProvider(credentialsProvider);
        applyCredentials(builder, credentialsProvider, configuration);
        applyProxy(builder, credentialsProvider, configuration);

        applyInsecureTls(builder, configuration);

        addInterceptors(builder);

        applyRequestConfig(builder);

        applyUserAgent(builder);

        // Redirect responses are handed back to the caller instead of being followed.
        builder.disableRedirectHandling();

        return builder;
    }

    private void applyCredentials(HttpClientBuilder builder, CredentialsProvider credentialsProvider, RepositoryConfiguration configuration) {
        URI url = configuration.getUrl();
        String username = configuration.getUsername();
        // Credentials are registered only when both URL and username are present; the password may
        // be null, and without a username no preemptive interceptor is added.
        if (url != null && username != null) {
            Credentials httpCredentials = new UsernamePasswordCredentials(username, configuration.getPassword());
            // The scope is limited to the URL's host, port and the Basic scheme; for a URL without
            // an explicit port, getPort returns -1, which AuthScope treats as any port.
            credentialsProvider.setCredentials(new AuthScope(url.getHost(), url.getPort(), AuthScope.ANY_REALM, "Basic"), httpCredentials);
            // Added first so the authentication state is set before any later interceptor inspects
            // the request.
            builder.addInterceptorFirst(new PreemptiveAuthInterceptor());
        }
    }

    private void applyProxy(HttpClientBuilder builder, CredentialsProvider credentialsProvider, RepositoryConfiguration configuration) {
        Proxy proxy = configuration.getProxy();
        if (proxy == null) {
            return;
        }
        HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
        builder.setRoutePlanner(new DefaultProxyRoutePlanner(proxyHost));
        // Without a proxy username only routing through the proxy is configured and no proxy
        // credentials are registered.
        if (proxy.getUsername() == null) {
            return;
        }
        // Proxy credentials are scoped to the proxy host and port, so they are never offered to
        // the repository host.
        credentialsProvider.setCredentials(new AuthScope(proxyHost), new UsernamePasswordCredentials(proxy.getUsername(), proxy.getPassword()));
    }

    private void applyInsecureTls(HttpClientBuilder builder, RepositoryConfiguration configuration) {
        if (configuration.isAllowUntrusted()) {
            disableCertificateValidation(builder);
        }
    }

    private void disableCertificateValidation(HttpClientBuilder builder) {
        try {
            builder.setSSLContext(new SSLContextBuilder().loadTrustMaterial((certChain, authType) -> true).build());
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            throw new IllegalStateException("Could not initialize SSL context.", e);
        }
        builder.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
    }

    private void addInterceptors(HttpClientBuilder builder) {
        // Interceptors added last run in the order they are added, so the client descriptor
        // interceptor runs before the challenge processor.
        builder.addInterceptorLast(new ClientDescriptorInterceptor());

        ChallengeHttpProcessor challengeHttpProcessor = new ChallengeHttpProcessor(provider);
        // The same processor instance is registered on both the request and the response side; the
        // casts pick which overload of addInterceptorLast is called.
        builder.addInterceptorLast((HttpRequestInterceptor) challengeHttpProcessor);
        builder.addInterceptorLast((HttpResponseInterceptor) challengeHttpProcessor);
    }

    private void applyRequestConfig(HttpClientBuilder builder) {
        // Both values are milliseconds: a read blocking for more than 10 seconds, or a connect
        // attempt taking more than 5 seconds, fails the request.
        builder.setDefaultRequestConfig(RequestConfig.custom()
            .setSocketTimeout(10_000)
            .setConnectTimeout(5_000)
            .build());
    }

    private void applyUserAgent(HttpClientBuilder builder) {
        // The agent string is a fixed prefix followed by a slash and the running agent version.
        builder.setUserAgent("gradle-enterprise-maven-extension/" + CurrentBuildAgentVersion.get().asString());
    }

    private static class PreemptiveAuthInterceptor implements HttpRequestInterceptor {
        @Override
        public void process(final HttpRequest request,
                            final HttpContext context) throws HttpException {

            AuthState authState = (AuthState) context.getAttribute(HttpClientContext.TARGET_AUTH_STATE);

            // When a scheme is already chosen or challenge options exist, an authentication
            // exchange is already under way and this interceptor leaves it alone.
            if (authState.getAuthScheme() != null || authState.hasAuthOptions()) {
                return;
            }

            CredentialsProvider credentialsProvider =
                (CredentialsProvider) context.getAttribute(HttpClientContext.CREDS_PROVIDER);

            HttpHost targetHost = (HttpHost) context.getAttribute(HttpCoreContext.HTTP_TARGET_HOST);
            // Looks up credentials by the target host and port, which the scope registered in
            // applyCredentials matches.
            Credentials credentials = credentialsProvider.getCredentials(
                new AuthScope(targetHost.getHostName(), targetHost.getPort())
            );
            if (credentials == null) {
                // Failing here stops the request instead of sending it unauthenticated.
                throw new HttpException("No credentials for preemptive authentication.");
            } else {
                // Setting a Basic scheme with the credentials makes the client send the
                // Authorization header on this first request.
                authState.update(new BasicScheme(), credentials);
            }
        }
    }
}
