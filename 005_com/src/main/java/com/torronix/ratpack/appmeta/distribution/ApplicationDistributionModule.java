/*
 * Binds the distribution config into Guice and exposes its single value as an injectable
 * `ApplicationDistribution`.
 */
package com.torronix.ratpack.appmeta.distribution;

import com.google.inject.Provides;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;

public final class ApplicationDistributionModule extends BaseModule {
    @Override
    protected void configure() {
        ConfigBinder.bindConfig(binder(), ApplicationDistributionConfig.class);
    }

    @Provides
    ApplicationDistribution provideDistribution(ApplicationDistributionConfig conf) {
        return conf.getDistribution();
    }
}
