/*
 * Fetches an entitlement token from the configured server with an HTTP GET and turns the outcome
 * into a FetchResult. fetch resolves the endpoint against the configured URL, builds a fresh
 * client through createHttpClient and hands the response to parseResponse. parseResponse accepts
 * only a 200 reply with a JWT media type and passes the body to the injected TokenVerifier. Other
 * status codes become failure results carrying a message from describeFailure. An exception thrown
 * along the way, including a verification failure, is logged at debug level and reduced to a
 * generic failure result.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.util.TextUtils;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.logging.LogFactory;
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
import javax.net.ssl.SSLContext;

import org.apache.maven.settings.Proxy;

@Singleton
class EntitlementsFetcher implements EntitlementsService {

    private static final Log logger = LogFactory.getLog(EntitlementsFetcher.class);

    private final TokenVerifier tokenVerifier;

    @Inject
    public EntitlementsFetcher(TokenVerifier tokenVerifier) {
        this.tokenVerifier = tokenVerifier;
    }

    @Override
    public FetchResult<Entitlements> fetch(GradleEnterpriseServerConfiguration config) {
        URI entitlementsServerUrl = Objects.requireNonNull(config.getUrl()).resolve("entitlements/maven-extension");
        // A new client is built and closed on every call, so no connections are reused between
        // fetches.
        try (CloseableHttpClient httpClient = createHttpClient(config)) {
            HttpGet get = new HttpGet(entitlementsServerUrl);
            // With the response-handler form of execute, the client consumes the entity and frees
            // the connection after parseResponse returns. Exceptions from the handler propagate to
            // the catch below.
            return httpClient.execute(get, this::parseResponse);
        } catch (Exception e) {
            logger.debug("Unexpected error while contacting Gradle Enterprise server at {}", entitlementsServerUrl, e);
            return FetchResult.failure("Gradle Enterprise features were not enabled due to an unexpected error while contacting Gradle Enterprise.");
        }
    }

    private static CloseableHttpClient createHttpClient(GradleEnterpriseServerConfiguration config) throws Exception {
        HttpClientBuilder builder = HttpClientBuilder.create();
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        builder.setDefaultCredentialsProvider(credentialsProvider);
        builder.addInterceptorLast(new ClientDescriptorInterceptor());
        // When this is enabled, the SSL context accepts every certificate chain and hostname
        // checks are skipped, so self-signed or mismatched server certificates are accepted.
        if (config.isAllowUntrustedServer()) {
            SSLContext sslContext = new SSLContextBuilder().loadTrustMaterial((certChain, authType) -> true).build();
            builder.setSSLContext(sslContext);
            builder.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
        }
        Proxy proxy = config.getProxy();
        if (proxy != null) {
            HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
            builder.setRoutePlanner(new DefaultProxyRoutePlanner(proxyHost));
            // Credentials are registered only for a non-empty username, with a null password sent
            // as an empty string. They are scoped to the proxy host, so they are offered only to
            // the proxy.
            if (!TextUtils.isEmpty((CharSequence) proxy.getUsername())) {
                credentialsProvider.setCredentials(new AuthScope(proxyHost), new UsernamePasswordCredentials(proxy.getUsername(), TextUtils.nullToEmpty(proxy.getPassword())));
            }
        }
        // The values are in milliseconds: 5 seconds to connect and 10 seconds of allowed silence
        // while reading.
        RequestConfig requestConfig = RequestConfig.custom().setSocketTimeout(10000).setConnectTimeout(5000).build();
        builder.setDefaultRequestConfig(requestConfig);
        builder.setUserAgent("gradle-enterprise-maven-extension/" + CurrentBuildAgentVersion.get().asString());
        return builder.build();
    }

    private FetchResult<Entitlements> parseResponse(HttpResponse response) throws IOException {
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == 200) {
            Header contentType = response.getEntity().getContentType();
            // ContentType.parse drops parameters, so "application/jwt; charset=UTF-8" still
            // matches. A missing header or any other type throws an IOException, which fetch turns
            // into a generic failure.
            if (contentType == null || !"application/jwt".equals(ContentType.parse(contentType.getValue()).getMimeType())) {
                throw new IOException("Unexpected content type: " + contentType);
            }
            // The body is decoded as UTF-8 whatever charset the header names.
            try (Reader reader = new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8)) {
                String token = CharStreams.toString(reader);
                return FetchResult.success(tokenVerifier.verify(token));
            } catch (GeneralSecurityException e) {
                // The exception is wrapped unchecked because the handler may throw only
                // IOException; fetch catches it like any other error.
                throw new IllegalStateException("Failed to verify token", e);
            }
        } else {
            return FetchResult.failure(describeFailure(response));
        }
    }

    private static String describeFailure(HttpResponse response) {
        // A message from the server's error body wins. Otherwise the status code and reason are
        // used, so a 403 reply with reason Forbidden ends in ": 403 Forbidden.".
        Optional<String> serverResponse = ServerErrorResponse.from(response).getMessage();
        return serverResponse.orElseGet(() -> {
            String statusLine = response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase();
            return "Gradle Enterprise features were not enabled due to an unexpected error while contacting Gradle Enterprise: " + statusLine + ".";
        });
    }

}
