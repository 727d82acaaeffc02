package com.torronix.ratpack.browsersecurity.csp;

import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ConfigModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.enterprise.buildcachenode.FeatureContext;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;

import java.util.function.Function;

public final class ContentSecurityPolicyModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ConfigModule());

        ConfigBinder.bindConfigAt(binder(), "/csp", ContentSecurityPolicyConfig.class);

        bind(CspReportHandler.class);
        bind(ContentSecurityPolicyGenerator.class);

        // Fixed and always enabled, with its state exposed to clients.
        ConfigurableFeature.of(ContentSecurityPolicyFeature.class, binder(), cspFeature -> cspFeature
            .withVisibility(Visibility.PUBLIC)
            .exposeToClient()
            .fixed()
            .enabledWhen((Function<FeatureContext, Boolean>) config -> true)
        );
    }

}
