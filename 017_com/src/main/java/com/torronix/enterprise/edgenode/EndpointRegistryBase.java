/*
 * Base for a Ratpack chain action that mounts endpoints under a base path. When the chain is
 * built, it fetches the GrpcService, the session resolver and all endpoints of the subclass's
 * bound types from the registry, then hands them over for route registration.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.registry.Registry;

public abstract class EndpointRegistryBase<
    S, /* type of resolved session*/
    E extends RpcEndpoint<?, ?, S>, /* type of endpoint*/
    V extends SessionResolver<S> /* type of session resolver*/

    > implements Action<Chain> {

    /**
     * Resolved against the runtime subclass, so a subclass must bind E and V to concrete types for
     * the registry lookups to find anything.
     */
    private final TypeToken<E> endpointType = new TypeToken<E>(getClass()) {
    };
    private final TypeToken<V> resolverType = new TypeToken<V>(getClass()) {
    };

    public final void configure(Chain chain) throws Exception {
        Registry reg = chain.getRegistry();

        GrpcService grpcService = reg.get(GrpcService.class);
        SessionResolver<S> sessionValidator = reg.get(resolverType);
        Iterable<E> endpoints = reg.getAll(endpointType);
        grpcService.registerEndpoints(chain, basePath(), sessionValidator, endpoints);
    }

    protected abstract String basePath();

    @Override
    public void execute(Chain chain) throws Exception {
        configure(chain);
    }

}
