/*
 * Groups the advanced settings of three components: the app, the background processor and the
 * distribution broker. Each getter falls back to the default instance of its generated Immutable
 * class, so an unset section still yields a full object. Buildable binds it to ImmutableAdvanced
 * and its AdvancedBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface Advanced extends Buildable<Advanced, ImmutableAdvanced, ImmutableAdvanced.AdvancedBuilder> {
    /**
     * Used when no app section is set; the defaults come from the generated ImmutableAdvancedApp.
     */
    default AdvancedApp getApp() {
        return ImmutableAdvancedApp.getDefaultInstance();
    }

    /**
     * Used when no background processor section is set.
     */
    default AdvancedAppBackgroundProcessor getAppBackgroundProcessor() {
        return ImmutableAdvancedAppBackgroundProcessor.defaultInstance();
    }

    /**
     * This component type's factory is named getDefault, not getDefaultInstance like the app's
     * (the background processor's is defaultInstance).
     */
    default AdvancedDistributionBroker getDistributionBroker() {
        return ImmutableAdvancedDistributionBroker.getDefault();
    }

    interface Builder extends ConfigBuilder<Advanced, ImmutableAdvanced.AdvancedBuilder> {
    }
}
