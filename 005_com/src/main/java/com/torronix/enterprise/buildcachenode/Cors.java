/*
 * Builds Ratpack handlers that apply CORS rules set through a CorsSpec callback: create fills a
 * CorsConfig and wraps it in a CorsHandler. For a request with an Origin header, OPTIONS is
 * answered as a preflight with 204 and goes no further. Any other request with Origin gets
 * Access-Control-Allow-Origin echoing its origin when allowed, then Vary: Origin, and continues.
 * An origin is allowed when the origins set is the wildcard, when the set holds it ignoring case,
 * or when the authorization-header option is on and a bearer token was sent or requested.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.HttpMethod;
import ratpack.http.Status;

public final class Cors {

    private static final String WILDCARD = "*";
    /**
     * Wildcard input collapses to this one set, so later checks compare with equals instead of
     * scanning for "*".
     */
    private static final Set<String> WILDCARD_SET = Collections.singleton(WILDCARD);

    /**
     * Built once at class load with only allowCredentials(true); the allowed origins stay at the
     * empty default.
     */
    private static final Handler ALLOW_ALL_HANDLER = Cors.create(spec -> spec.allowCredentials(true));

    private Cors() {
    }

    public static Handler create(Consumer<? super CorsSpec> spec) {
        CorsConfig config = new CorsConfig();
        spec.accept(config);
        return new CorsHandler(config);
    }

    private static final class CorsConfig implements CorsSpec {

        /**
         * Empty by default, so without allowOrigins an origin can pass only through the
         * bearer-token route.
         */
        private Set<String> allowedOrigins = Collections.emptySet();

        /**
         * Null means never configured; the preflight then echoes the requested headers, as it does
         * for the wildcard.
         */
        @Nullable
        private Set<String> allowedHeaders;

        /**
         * Null means never configured; the preflight then echoes the requested method verbatim.
         */
        @Nullable
        private Set<HttpMethod> allowedMethods;

        private boolean allowCredentials;
        private boolean allowAuthorizationHeader;

        @Override
        public CorsSpec allowOrigins(Set<String> origins) {
            // A "*" anywhere wins, so {"*", "x"} becomes the wildcard set. Other entries are
            // stored lowercase so that matching ignores case.
            this.allowedOrigins = origins.contains(WILDCARD) ? WILDCARD_SET : toLowerCaseSet(origins);
            return this;
        }

        @Override
        public CorsSpec allowHeaders(Set<String> headers) {
            this.allowedHeaders = headers.contains(WILDCARD) ? WILDCARD_SET : toLowerCaseSet(headers);
            return this;
        }

        @Override
        public CorsSpec allowMethods(Set<HttpMethod> methods) {
            // An empty set fails this precondition.
            Preconditions2.checkArgument(!methods.isEmpty(), () -> "Empty methods!");
            this.allowedMethods = methods;
            return this;
        }

        @Override
        public CorsSpec allowCredentials(boolean allow) {
            this.allowCredentials = allow;
            return this;
        }

        @Override
        public CorsSpec allowAuthorizationHeader(boolean allow) {
            this.allowAuthorizationHeader = allow;
            return this;
        }
    }

    public static Handler allowAll() {
        return ALLOW_ALL_HANDLER;
    }

    private static Set<String> toLowerCaseSet(Set<String> strings) {
        // Locale.ROOT keeps lowercasing independent of the server's default locale.
        return Iterables2.transformToSet(strings, s -> s.toLowerCase(Locale.ROOT));
    }

    // Handles both simple CORS requests and preflight (OPTIONS) requests
    private static final class CorsHandler implements Handler {

        private final CorsConfig config;

        CorsHandler(CorsConfig config) {
            this.config = config;
        }

        @Override
        public void handle(Context ctx) throws Exception {

            Optional<String> optionalOrigin = ctx.header(HttpHeaderNames.ORIGIN);
            if (optionalOrigin.isPresent()) {
                // Any OPTIONS request with an Origin is treated as a preflight and never reaches
                // later handlers, even without Access-Control-Request-Method.
                if (ctx.getRequest().getMethod().isOptions()) {
                    handlePreflight(ctx, optionalOrigin.get());
                    return;
                } else {
                    String origin = optionalOrigin.get();
                    // Allow-Origin echoes the request's Origin with its original case and never
                    // "*", even under the wildcard config; credentials are flagged only for
                    // allowed origins.
                    if (isOriginAllowed(config, origin, BearerAuth.hasBearerToken(ctx))) {
                        if (config.allowCredentials) {
                            ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_CREDENTIALS, Boolean.TRUE);
                        }
                        ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_ORIGIN, origin);
                    }
                }
            }

            // Vary: Origin is set on every request passed on, with or without an Origin, so shared
            // caches keep responses for different origins apart.
            ctx.header(HttpHeaderNames.VARY, HttpHeaderNames.ORIGIN).next();
        }

        private void handlePreflight(Context ctx, String origin) {
            // The preflight answer depends on all three request headers, joined as "origin,
            // access-control-request-headers, access-control-request-method".
            ctx.header(HttpHeaderNames.VARY, join(Arrays.asList(HttpHeaderNames.ORIGIN, HttpHeaderNames.ACCESS_CONTROL_REQUEST_HEADERS, HttpHeaderNames.ACCESS_CONTROL_REQUEST_METHOD)));
            Optional<String> optionalAllowHeaders = ctx.header(HttpHeaderNames.ACCESS_CONTROL_REQUEST_HEADERS);
            Optional<String> optionalRequestMethod = ctx.header(HttpHeaderNames.ACCESS_CONTROL_REQUEST_METHOD);

            if (optionalRequestMethod.isPresent()) {
                // Requested header names are split on commas, trimmed and lowercased; a missing
                // header gives an empty set.
                Set<String> allowHeaders = optionalAllowHeaders.map(h -> splitHeaderValues(h).collect(Collectors.toSet())).orElse(Collections.emptySet());
                // Netty's header name is lowercase like the set, so a preflight that lists
                // Authorization in any case counts toward the bearer-token route.
                boolean authorizationHeaderAllowed = allowHeaders.contains(HttpHeaderNames.AUTHORIZATION.toString());
                if (isOriginAllowed(config, origin, authorizationHeaderAllowed)) {

                    ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_ORIGIN, origin);
                    if (config.allowCredentials) {
                        ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_CREDENTIALS, Boolean.TRUE);
                    }

                    // Unconfigured or wildcard headers echo the request value verbatim, with its
                    // original case kept.
                    if (config.allowedHeaders == null || config.allowedHeaders.equals(WILDCARD_SET)) {
                        optionalAllowHeaders.ifPresent(h -> ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_HEADERS, h));
                    } else {
                        // Both sets are lower-case, so the intersection is case-insensitive.
                        Sets.SetView<String> allowHeadersIntersection = Sets.intersection(allowHeaders, config.allowedHeaders);
                        // For example, a request for "Content-Type, X-Foo" with {content-type}
                        // allowed yields Access-Control-Allow-Headers: content-type. The names
                        // come back lowercase and in set order, and an empty intersection omits
                        // the header.
                        if (!allowHeadersIntersection.isEmpty()) {
                            ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_HEADERS, join(allowHeadersIntersection));
                        }
                    }

                    if (config.allowedMethods == null) {
                        ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_METHODS, optionalRequestMethod.get());
                    } else {
                        // Requested methods are lowercased before HttpMethod.of; an empty
                        // intersection with the configured methods omits
                        // Access-Control-Allow-Methods.
                        Set<HttpMethod> requestedMethods = splitHeaderValues(optionalRequestMethod.get())
                            .map(HttpMethod::of).collect(Collectors.toSet());
                        Sets.SetView<HttpMethod> allowedMethods = Sets.intersection(config.allowedMethods, requestedMethods);
                        if (!allowedMethods.isEmpty()) {
                            ctx.header(HttpHeaderNames.ACCESS_CONTROL_ALLOW_METHODS, join(Iterables.transform(allowedMethods, HttpMethod::getName)));
                        }
                    }
                }
                // The preflight ends with 204 whether or not the origin passed; a rejected origin
                // just gets no Allow headers.
                ctx.getResponse().status(Status.NO_CONTENT).send();
            } else {
                // Without Access-Control-Request-Method, the response carries only the Vary
                // header.
                ctx.getResponse().status(Status.NO_CONTENT).send();
            }
        }
    }

    private static String join(Iterable<? extends CharSequence> strings) {
        return String.join(", ", strings);
    }

    /**
     * For normal requests, didOrMightSendBearerToken is the bearer check on Authorization; for
     * preflights, it is whether Authorization is listed among the requested headers.
     */
    private static boolean isOriginAllowed(CorsConfig config, String origin, boolean didOrMightSendBearerToken) {
        return
            config.allowedOrigins.equals(WILDCARD_SET) ||
                config.allowedOrigins.contains(origin.toLowerCase(Locale.ROOT)) ||
                isCredentialsAllowed(config, didOrMightSendBearerToken);
    }

    private static boolean isCredentialsAllowed(CorsConfig config, boolean didOrMightSendBearerToken) {
        return config.allowAuthorizationHeader && didOrMightSendBearerToken;
    }

    private static Stream<String> splitHeaderValues(String value) {
        // For example, " GET , Post" becomes "get" and "post".
        return Arrays.stream(value.split(",")).map(String::trim).map(s -> s.toLowerCase(Locale.ROOT));
    }
}
