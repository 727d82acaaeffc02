package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.server.ServerBuilder;

@Singleton
public class ProxyServerConfigurer implements ServerConfigurer {
    private final EdgeProxyHttpService proxyService;
    private final RequestSizeMetricsDecorator payloadSizeDecorator;

    @Inject
    public ProxyServerConfigurer(EdgeProxyHttpService edgeProxyHttpService,
            RequestSizeMetricsDecorator servicePayloadSizeMetricsDecorator) {
        this.proxyService = edgeProxyHttpService;
        this.payloadSizeDecorator = servicePayloadSizeMetricsDecorator;
    }

    @Override
    public void configure(ServerBuilder server) {
        // Bind each service's routes with its service name.
        // The service name is stored as a context attribute and read by EdgeProxyHttpService
        // to select the per-service client and RequestOptions.
        for (EdgeProxyHttpService.ServiceRoute serviceRoute : proxyService.getServiceRoutes()) {
            // Each route gets three decorators; the attribute-setting one must run before
            // EdgeProxyHttpService.serve reads SERVICE_NAME_KEY.
            serviceRoute.routes().forEach(route -> {
                // Set the service name attribute for the proxy to use
                server.decorator(route, (delegate, ctx, req) -> {
                    ctx.setAttr(EdgeProxyHttpService.SERVICE_NAME_KEY, serviceRoute.serviceName());
                    return delegate.serve(ctx, req);
                });
                // Add the service name decorator
                server.decorator(route, ServiceNameDecorators.serviceNameDecorator(serviceRoute.serviceName()));
                // Add the payload size decorator for metrics
                server.decorator(route, payloadSizeDecorator);
            });
        }

        // The proxy is registered once for the union of all routes; the per-route decorators tell
        // requests apart by service.
        server.service(proxyService);
    }

}
