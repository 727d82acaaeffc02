/*
 * Chain action that mounts a group of endpoints under one path. A subclass fixes S, E and V
 * through its type arguments and supplies routePath. execute takes RpcEndpointRouter, the V
 * validator and all E endpoints from the chain registry and hands them to router.mount.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.common.reflect.TypeToken;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.registry.Registry;

public abstract class RpcRouteAction<S, E extends Endpoint<?, ?, S>, V extends SessionValidator<S>> implements Action<Chain> {

    /**
     * Resolved against the concrete subclass, so a subclass must give real type arguments; leaving
     * E or V as type variables would break the registry lookups.
     */
    private final TypeToken<E> endpointType = new TypeToken<>(getClass()) {};
    private final TypeToken<V> validatorType = new TypeToken<>(getClass()) {};

    @Override
    @SuppressWarnings("unchecked")
    public final void execute(Chain chain) throws Exception {
        Registry registry = chain.getRegistry();
        RpcEndpointRouter router = registry.get(RpcEndpointRouter.class);
        V validator = (V) registry.get(validatorType);
        Iterable<? extends Endpoint<?, ?, ?>> endpoints = registry.getAll(endpointType);

        //noinspection unchecked,rawtypes
        router.mount(chain, routePath(), validator, (Iterable) endpoints);
    }

    protected abstract String routePath();

}
