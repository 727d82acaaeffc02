/*
 * Wires endpoint auth auditing. The declaration feature is enabled only in DEV mode, the log
 * auditor joins the auditor set injected into EndpointAuthHandler, and the handler itself is
 * bound.
 */
package com.torronix.endpoint.auth;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.appmeta.version.VersionModule;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

public class EndpointAuthModule extends BaseModule {

    @Override
    protected void configure() {
        install(new VersionModule());
        install(new FeatureModule());
        Feature.of(EndpointAuthDeclarationFeature.class, binder(), c -> c.allowAll().enableIf(ctx -> ctx.environment().mode == AppEnv.DEV));

        // Further auditors are added as more bindings on this same set binder.
        Multibinder.newSetBinder(binder(), EndpointAuthAuditor.class).addBinding().to(EndpointAuthLogAuditor.class);
        bind(EndpointAuthHandler.class);
    }

}
