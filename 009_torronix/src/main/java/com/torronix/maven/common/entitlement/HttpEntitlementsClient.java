/*
 * Sends one GET for "entitlements/maven-extension", resolved against the configured server URL,
 * using a new Apache HttpClient for each call, and converts the reply into an EntitlementsResult.
 * createHttpClient applies the trust, proxy, timeout and identification settings from the
 * configuration. handleResponse verifies a 200 application/jwt body through TokenVerifier and maps
 * other statuses to a message through ErrorResponse. fetch catches every exception, including a
 * wrong content type and failed verification, logs it at debug level and returns one generic
 * error.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.logging.LeveledLog;
import com.torronix.maven.common.logging.LoggingLifecycleParticipant;
import com.torronix.maven.extension.internal.dep.com.google.common.io.CharStreams;
import com.torronix.maven.extension.internal.dep.org.apache.http.Header;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpHost;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.auth.AuthScope;
import com.torronix.maven.extension.internal.dep.org.apache.http.auth.UsernamePasswordCredentials;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.CredentialsProvider;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.config.RequestConfig;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.methods.HttpGet;
import com.torronix.maven.extension.internal.dep.org.apache.http.conn.ssl.NoopHostnameVerifier;
import com.torronix.maven.extension.internal.dep.org.apache.http.entity.ContentType;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.BasicCredentialsProvider;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.CloseableHttpClient;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.HttpClientBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import com.torronix.maven.extension.internal.dep.org.apache.http.ssl.SSLContextBuilder;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.settings.Proxy;

/**
 * Fetches entitlement info from the Gradle Enterprise server.
 */
@Singleton
class HttpEntitlementsClient implements EntitlementsClient {

    private static final LeveledLog LOG = LoggingLifecycleParticipant.getLogger(HttpEntitlementsClient.class);

    private final TokenVerifier tokenVerifier;

    @Inject
    public HttpEntitlementsClient(TokenVerifier tokenVerifier) {
        this.tokenVerifier = tokenVerifier;
    }

    @Override
    public EntitlementsResult<EntitlementToken> fetch(GradleEnterpriseServerConfiguration configuration) {
        // resolve is relative: a URL path ending "/ge/" gives
        // ".../ge/entitlements/maven-extension", while one ending "/ge" drops the "ge" segment. A
        // null URL throws NullPointerException, which the catch below handles.
        URI uri = Objects.requireNonNull(configuration.getUrl()).resolve("entitlements/maven-extension");
        // The client is closed after each fetch, so connections are never reused across calls.
        try (CloseableHttpClient httpClient = createHttpClient(configuration)) {
            // With a response handler, the handler's exceptions propagate out of execute to the
            // catch below.
            return httpClient.execute(new HttpGet(uri), this::handleResponse);
        } catch (Exception e) {
            LOG.debug("Unexpected error while contacting Gradle Enterprise server at {}", uri, e);
        }
        return EntitlementsResult.error("Gradle Enterprise features were not enabled due to an unexpected error while contacting Gradle Enterprise.");
    }

    private static CloseableHttpClient createHttpClient(GradleEnterpriseServerConfiguration configuration) throws Exception {
        HttpClientBuilder builder = HttpClientBuilder.create();

        // The provider is registered even without a proxy; credentials are added only for a proxy
        // that has a username.
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        builder.setDefaultCredentialsProvider(credentialsProvider);
        // addInterceptorLast runs the descriptor interceptor after any other request interceptors.
        builder.addInterceptorLast(new ClientDescriptorInterceptor());

        if (configuration.isAllowUntrustedServer()) {
            // With this option, the trust strategy accepts any certificate chain and the next line
            // skips the hostname check.
            builder.setSSLContext(new SSLContextBuilder().loadTrustMaterial((certChain, authType) -> true).build());
            builder.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
        }

        Proxy proxy = configuration.getProxy();
        if (proxy != null) {
            // HttpHost built from host and port defaults to the http scheme for the proxy
            // connection.
            HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
            builder.setRoutePlanner(new DefaultProxyRoutePlanner(proxyHost));
            // A null or empty username means no proxy credentials. A null password is sent as an
            // empty string.
            if (!Strings.isNullOrEmpty(proxy.getUsername())) {
                credentialsProvider.setCredentials(
                    new AuthScope(proxyHost),
                    new UsernamePasswordCredentials(proxy.getUsername(), Strings.nullToEmpty(proxy.getPassword()))
                );
            }
        }

        // Values are milliseconds: 5 seconds to connect and 10 seconds of socket inactivity.
        builder.setDefaultRequestConfig(
            RequestConfig.custom()
                .setSocketTimeout(10000)
                .setConnectTimeout(5000)
                .build()
        );
        // The User-Agent carries the full version, including any hyphen suffix that the descriptor
        // header drops.
        builder.setUserAgent("gradle-enterprise-maven-extension/" + CurrentBuildAgentVersion.get());

        return builder.build();
    }

    private EntitlementsResult<EntitlementToken> handleResponse(HttpResponse response) throws IOException {
        int statusCode = response.getStatusLine().getStatusCode();
        // Only 200 counts as success; any other status, including other 2xx codes, goes to the
        // error path.
        if (statusCode == 200) {
            Header contentTypeHeader = response.getEntity().getContentType();
            // The mime type is compared without parameters. A missing header or another type
            // throws IOException, which fetch turns into the generic message instead of a
            // server-provided one.
            if (contentTypeHeader == null || !"application/jwt".equals(ContentType.parse(contentTypeHeader.getValue()).getMimeType())) {
                throw new IOException("Unexpected content type: " + contentTypeHeader);
            }

            // The body is always decoded as UTF-8, whatever charset the header declares.
            try (Reader reader = new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8)) {
                String jwt = CharStreams.toString(reader);
                return EntitlementsResult.of(tokenVerifier.parseToken(jwt));
            } catch (GeneralSecurityException e) {
                // The handler may only throw IOException, so verification failures are wrapped
                // unchecked; fetch still catches them.
                throw new IllegalStateException("Failed to verify token", e);
            }
        } else {
            return EntitlementsResult.error(extractErrorMessage(response));
        }
    }

    private static String extractErrorMessage(HttpResponse response) {
        Optional<String> message = ErrorResponse.fromResponse(response).getMessage();
        // The fallback is built only when ErrorResponse found no message. For example, 503
        // "Service Unavailable" gives "...contacting Gradle Enterprise: 503 Service Unavailable."
        return message.orElseGet(() -> {
            String status = response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase();
            return "Gradle Enterprise features were not enabled due to an unexpected error while contacting Gradle Enterprise: " + status + ".";
        });
    }
}
