/*
 * Collects settings through chained setters, then build assembles an Apache HttpClientBuilder and
 * wraps it in a DefaultBuildCacheClient. Authentication is held as a deferred configurer because
 * its interceptor must compare each request's target with the cache address, which is known only
 * inside build. build layers on proxies, optional trust-all TLS, auth, the project header,
 * timeouts, connection TTL, retries and a redirect strategy. Last it prepends a guard that rejects
 * unencrypted targets unless insecure protocol is allowed. System properties for redirects and TTL
 * are read at class load and at each build respectively.
 */
package com.torronix.enterprise.agent.buildcache.http;

import com.torronix.enterprise.common.Preconditions;
import com.torronix.enterprise.common.secret.PasswordEncoder;
import com.torronix.scan.agent.shared.cache.CacheAddress;
import com.torronix.scan.agent.shared.cache.proxy.HttpProxy;
import com.torronix.scan.plugin.internal.dep.org.apache.http.Header;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HttpHost;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HttpRequest;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HttpRequestInterceptor;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HttpResponseInterceptor;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.config.RequestConfig;
import com.torronix.scan.plugin.internal.dep.org.apache.http.conn.ssl.NoopHostnameVerifier;
import com.torronix.scan.plugin.internal.dep.org.apache.http.impl.client.HttpClientBuilder;
import com.torronix.scan.plugin.internal.dep.org.apache.http.impl.client.StandardHttpRequestRetryHandler;
import com.torronix.scan.plugin.internal.dep.org.apache.http.impl.conn.DefaultRoutePlanner;
import com.torronix.scan.plugin.internal.dep.org.apache.http.message.BasicHeader;
import com.torronix.scan.plugin.internal.dep.org.apache.http.message.BasicLineFormatter;
import com.torronix.scan.plugin.internal.dep.org.apache.http.message.BufferedHeader;
import com.torronix.scan.plugin.internal.dep.org.apache.http.protocol.HttpContext;
import com.torronix.scan.plugin.internal.dep.org.apache.http.protocol.HttpCoreContext;
import com.torronix.scan.plugin.internal.dep.org.apache.http.ssl.SSLContextBuilder;
import com.torronix.scan.plugin.internal.dep.org.apache.http.util.CharArrayBuffer;

import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

final class DefaultCacheClientBuilder implements CacheClientBuilder {

    /**
     * Read once when the class loads, defaulting to 10. It caps redirects in
     * CacheRedirectStrategy.
     */
    private static final int maxRedirects = Integer.getInteger("gradle.internal.cache.http.maxRedirects", 10);

    private static final Pattern whitespacePattern = Pattern.compile("\\s+");

    private boolean allowUntrustedServer;
    private boolean allowInsecureProtocol;
    private boolean useExpectContinue;
    /**
     * Starts empty so that build installs no custom route planner unless proxies were given.
     */
    private List<HttpProxy> proxies = Collections.emptyList();
    private final List<HttpResponseInterceptor> responseInterceptors = new ArrayList<>();

    private interface AuthConfigurer {
        void configure(CacheAddress cacheAddress, HttpClientBuilder builder);
    }

    /**
     * Stays null when no authentication is configured. setCredentials and setAccessToken both
     * overwrite it, so whichever runs last decides the header.
     */
    private AuthConfigurer configurer;

    /**
     * Builds every exception raised from build's guards and from the redirect strategy and client.
     * It takes a message and a possibly null cause.
     */
    private BiFunction<String, Throwable, ? extends RuntimeException> exceptionFactory = RuntimeException::new;

    private String userAgent;
    private String projectId;

    @Override
    public CacheClientBuilder setAllowUntrustedServer(boolean allowUntrustedServer) {
        this.allowUntrustedServer = allowUntrustedServer;
        return this;
    }

    @Override
    public CacheClientBuilder setAllowInsecureProtocol(boolean allowInsecureProtocol) {
        this.allowInsecureProtocol = allowInsecureProtocol;
        return this;
    }

    @Override
    public CacheClientBuilder setUseExpectContinue(boolean useExpectContinue) {
        this.useExpectContinue = useExpectContinue;
        return this;
    }

