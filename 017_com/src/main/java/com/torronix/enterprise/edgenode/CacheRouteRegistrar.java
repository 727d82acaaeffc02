/*
 * Attaches the same decorator chain to two cache path patterns on the Armeria server, for every
 * HTTP method. Because decorators added later run first, a request passes through the
 * ClientDescriptorFilter, then the CacheIsolationAuthDecorator, then the
 * RequestSizeMetricsDecorator, and then the service-name decorator before it reaches the service.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServerBuilder;

import java.util.List;

@Singleton
public class CacheRouteRegistrar implements ServerConfigurer {
    /**
     * Each pattern captures the rest of the path after its prefix; for example, /cache/a/b matches
     * CACHE_PATH with path a/b.
     */
    static final String CACHE_MAVEN_PATH = "/cache-maven/{*path}";
    static final String CACHE_PATH = "/cache/{*path}";

    private final ClientDescriptorFilter clientAccessDecorator;
    private final CacheIsolationAuthDecorator buildToolAuthDecorator;
    private final RequestSizeMetricsDecorator payloadSizeDecorator;

    @Inject
    public CacheRouteRegistrar(
        ClientDescriptorFilter clientAccessDecorator,
        CacheIsolationAuthDecorator buildToolAuthDecorator,
        RequestSizeMetricsDecorator payloadSizeDecorator
    ) {
        this.clientAccessDecorator = clientAccessDecorator;
        this.buildToolAuthDecorator = buildToolAuthDecorator;
        this.payloadSizeDecorator = payloadSizeDecorator;
    }

    @Override
    public void configure(ServerBuilder builder) {
        // Apply the filters to all HTTP verbs for the proxied build tool path.
        List.of(CACHE_PATH, CACHE_MAVEN_PATH).forEach(path -> {
            // Decorators added later run first, so they are added in reverse
            // order of execution.
            var route = Route.builder()
                .path(path)
                .build();
            builder.decorator(
                route,
                ServiceNameDecorators.serviceNameDecorator("build-tool-interface")
            );
            builder.decorator(
                route,
                this.payloadSizeDecorator
            );
            builder.decorator(
                route,
                this.buildToolAuthDecorator
            );
            // Added last so that it runs first: client access filtering happens before auth, size
            // metrics and service naming.
            builder.decorator(
                route,
                this.clientAccessDecorator
            );
        });
    }

}
