package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyConfig;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyFeature;

import java.util.function.Function;

public final class ContentSecurityPolicyModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new LoggingModule());
        ConfigValue.bindConfig(binder(), "/csp", ContentSecurityPolicyConfig.class);
        bind(CspReportHandler.class);
        bind(ContentSecurityPolicyGenerator.class);
        // Enabled by default, with a toggle that always reports true.
        FeatureBinding.of(ContentSecurityPolicyFeature.class, binder(), it -> it
            .visibility(FeatureVisibility.PUBLIC)
            .enabledByDefault()
            .toggleable().enabledWhen((Function<FeatureContext, Boolean>) context -> true)
        );
    }
}