    @Override
    public CacheClientBuilder setProxies(List<HttpProxy> proxies) {
        this.proxies = proxies;
        return this;
    }

    @Override
    public CacheClientBuilder setCredentials(String username, String password) {
        Preconditions.checkNotNull(username);
        Preconditions.checkNotNull(password);
        // The header is encoded once here, not for each request.
        this.configurer = authConfigurer(basicAuthHeader(username, password));
        return this;
    }

    @Override
    public CacheClientBuilder setAccessToken(String token) {
        Preconditions.checkNotNull(token, "token");
        // A token such as "abc def" or one with a trailing newline is rejected with
        // IllegalArgumentException-style precondition failure before any header is built.
        Preconditions.checkArgument(!whitespacePattern.matcher(token).find(), () -> "token contains whitespace");
        configurer = authConfigurer(bearerHeader(token));
        return this;
    }

    @Override
    public CacheClientBuilder setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    private static AuthConfigurer authConfigurer(Header authHeader) {
        // Registered first in the interceptor chain. It adds the header only when the request's
        // target host name and port both equal the cache endpoint's, so requests aimed at any
        // other host or port go without it.
        return (cacheAddress, builder) ->
            builder.addInterceptorFirst((HttpRequestInterceptor) (request, context) -> {
                HttpHost targetHost = HttpCoreContext.adapt(context).getTargetHost();
                if (targetHost.getHostName().equals(cacheAddress.endpoint.host()) &&
                    targetHost.getPort() == cacheAddress.endpoint.port()
                ) {
                    request.addHeader(authHeader);
                }
            });
    }

    private static Header basicAuthHeader(String username, String password) {
        return buildBasicHeader(username, password, "Authorization");
    }

    private static Header proxyAuthHeader(String username, String password) {
        return buildBasicHeader(username, password, "Proxy-Authorization");
    }

