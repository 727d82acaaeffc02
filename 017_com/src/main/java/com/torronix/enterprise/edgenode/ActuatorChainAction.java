/*
 * Mounts the actuator handlers on a Ratpack chain, either at the root or under the configured path
 * prefix. It also installs one error handler for both client and server errors inside that
 * sub-chain. The registry is built once in the constructor, and each chain configuration registers
 * it before running every handler set.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.develocity.applib.actuator.legacy.ActuatorConfig;

import java.util.Set;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.registry.Registry;

public final class ActuatorChainAction implements Action {

    private final ActuatorConfig config;
    private final Set<ActuatorHandler> actuatorHandlers;
    private final Registry registry;

    @Inject
    ActuatorChainAction(ActuatorConfig config, Set<ActuatorHandler> actuatorHandlers, ActuatorErrorHandler errorHandler) {
        this.config = config;
        this.actuatorHandlers = actuatorHandlers;

        // Registering the same object under both error types sends every error raised inside the
        // actuator chain through ActuatorErrorHandler.
        this.registry = Registry.builder()
            .add(ServerErrorHandler.class, errorHandler)
            .add(ClientErrorHandler.class, errorHandler)
            .build();
    }

    public void configureChain(Chain chain) throws Exception {
        var path = this.config.getPath();
        // A path of "/" is inserted straight into the chain rather than used as a prefix, so the
        // handlers match from the root.
        if (path.equals("/")) {
            chain.insert(this::registerHandlers);
        } else {
            chain.prefix(path, this::registerHandlers);
        }
    }

    private void registerHandlers(Chain actuatorChain) throws Exception {
        // The registry is registered before the handler sets are added, so their handlers see
        // these error handlers.
        actuatorChain.register(registry);
        HandlerSet.executeAll(actuatorChain, actuatorHandlers);
    }

    @Override
    public void execute(final Object chain) throws Exception {
        configureChain((Chain) chain);
    }
}
