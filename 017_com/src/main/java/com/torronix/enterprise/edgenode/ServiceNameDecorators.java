/*
 * Builds a decorator that names each request's log entry after the given service and the HTTP
 * method before delegating.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.DecoratingHttpServiceFunction;

public class ServiceNameDecorators {
    public static DecoratingHttpServiceFunction serviceNameDecorator(String serviceName) {
        return (delegate, ctx, req) -> {
            ctx.logBuilder().name(serviceName, req.method().name());
            return delegate.serve(ctx, req);
        };
    }
}
