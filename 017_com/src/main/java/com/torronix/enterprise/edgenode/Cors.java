/*
 * Builds Ratpack handlers that apply CORS. create runs a configuration action against a mutable
 * CorsConfig and wraps that same instance in a CorsResponder. For requests with an Origin header,
 * OPTIONS is answered as a preflight with an empty 204 and never passed on. Other methods get
 * allow-origin and, if configured, allow-credentials headers, then continue down the chain.
 * Origins and header names are compared in lower case. A "*" anywhere in an origin or header set
 * collapses it to the shared wildcard singleton.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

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

import static io.netty.handler.codec.http.HttpHeaderNames.ACCESS_CONTROL_ALLOW_CREDENTIALS;
import static io.netty.handler.codec.http.HttpHeaderNames.ACCESS_CONTROL_ALLOW_HEADERS;
import static io.netty.handler.codec.http.HttpHeaderNames.ACCESS_CONTROL_ALLOW_METHODS;
import static io.netty.handler.codec.http.HttpHeaderNames.ACCESS_CONTROL_ALLOW_ORIGIN;
import static io.netty.handler.codec.http.HttpHeaderNames.ACCESS_CONTROL_REQUEST_HEADERS;
import static io.netty.handler.codec.http.HttpHeaderNames.ACCESS_CONTROL_REQUEST_METHOD;
import static io.netty.handler.codec.http.HttpHeaderNames.AUTHORIZATION;
import static io.netty.handler.codec.http.HttpHeaderNames.ORIGIN;
import static io.netty.handler.codec.http.HttpHeaderNames.VARY;

public final class Cors {
    private static final String WILDCARD = "*";

    static final Set<String> WILDCARD_SET = Collections.singleton(WILDCARD);

    /**
     * No origins are configured and bearer-token credentials are off, so isOriginAllowed is false
     * for every origin. This handler therefore never emits allow-origin headers. It still adds
     * Vary: Origin and ends OPTIONS requests carrying Origin with a 204.
     */
    private static final Handler DEFAULT_HANDLER = Cors.create(builder -> builder.allowCredentials(true));

    /**
     * The responder reads the CorsConfig instance the action mutated. Settings chosen in
     * builderAction therefore apply to every request it handles.
     */
    public static Handler create(Consumer<? super CorsSpec> builderAction) {
        CorsConfig spec = new CorsConfig();
        builderAction.accept(spec);
        return new CorsResponder(spec);
    }

    /**
     * A null header or method set means "echo whatever the preflight requested". The empty origin
     * default means no origin matches unless the bearer-token rule applies.
     */
    static final class CorsConfig implements CorsSpec {
        /**
         * Empty set: disable.
         * Singleton set of {@code *}: allow any.
         * Other set of amount {@code n}: allow only those values.
         */
        Set<String> allowedOrigins = Collections.emptySet();

        @Nullable
        Set<String> allowedHeaders;

        @Nullable
        Set<HttpMethod> allowedMethods;

        boolean allowCredentials;
        boolean allowBearerTokenCredentials;

        @Override
        public CorsSpec allowOrigins(Set<String> origins) {
            // {"Alpha", "*"} becomes WILDCARD_SET and {"Alpha"} becomes {"alpha"}. This way
            // isOriginAllowed can compare lower-cased request origins.
            allowedOrigins = origins.contains(WILDCARD) ? WILDCARD_SET : normalize(origins);
            return this;
        }

        @Override
        public CorsSpec allowHeaders(Set<String> headers) {
            allowedHeaders = headers.contains(WILDCARD) ? WILDCARD_SET : normalize(headers);
            return this;
        }

        @Override
        public CorsSpec allowMethods(Set<HttpMethod> methods) {
            Checks.checkArgument(!methods.isEmpty(), () -> "Empty methods!");
            // Methods are stored as given, without normalization. Leaving this unset keeps the
            // field null, which makes preflights echo the requested method.
            allowedMethods = methods;
            return this;
        }

        @Override
        public CorsSpec allowCredentials(boolean allow) {
            allowCredentials = allow;
            return this;
        }

        @Override
        public CorsSpec allowBearerTokenCredentials(boolean allow) {
            allowBearerTokenCredentials = allow;
            return this;
        }
    }

    public static Handler defaultHandler() {
        return DEFAULT_HANDLER;
    }

    private Cors() {}

    static Set<String> normalize(Set<String> strings) {
        return CollectionUtils.transformToSet(strings, s -> s.toLowerCase(Locale.ROOT));
    }

    static final class CorsResponder implements Handler {

        private final CorsConfig config;

        CorsResponder(CorsConfig config) {
            this.config = config;
        }

        @Override
        public void handle(Context ctx) throws Exception {
            // Requests without an Origin header skip all CORS logic and only get the Vary header
            // below.
            Optional<String> requestOrigin = ctx.header(ORIGIN);
            if (requestOrigin.isPresent()) {
                if (ctx.getRequest().getMethod().isOptions()) {
                    handlePreflight(ctx, requestOrigin.get());
                    return;
                }
                else {
                    // For actual requests, whether a bearer token is present feeds the
                    // bearer-token branch of isOriginAllowed.
                    boolean didOrMightSendBearerToken = BearerAuth.hasBearerToken(ctx);
                    String origin = requestOrigin.get();
                    if (isOriginAllowed(config, origin, didOrMightSendBearerToken)) {
                        if (config.allowCredentials) {
                            ctx.header(ACCESS_CONTROL_ALLOW_CREDENTIALS, true);
                        }
                        ctx.header(ACCESS_CONTROL_ALLOW_ORIGIN, origin);
                    }
                }
            }

            // Vary: Origin is added to every response that reaches this point, so caches keep
            // responses apart per origin. next() then hands the request on.
            ctx.header(VARY, ORIGIN).next();
        }

        private void handlePreflight(Context ctx, String origin) {
            // All three request headers can change the preflight answer, so all three are listed
            // in Vary.
            ctx.header(
                VARY,
                String.join(", ", ORIGIN, ACCESS_CONTROL_REQUEST_HEADERS, ACCESS_CONTROL_REQUEST_METHOD)
            );
            Optional<String> requestHeaders = ctx.header(ACCESS_CONTROL_REQUEST_HEADERS);
            Optional<String> requestMethod = ctx.header(ACCESS_CONTROL_REQUEST_METHOD);
            // The request method is needed; otherwise the request gets an empty 204 without CORS
            // headers.
            if (requestMethod.isPresent()) {
                // "Content-Type, Authorization" becomes {"content-type", "authorization"}. A
                // missing header becomes an empty set.
                Set<String> requested = requestHeaders.map(h -> splitValues(h).collect(Collectors.toSet())).orElse(Collections.emptySet());
                boolean authorizationRequested = requested.contains(AUTHORIZATION.toString());
                // A preflight that asks to send Authorization counts as one that might carry a
                // bearer token.
                if (isOriginAllowed(config, origin, authorizationRequested)) {
                    ctx.header(ACCESS_CONTROL_ALLOW_ORIGIN, origin);
                    if (config.allowCredentials) {
                        ctx.header(ACCESS_CONTROL_ALLOW_CREDENTIALS, true);
                    }

                    if (config.allowedHeaders == null || config.allowedHeaders.equals(WILDCARD_SET)) {
                        // With no configured header list or a wildcard, the raw requested value is
                        // echoed unchanged.
                        requestHeaders.ifPresent(h -> ctx.header(ACCESS_CONTROL_ALLOW_HEADERS, h));
                    }
                    else {
                        // Both sets are lower case, so the match ignores case. An empty
                        // intersection omits Access-Control-Allow-Headers entirely.
                        Set<String> intersect = Sets.intersection(requested, config.allowedHeaders);
                        if (!intersect.isEmpty()) {
                            ctx.header(ACCESS_CONTROL_ALLOW_HEADERS, joinValues(intersect));
                        }
                    }

                    if (config.allowedMethods == null) {
                        ctx.header(ACCESS_CONTROL_ALLOW_METHODS, requestMethod.get());
                    }
                    else {
                        // The method header is split and mapped to HttpMethod. Only methods that
                        // are both configured and requested are listed; with none in common, the
                        // header is left out.
                        Set<HttpMethod> requestedMethods = splitValues(requestMethod.get()).map(HttpMethod::of).collect(Collectors.toSet());
                        Set<HttpMethod> intersect = Sets.intersection(config.allowedMethods, requestedMethods);
                        if (!intersect.isEmpty()) {
                            ctx.header(ACCESS_CONTROL_ALLOW_METHODS, joinValues(Iterables.transform(intersect, HttpMethod::getName)));
                        }
                    }
                }
                // The 204 is sent whether or not the origin was allowed. A disallowed origin
                // simply receives no CORS headers.
                ctx.getResponse().status(Status.NO_CONTENT).send();
            }
            else {
                // this is an OPTIONS request, but not a Preflight request
                ctx.getResponse().status(Status.NO_CONTENT).send();
            }
        }

    }

    static String joinValues(Iterable<? extends CharSequence> values) {
        return String.join(", ", values);
    }

    /**
     * Any one of three conditions allows the origin: the wildcard set, the lower-cased origin
     * being in the configured set, or bearer-token mode combined with a token present or
     * requested. With allowedOrigins {"alpha"}, an origin of "Alpha" is allowed.
     */
    static boolean isOriginAllowed(CorsConfig config, String origin, boolean didOrMightSendBearerToken) {
        return ObjectEquality.equal(config.allowedOrigins, WILDCARD_SET)
            || config.allowedOrigins.contains(origin.toLowerCase(Locale.ROOT))
            // any origin is accepted for requests that did or might carry a bearer token, if so configured
            || allowsCredentials(config, didOrMightSendBearerToken);
    }

    private static boolean allowsCredentials(CorsConfig config, boolean didOrMightSendBearerToken) {
        return config.allowBearerTokenCredentials && didOrMightSendBearerToken;
    }

    /**
     * " GET , Post" yields "get" and "post". Empty segments survive as empty strings.
     */
    static Stream<String> splitValues(String value) {
        return Arrays.stream(value.split(","))
            .map(String::trim)
            .map(s -> s.toLowerCase(Locale.ROOT));
    }

}
