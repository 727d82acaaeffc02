/*
 * Builds the handler chain for the actuator endpoints: configureChain mounts every injected
 * ActuatorHandler either straight into the given chain or under the configured path prefix. Each
 * mounted sub-chain first registers a registry in which ActuatorErrorHandler is both the server
 * and the client error handler. The separate server reaches this through execute, and
 * InlineActuatorHandlerSet calls configureChain directly.
 */
package com.torronix.develocity.applib.actuator;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;

import java.util.Set;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.registry.Registry;

/**
 * This class aggregates all {@link ActuatorHandler}, registers them with their own error handling registry
 * under the configured actuator path.
 */
final class ActuatorChainAction implements Action {

  private final ActuatorConfig config;
  private final Set<ActuatorHandler> handlers;
  private final Registry registry;

  @Inject
  ActuatorChainAction(ActuatorConfig config, Set<ActuatorHandler> actuatorHandlers, ActuatorErrorHandler errorHandler) {
    this.config = config;
    this.handlers = actuatorHandlers;
    // Built once per instance and shared by every chain this action configures, so both error
    // interfaces resolve to the one handler.
    this.registry = Registry.builder()
        .add(ServerErrorHandler.class, errorHandler)
        .add(ClientErrorHandler.class, errorHandler)
        .build();
  }

  public void configureChain(Chain chain) throws Exception {
    String path = config.getPath();
    // "/" is the only path ActuatorConfig.validate lets contain a slash, and it means no prefix,
    // so the handlers are inserted into the current chain; any other path, e.g. "actuator", mounts
    // them under /actuator.
    if (path.equals("/")) {
      chain.insert(this::registerHandlers);
    } else {
      chain.prefix(path, this::registerHandlers);
    }
  }

  private void registerHandlers(Chain actuatorChain) throws Exception {
    // Registered before the handlers so that errors raised inside this sub-chain go to
    // ActuatorErrorHandler rather than an outer error handler.
    actuatorChain.register(registry);
    HandlerRegistry.executeHandlers(actuatorChain, handlers);
  }

  @Override
  public void execute(Object chain) throws Exception {
    configureChain((Chain) chain);
  }
}