    /**
     * Joins the two values as "user:pass" and Base64-encodes the ISO-8859-1 bytes. For example "u"
     * and "p" give "Basic dTpw". Characters outside that charset are encoded as '?'.
     */
    private static Header buildBasicHeader(String username, String password, String header) {
        String credentials = username + ":" + password;
        String encoded = Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.ISO_8859_1));
        return toBufferedHeader(new BasicHeader(header, "Basic " + encoded));
    }

    private static Header bearerHeader(String token) {
        return toBufferedHeader(new BasicHeader("Authorization", "Bearer " + token));
    }

    /**
     * Sizes the buffer to exactly "Name: value" and stores the preformatted line, so the header is
     * not reformatted on every request.
     */
    private static BufferedHeader toBufferedHeader(Header header) {
        CharArrayBuffer buffer = new CharArrayBuffer(
            header.getName().length() +
                ": ".length() +
                header.getValue().length()
        );

        return new BufferedHeader(BasicLineFormatter.INSTANCE.formatHeader(buffer, header));
    }

    private static void useProxies(HttpClientBuilder builder, List<HttpProxy> proxyList) {
        // Called for each request route. It returns the first matching proxy, or null, which means
        // connect directly.
        builder.setRoutePlanner(new DefaultRoutePlanner(null) {
            @Override
            protected HttpHost determineProxy(HttpHost target, HttpRequest request, HttpContext context) {
                Optional<HttpProxy> optProxy = findProxy(target, proxyList);
                if (optProxy.isPresent()) {
                    HttpProxy proxy = optProxy.get();
                    if (proxy.username != null) {
                        // The stored proxy password is decoded and a Proxy-Authorization header is
                        // added every time a request is routed through this proxy. Proxies without
                        // a username get no header.
                        request.addHeader(proxyAuthHeader(proxy.username, PasswordEncoder.decode(proxy.password)));
                    }
                    return new HttpHost(proxy.host, proxy.port);
                } else {
                    return null;
                }
            }
        });
    }

    private static Optional<HttpProxy> findProxy(HttpHost host, List<HttpProxy> proxies) {
        // List order matters: the first proxy that matches the target's scheme and host wins.
        for (HttpProxy proxy : proxies) {
            if (proxy.matches(host.getSchemeName(), host.getHostName())) {
                return Optional.of(proxy);
            }
        }
        return Optional.empty();
    }

    private static void trustAllCertificates(HttpClientBuilder builder) {
        try {
            // Accepts every certificate chain and skips hostname checks. This is installed only
            // when allowUntrustedServer is set.
            builder.setSSLContext(new SSLContextBuilder()
                .loadTrustMaterial((certificates, authType) -> true)
                .build());
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // The checked TLS setup exceptions are rethrown unchecked, so build fails rather than
            // returning a half-configured client.
            throw new IllegalStateException("Could not initialize SSL context.", e);
        }
        builder.setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
    }

    private static void configureTimeouts(HttpClientBuilder builder) {
        // Socket reads time out after 10 s and connects after 5 s (both in milliseconds). The
        // cookie spec is fixed to "standard".
        builder.setDefaultRequestConfig(
            RequestConfig.custom()
                .setSocketTimeout(10000)
                .setConnectTimeout(5000)
                .setCookieSpec("standard")
                .build()
        );
    }

    private static void configureConnectionTimeToLive(HttpClientBuilder builder) {
        // Reread on every build. For example "30" sets a 30-second TTL, an unset property keeps
        // the client's default, and "abc" makes build throw IllegalArgumentException.
        final String ttlVal = System.getProperty("gradle.internal.cache.remote.connectionTimeToLiveSeconds");
        if (ttlVal != null) {
            try {
                builder.setConnectionTimeToLive(Long.parseLong(ttlVal), TimeUnit.SECONDS);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Value for 'gradle.internal.cache.remote.connectionTimeToLiveSeconds' system property must be numeric: " + ttlVal);
            }
        }
    }

    private static void configureRetries(HttpClientBuilder builder) {
        builder.setRetryHandler(new StandardHttpRequestRetryHandler());
    }

    @Override
    public BuildCacheClient build(CacheAddress cacheAddress) {
        HttpClientBuilder builder = HttpClientBuilder.create();

        if (!proxies.isEmpty()) {
            // Copies the list, so later changes to the caller's list do not alter the route
            // planner.
            useProxies(builder, new ArrayList<>(proxies));
        }

        if (allowUntrustedServer) {
            trustAllCertificates(builder);
        }

        if (configurer != null) {
            configurer.configure(cacheAddress, builder);
        }

        if (userAgent != null) {
            builder.setUserAgent(userAgent);
        }

        if (projectId != null) {
            // Added last so it runs after the other request interceptors. It sends X-Project-Id on
            // every request, whatever its target host.
            builder.addInterceptorLast((HttpRequestInterceptor) (req, ctx) -> req.addHeader("X-Project-Id", projectId));
        }

        configureTimeouts(builder);
        configureConnectionTimeToLive(builder);
        configureRetries(builder);

        // Gets the same insecure-protocol flag and exception factory as the guard below, so
        // redirects follow the same rules.
        builder.setRedirectStrategy(new CacheRedirectStrategy(allowInsecureProtocol, maxRedirects, exceptionFactory));

        responseInterceptors.forEach(builder::addInterceptorLast);

        if (!allowInsecureProtocol) {
            // Added first after the auth interceptor, so this guard runs before it and an insecure
            // target is rejected before any header is attached. The error message shows the cache
            // URL, not the request's own target.
            builder.addInterceptorFirst((HttpRequestInterceptor) (request, context) -> {
                HttpHost targetHost = HttpCoreContext.adapt(context).getTargetHost();
                if (HttpSecurity.isInsecure(targetHost.getSchemeName(), targetHost.getHostName())) {
                    throw exceptionFactory.apply(String.format("Attempt to make request to %s denied due to use of unencrypted HTTP protocol (use allowInsecureProtocol setting to allow)", HttpSecurity.displayUrl(cacheAddress.url)), null);
                }
            });
        }

        // Hands over the unbuilt HttpClientBuilder. Creating the actual HTTP client is left to
        // DefaultBuildCacheClient.
        return new DefaultBuildCacheClient(builder, cacheAddress, exceptionFactory, useExpectContinue);
    }
}
