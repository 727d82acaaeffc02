/*
 * Fluent contract for CORS settings, with each setter returning the spec for chaining. Each
 * varargs overload copies its arguments into a HashSet and delegates to the Set form, so duplicate
 * arguments collapse before the implementation sees them.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ratpack.http.HttpMethod;

public interface CorsSpec {

    CorsSpec allowOrigins(Set<String> origins);

    default CorsSpec allowOrigins(String... origins) {
        return allowOrigins(new HashSet<>(Arrays.asList(origins)));
    }

    CorsSpec allowHeaders(Set<String> headers);

    default CorsSpec allowHeaders(String... headers) {
        return allowHeaders(new HashSet<>(Arrays.asList(headers)));
    }

    CorsSpec allowMethods(Set<HttpMethod> methods);

    default CorsSpec allowMethods(HttpMethod... methods) {
        return allowMethods(new HashSet<>(Arrays.asList(methods)));
    }

    CorsSpec allowCredentials(boolean allow);

    CorsSpec allowBearerTokenCredentials(boolean allow);

}
