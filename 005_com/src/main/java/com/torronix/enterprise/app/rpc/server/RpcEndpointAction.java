/*
 * Mounts a group of RPC endpoints on a Ratpack chain when it is used as a chain action. Its
 * execute method looks up the endpoint registrar, the session validator and every endpoint from
 * the chain's registry, then mounts them all under the subclass's base path.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.common.reflect.TypeToken;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.registry.Registry;

public abstract class RpcEndpointAction<S, E extends RpcEndpoint<?, ?, S>, V extends SessionValidator<S>> implements Action<Chain> {

    /**
     * Both tokens resolve E and V against the runtime subclass. A subclass must therefore bind
     * these type parameters to concrete types, or the registry lookups in registerRoutes cannot
     * match them.
     */
    private final TypeToken<E> endpointType = new TypeToken<E>(getClass()) {};
    private final TypeToken<V> sessionValidatorType = new TypeToken<V>(getClass()) {};

    public final void registerRoutes(Chain chain) throws Exception {
        Registry registry = chain.getRegistry();
        RpcEndpointRegistrar registrar = registry.get(RpcEndpointRegistrar.class);
        SessionValidator<S> sessionValidator = registry.get(sessionValidatorType);
        Iterable<? extends E> endpoints = registry.getAll(endpointType);
        registrar.registerEndpoints(
            chain,
            basePath(),
            sessionValidator,
            endpoints
        );
    }

    protected abstract String basePath();

    @Override
    public void execute(@SuppressWarnings("NullableProblems") Chain chain) throws Exception {
        registerRoutes(chain);
    }

}
