/*
 * Sets up the content security policy: installs the feature and config modules, binds
 * ContentSecurityPolicyConfig from the "/csp" config path, and binds the report handler and the
 * policy generator.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyConfig;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyFeature;
import com.torronix.ratpack.browsersecurity.csp.CspReportHandler;

import java.util.function.Function;

public final class ContentSecurityPolicyModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ConfigModule());
        ConfigValue.bindConfig(binder(), "/csp", ContentSecurityPolicyConfig.class);
        bind(CspReportHandler.class);
        bind(ContentSecurityPolicyGenerator.class);
        // Registers the CSP feature as visible to the UI, with an enablement predicate that
        // returns true for every context.
        Feature2.of(ContentSecurityPolicyFeature.class, binder(), it -> it
            .exposeToUi()
            .enabledWhen(context -> true)
        );
    }
}
