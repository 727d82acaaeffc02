/*
 * Guice module that wires up internal info routes: installs the application and feature modules,
 * and registers InternalInfoFeature as optional and enabled by default and InfoHeadersFeature as
 * optional. It adds the version and header handlers to the internal info chain, binds the handlers
 * class and the auth handler, and declares sets that other modules extend. It also adds the JVM
 * support bundle endpoint to the actuator endpoints.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;
import com.torronix.ratpack.internalinfo.InfoHeadersFeature;
import com.torronix.ratpack.internalinfo.InternalInfoFeature;
import com.torronix.ratpack.internalinfo.InternalInfoHandlers;
import com.torronix.ratpack.internalinfo.VersionAndHeadersHandlers;

import ratpack.func.Action;
import ratpack.handling.Chain;

public final class InternalInfoModule extends BaseModule {

  @Override
  protected void configure() {
    install(new ApplicationModule());
    install(new FeatureModule());
    Feature2.of(InternalInfoFeature.class, binder(), feature -> feature.optional().defaultEnabled());
    Feature3.of(InfoHeadersFeature.class, binder(), feature -> feature.optional());

    // Declaring the set before registering keeps it injectable even if no registration is made.
    Multibinder.newSetBinder(binder(), InternalInfoChainAction.class);
    InternalInfoChainAction.register(binder(), VersionAndHeadersHandlers.class);

    bind(InternalInfoHandlers.class);
    HandlerRegistry.bindHandlers(binder(), Handler2.class, InternalInfoHandlers.class);

    // Without these declarations, injecting Set<Authorizer> or Set<SecondaryChainAction> would
    // fail when no module adds one; an empty Authorizer set means only basic credentials, if any,
    // can grant access.
    Multibinder.newSetBinder(binder(), Authorizer.class);
    Multibinder.newSetBinder(binder(), SecondaryChainAction.class);
    bind(InternalInfoAuthHandler.class);

    install(new SupportBundleModule());
    InjectableSet.bindImplementations(binder(), ActuatorMarker.class).addBinding().to(JvmSupportBundleEndpoint.class);
  }

  /**
   * Returns the same class that is bound and registered as a handler above.
   */
  public static Class<? extends Action<Chain>> getHandlersClass() {
    return InternalInfoHandlers.class;
  }
}
