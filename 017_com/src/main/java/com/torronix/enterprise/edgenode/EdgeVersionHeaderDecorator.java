/*
 * Adds an X-Edge header to every response from the wrapped service. The header value is built once
 * from the settings version, the node identity name and the node version.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Suppliers;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.util.function.Supplier;

/**
 * Adds a custom header describing node configuration to all responses issued by Edge.
 */
@Singleton
public class EdgeVersionHeaderDecorator implements DecoratingHttpServiceFunction {

    private final Supplier<String> edgeHeaderValue;

    @Inject
    public EdgeVersionHeaderDecorator(
        EdgeNodeSettings appContext,
        EdgeNodeIdentityLoader identityProvider,
        NodeVersionHolder2 currentEdgeNodeVersion
    ) {
        // The value is memoized, so it is built on the first request rather than at construction
        // and is never refreshed; it has the form version,name,nodeVersion.
        edgeHeaderValue = Suppliers.memoize(() ->
    appContext.getVersion() + "," + identityProvider.getName() + "," + currentEdgeNodeVersion.getNodeVersion()
    );
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        HttpResponse response = delegate.serve(ctx, req);
        // mapHeaders rewrites the delegate's response headers as they pass through, keeping the
        // existing headers and appending X-Edge to them.
        HttpResponse response1 = response.mapHeaders(headers -> headers.toBuilder()
                .add("X-Edge", edgeHeaderValue.get())
                .build()
        );
        return response1;
    }
}
