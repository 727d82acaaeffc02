package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BindingHelper;
import com.torronix.enterprise.buildcachenode.CoreServicesModule;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.ProviderModule;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;

public final class HealthCheckExecModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new FeatureModule());
        install(new ProviderModule());
        install(new CoreServicesModule());

        // Optional, so the app still starts with this feature disabled; exposeToUi lets the UI
        // show it.
        ConfigurableFeature.of(HealthCheckExecFeature.class, binder(), spec -> spec
            .exposeToUi()
            .optional());

        BindingHelper.bind(binder(), HealthCheckResultsEvent.class);

        bind(HealthCheckRunner.class).to(HealthCheckExecutor.class);

        // Explicit binding together with the Singleton annotation gives one shared executor behind
        // HealthCheckRunner.
        bind(HealthCheckExecutor.class);
    }
}
