/*
 * Registers the content security policy pieces: config bound at /csp, the report route, the
 * singleton generator, and the feature, whose enabled check is set here to always answer true.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.ConfigModule;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.enterprise.edgenode.FeatureModule;

public final class ContentSecurityPolicyModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ConfigModule());

        ConfigBinder.bindConfigAt(binder(), "/csp", ContentSecurityPolicyConfig.class);

        bind(CspReportHandler.class);
        bind(ContentSecurityPolicyGenerator.class);

        Feature2.of(ContentSecurityPolicyFeature.class, binder(), cspFeature -> cspFeature
            .exposeToUi()
            .enabledWhen(context -> true)
        );
    }

}
