/*
 * Registers the edge proxy service on an Armeria server. For every route of each proxy endpoint it
 * adds three decorators: one tags the request with the endpoint name, one names the service and
 * one records payload sizes.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.server.ServerBuilder;

@Singleton
public class EdgeServerConfigurer implements ServerConfigurer {

    private final EdgeProxyHttpService proxyService;
    private final PayloadSizeMetricsDecorator payloadSizeDecorator;

    @Inject
    public EdgeServerConfigurer(EdgeProxyHttpService edgeProxyHttpService, PayloadSizeMetricsDecorator servicePayloadSizeMetricsDecorator) {
        this.proxyService = edgeProxyHttpService;
        this.payloadSizeDecorator = servicePayloadSizeMetricsDecorator;
    }

    @Override
    public void configure(ServerBuilder sb) {
        for (EdgeProxyHttpService.Endpoint proxy : proxyService.endpoints()) {
            proxy.routes().forEach(route -> {
                // Sets the endpoint name as a request attribute before delegating, so code further
                // down the chain can tell which endpoint the route belongs to.
                sb.decorator(route, (delegate, ctx, req) -> {
                    ctx.setAttr(EdgeProxyHttpService.ENDPOINT_NAME, proxy.name());
                    return delegate.serve(ctx, req);
                });
                sb.decorator(route, ServiceNameDecorator.namingDecorator(proxy.name()));
                sb.decorator(route, payloadSizeDecorator);
            });
        }
        // The same service instance is registered once for all endpoints; only the decorators
        // differ per route.
        sb.service(proxyService);
    }
}
