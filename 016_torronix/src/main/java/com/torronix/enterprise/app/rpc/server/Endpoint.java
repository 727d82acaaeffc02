/*
 * Base class for one RPC endpoint, holding the EndpointDescriptor whose path serves as its name.
 * For each call, RpcHandler checks requiresSession, then passes any session found to
 * isSessionAuthorized, then calls handle with the decoded request. bindEndpoints adds endpoint
 * classes to a Guice set binding keyed by a base type, which RpcRouteAction looks up.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.EndpointDescriptor;
import com.torronix.nullability.Nullable;

import ratpack.exec.Promise;
import ratpack.handling.Context;

public abstract class Endpoint<REQ, RES, SES> {

    public final EndpointDescriptor<REQ, RES> descriptor;

    protected Endpoint(EndpointDescriptor<REQ, RES> descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Returning false here makes RpcHandler skip the token header entirely and pass a null session
     * to handle.
     */
    public boolean requiresSession() {
        return true;
    }

    /**
     * Only called with a session that the validator found; returning false yields an UNAUTHORIZED
     * error.
     */
    public boolean isSessionAuthorized(SES session) {
        return true;
    }

    public final String getName() {
        return descriptor.path;
    }

    /**
     * session is null exactly when requiresSession returns false.
     */
    public abstract Promise<RES> handle(Context ctx, REQ request, @Nullable SES session);

    @SafeVarargs
    public static <T extends Endpoint<?, ?, ?>> void bindEndpoints(
        Binder binder, Class<T> baseType, Class<? extends T>... types
    ) {
        Multibinder<T> multibinder = Multibinder.newSetBinder(binder, baseType);
        for (Class<? extends T> type : types) {
            multibinder.addBinding().to(type);
        }
    }

}
