/*
 * Guice wiring for the actuator. It installs the shared modules, binds both feature toggles, the
 * service, the status implementations and the handler chain, and registers the inline handler set
 * among the application's handlers. provideStatus then picks one ActuatorStatus from the toggles
 * at injection time, so callers see a single status whichever mode is active.
 */
package com.torronix.develocity.applib.actuator;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.develocity.applib.ephemeralport.EphemeralPortModule;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.CoreModule;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;
import com.torronix.enterprise.buildcachenode.Lookup;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

import ratpack.server.RatpackServer;

public final class ActuatorModule extends BaseModule {

  @Override
  protected void configure() {
    install(new FeatureModule());
    install(new CoreModule());
    install(new EphemeralPortModule());

    ConfigurableFeature.of(ActuatorFeature.class, binder(), c -> c.control().finish());

    bind(ActuatorService.class);
    bind(DisabledActuatorStatus.class);

    // Declares RatpackServer as optional, so the Optional<RatpackServer> that ServerActuatorStatus
    // injects resolves even when no application server is bound.
    OptionalBinder.newOptionalBinder(binder(), RatpackServer.class);

    // Inline mode is enabled when the environment is DEV, fails validation in PROD, and its
    // requireIf condition depends on whether a RatpackServer can be looked up.
    Feature.of(ActuatorInlineFeature.class, binder(), n -> n
        .allowAll()
        .enableIf(i -> i.context().environment == AppEnv.DEV)
        .validateWith(i -> Preconditions2.check(i.context().environment != AppEnv.PROD, () -> "ActuatorInlineFeature cannot be used in PROD application env"))
        .requireIf(i -> i.lookup(Lookup.find(RatpackServer.class)).isPresent()));

    bind(ServerActuatorStatus.class);

    registerHandler();
  }

  private void registerHandler() {
    HandlerRegistry.bindSet(binder(), ActuatorHandler.class);
    // InlineActuatorHandlerSet joins the application's handlers and configures the actuator chain
    // only when both toggles are enabled.
    HandlerRegistry.bindHandler(binder(), Handler2.class, InlineActuatorHandlerSet.class);

    bind(ActuatorChainAction.class);
  }

  @Provides
  static ActuatorStatus provideStatus(ActuatorFeature feature, ActuatorInlineFeature inlineFeature, Provider<ActuatorService> nonInline, Provider<ServerActuatorStatus> inline, Provider<DisabledActuatorStatus> disabled) {
    // The order matters: a disabled actuator wins over the inline toggle, so with both set the
    // status reports not running and getPort throws.
    if (feature.isDisabled()) {
      return disabled.get();
    } else if (inlineFeature.isEnabled()) {
      return inline.get();
    } else {
      return nonInline.get();
    }
  }

}
