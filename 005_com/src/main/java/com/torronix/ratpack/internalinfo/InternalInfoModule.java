package com.torronix.ratpack.internalinfo;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;
import com.torronix.enterprise.edgenode.Authorizer;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.enterprise.edgenode.FeatureModule;
import com.torronix.enterprise.edgenode.InternalInfoChainAction;
import com.torronix.enterprise.edgenode.SecondaryChainAction;

/**
 * The internal info routes under the configured prefix: the open providers, and the sensitive ones
 * under "secure" behind the info credentials.
 */
public final class InternalInfoModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        Feature2.of(InternalInfoFeature.class, binder(), feature -> feature.optional().defaultEnabled());
        // Echoing request headers stays off unless turned on.
        Feature3.of(InfoHeadersFeature.class, binder(), feature -> feature.optional());
        // Declared so that the handlers get empty sets when nothing contributes.
        Multibinder.newSetBinder(binder(), InternalInfoChainAction.class);
        Multibinder.newSetBinder(binder(), SecondaryChainAction.class);
        Multibinder.newSetBinder(binder(), Authorizer.class);
        InternalInfoChainAction.register(binder(), VersionAndHeadersHandlers.class);
        HandlerRegistry.bindHandlers(binder(), Handler2.class, InternalInfoHandlers.class);
    }
}
