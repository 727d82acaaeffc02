package com.torronix.enterprise.buildcachenode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ratpack.http.HttpMethod;

/**
 * Fluent configuration for Cors.create; every method returns the same spec.
 */
public interface CorsSpec {

    /**
     * Configures which origins are allowed.
     * <p>
     * In other words, which origins will the value of the {@code Access-Control-Allow-Origin} response header be set to.
     */
    CorsSpec allowOrigins(Set<String> origins);

    /**
     * Convenience method for {@code allowOrigins(Sets.newHashSet(origins))}.
     */
    default CorsSpec allowOrigins(String... origins) {
        // Duplicate origins collapse into the set; a "*" anywhere allows all origins.
        return allowOrigins(new HashSet<>(Arrays.asList(origins)));
    }

    /**
     * Configures which headers are allowed.
     * <p>
     * In other words, which headers will the value of the {@code Access-Control-Allow-Headers} response header be set to.
     */
    CorsSpec allowHeaders(Set<String> headers);

    /**
     * Convenience method for {@code allowHeaders(Sets.newHashSet(headers))}.
     */
    default CorsSpec allowHeaders(String... headers) {
        // Header names are matched case-insensitively; a "*" matches only a literal "*" in the
        // request.
        return allowHeaders(new HashSet<>(Arrays.asList(headers)));
    }

    /**
     * Configures which HTTP methods are allowed.
     * <p>
     * In other words, which methods will the value of the <code>Access-Control-Allow-Methods</code> response header be set to.
     */
    CorsSpec allowMethods(Set<HttpMethod> methods);

    /**
     * Convenience method for {@code allowMethods(Sets.newHashSet(methods))}.
     */
    default CorsSpec allowMethods(HttpMethod... methods) {
        // Throws if no methods are given, because an empty set is rejected.
        return allowMethods(new HashSet<>(Arrays.asList(methods)));
    }

    /**
     * Whether to include the <code>Access-Control-Allow-Credentials: true</code> header.
     * <p>
     * This header indicates that credentials are allowed.
     */
    CorsSpec allowCredentials(boolean allow);

    /**
     * Allow CORS from any origin on requests with <code>Authorization: Bearer</code> header.
     */
    CorsSpec allowAuthorizationHeader(boolean allow);
}
