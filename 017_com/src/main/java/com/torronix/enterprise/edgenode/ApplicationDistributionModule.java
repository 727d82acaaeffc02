/*
 * Binds ApplicationDistributionConfig from configuration and exposes its distribution as an
 * injectable ApplicationDistribution.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.torronix.ratpack.appmeta.distribution.ApplicationDistribution;
import com.torronix.ratpack.appmeta.distribution.ApplicationDistributionConfig;

public final class ApplicationDistributionModule extends BaseModule {

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), ApplicationDistributionConfig.class);
    }

    @Provides
    ApplicationDistribution provideApplicationDistribution(ApplicationDistributionConfig conf) {
        return conf.getDistribution();
    }

}
