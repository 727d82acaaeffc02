package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.ratpack.internalinfo.InfoHeadersFeature;
import com.torronix.ratpack.internalinfo.InternalInfoFeature;
import com.torronix.ratpack.internalinfo.InternalInfoHandlers;

import ratpack.func.Action;
import ratpack.handling.Chain;

public final class InternalInfoModule extends BaseModule {

  @Override
  protected void configure() {
    install(new CoreServicesModule());
    install(new ExtensionsModule());
    FeatureBinder.of(InternalInfoFeature.class, binder(), InternalInfoFeatureFactory::create);
    HeadersFeatureBinder.of(InfoHeadersFeature.class, binder(), feature -> feature.getServerConfig().getInfoHeaders());

    // Declares the set even if nothing else contributes to it, so that injecting Set<ChainAction>
    // gives an empty set instead of failing.
    Multibinder.newSetBinder(binder(), ChainAction.class);
    ChainAction.bind(binder(), InternalInfoRoutes.class);

    bind(InternalInfoHandlers.class);
    HandlerBinder.bind(binder(), InternalInfoHandlerBinding.class, InternalInfoHandlers.class);

    // These empty declarations let AuthorizedHandler receive an empty Set<Authorizer> when no
    // authorizer is bound, and its not-found fallback depends on that.
    Multibinder.newSetBinder(binder(), Authorizer.class);
    Multibinder.newSetBinder(binder(), ExtraChainAction.class);
    ExtraChainAction.bind(binder(), AdminRoutes.class);
    bind(AuthorizedHandler.class);

    install(new SupportModule());
    ExtensionBinder.newSetBinder(binder(), SupportEndpoint.class).addBinding().to(JvmSupportBundleEndpoint.class);
  }

  public static Class<? extends Action<Chain>> getHandlersClass() {
    return InternalInfoHandlers.class;
  }
}
