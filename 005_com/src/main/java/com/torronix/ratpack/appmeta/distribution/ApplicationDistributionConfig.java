/*
 * Holds the application-distribution setting as an interface, and its default method supplies the
 * value when nothing is configured. The `@ConfigLocation` annotation ties it to
 * "/appDistribution". `ImmutableApplicationDistributionConfig` implements it, and its builder
 * falls back to this default.
 */
package com.torronix.ratpack.appmeta.distribution;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
@ConfigLocation("/appDistribution")
public interface ApplicationDistributionConfig extends Buildable<ApplicationDistributionConfig, ImmutableApplicationDistributionConfig, ImmutableApplicationDistributionConfig.ImmutableApplicationDistributionConfigBuilder> {
    /**
     * `ImmutableApplicationDistributionConfig` copies this `HelmCluster` default whenever its
     * builder or JSON input leaves distribution unset.
     */
    default ApplicationDistribution getDistribution() {
        return ApplicationDistribution.HelmCluster;
    }

    interface ApplicationDistributionConfigBuilder extends ConfigBuilder<ApplicationDistributionConfig, ImmutableApplicationDistributionConfig.ImmutableApplicationDistributionConfigBuilder> {}
}
