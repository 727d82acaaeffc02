/*
 * Registers the decorators that wrap the artifact-cache HTTP routes on the server builder.
 * configure first tags every path under /artifact-cache with a service name, then sets up two
 * check-in routes and one cache route, each wrapped by the same injected filters for CLI version,
 * payload size, auth, access state, client access and logging. The check-in routes skip the
 * entitlement check. Only the legacy route adds deprecation headers, and each check-in route
 * records outcome metrics under its own route tag.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServerBuilder;

@Singleton
public class ArtifactCacheRoutes implements ServerConfigurer {

    private final ClientDescriptorFilter clientAccessDecorator;
    private final CacheIsolationAuthDecorator buildToolAuthDecorator;
    private final CacheAccessFilter buildToolStateInterceptor;
    private final EntitlementDecorator entitlementDecorator;
    private final RequestSizeMetricsDecorator payloadSizeMetricsDecorator;
    private final ArtifactCacheCliVersionFilter cliVersionDecorator;
    private final RequestLoggingDecorator mdcDecorator;
    private final DeprecationHeaderFunction legacyCheckInDecorator;
    private final UniversalCacheMetrics metrics;

    @Inject
    public ArtifactCacheRoutes(
        final ClientDescriptorFilter clientAccessDecorator,
        final CacheIsolationAuthDecorator buildToolInterfaceHandlersAuthDecorator,
        final CacheAccessFilter buildToolInterfaceStateInterceptor,
        final EntitlementDecorator entitlementDecorator,
        final RequestSizeMetricsDecorator servicePayloadSizeMetricsDecorator,
        final ArtifactCacheCliVersionFilter cliVersionDecorator,
        final RequestLoggingDecorator mdcDecorator,
        final DeprecationHeaderFunction legacyCheckInDeprecationDecorator,
        final UniversalCacheMetrics metrics
    ) {
        this.clientAccessDecorator = clientAccessDecorator;
        this.buildToolAuthDecorator = buildToolInterfaceHandlersAuthDecorator;
        this.buildToolStateInterceptor = buildToolInterfaceStateInterceptor;
        this.entitlementDecorator = entitlementDecorator;
        this.payloadSizeMetricsDecorator = servicePayloadSizeMetricsDecorator;
        this.cliVersionDecorator = cliVersionDecorator;
        this.mdcDecorator = mdcDecorator;
        this.legacyCheckInDecorator = legacyCheckInDeprecationDecorator;
        this.metrics = metrics;
    }

    @Override
    public void configure(final ServerBuilder s) {
        // The catch-all {*path} pattern matches every request under /artifact-cache/, including
        // the check-in and cache routes set up next, so all of them carry the artifact-cache
        // service name.
        s.decorator(Route.builder().path("/artifact-cache/{*path}").build(), ServiceNameDecorators.serviceNameDecorator("artifact-cache"));
        configureCheckIn(s);
        configureCache(s);
    }

    private void configureCheckIn(final ServerBuilder s) {
        // Legacy: plain-JWT body, with deprecation headers and route-tagged outcome metrics
        Route legacy = Route.builder().path("/artifact-cache/check-in").build();
        applyCheckInDecorators(s, legacy);
        s.decorator(legacy, legacyCheckInDecorator);
        // Each check-in route gets its own RouteMetricsDecorator instance with a distinct route
        // tag, so legacy and v2 outcomes are counted separately.
        s.decorator(legacy, RouteMetricsDecorator.create(metrics, UniversalCacheMetrics.CheckInRoute.legacy));

        // v2: JSON body carrying the token and a handshake
        Route v2 = Route.builder().path("/artifact-cache/check-in/v2").build();
        applyCheckInDecorators(s, v2);
        s.decorator(v2, RouteMetricsDecorator.create(metrics, UniversalCacheMetrics.CheckInRoute.v2));
    }

    // No EntitlementDecorator - the handlers consult SETUP_CACHE/ARTIFACT_CACHE entitlement themselves.
    private void applyCheckInDecorators(final ServerBuilder s, final Route route) {
        // The order of these registrations fixes how the decorators nest around the handler.
        // Moving one changes which check sees the request first, and which rejection a client gets
        // when several checks would fail.
        s.decorator(route, cliVersionDecorator);
        s.decorator(route, payloadSizeMetricsDecorator);
        s.decorator(route, buildToolAuthDecorator);
        s.decorator(route, buildToolStateInterceptor);
        s.decorator(route, clientAccessDecorator);
        s.decorator(route, mdcDecorator);
    }

    private void configureCache(final ServerBuilder s) {
        // {*key} matches the whole remainder after cache/, including nested segments such as
        // a/b/c, so one route covers every cache key.
        Route route = Route.builder().path("/artifact-cache/cache/{*key}").build();
        s.decorator(route, cliVersionDecorator);
        s.decorator(route, payloadSizeMetricsDecorator);
        s.decorator(route, buildToolAuthDecorator);
        s.decorator(route, buildToolStateInterceptor);
        // Unlike check-in, cache requests pass through EntitlementDecorator, which answers 403
        // unless SETUP_CACHE or ARTIFACT_CACHE is usable.
        s.decorator(route, entitlementDecorator);
        s.decorator(route, clientAccessDecorator);
        s.decorator(route, mdcDecorator);
    }

}
