/*
 * Describes the value found under config path "/appDistribution", with
 * ApplicationDistributionConfigValue as its concrete type and that type's Builder as its builder.
 * The nested Builder interface ties those types together through ValueBuilder.
 */
package com.torronix.ratpack.appmeta.distribution;

import com.torronix.enterprise.edgenode.ApplicationDistributionConfigValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
@ConfigPath("/appDistribution")
public interface ApplicationDistributionConfig extends BuildableValue<ApplicationDistributionConfig, ApplicationDistributionConfigValue, ApplicationDistributionConfigValue.Builder> {
    /**
     * Yields HelmCluster unless an implementation overrides this default method.
     */
    default ApplicationDistribution getDistribution() {
        return ApplicationDistribution.HelmCluster;
    }

    interface Builder extends ValueBuilder<ApplicationDistributionConfig, ApplicationDistributionConfigValue.Builder> {
    }
}
