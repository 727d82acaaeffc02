package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdvanced;
import com.torronix.enterprise.edgenode.ImmutableAdvancedApp;
import com.torronix.enterprise.edgenode.ImmutableAdvancedAppBackgroundProcessor;
import com.torronix.enterprise.edgenode.ImmutableAdvancedDistributionBroker;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

/**
 * Groups per-component settings. Each getter falls back to the default instance of its component
 * type when nothing is set.
 */
@Keep
@ValueType
public interface Advanced extends BuildableValue<Advanced, ImmutableAdvanced, ImmutableAdvanced.Builder> {
    default AdvancedApp getApp() {
        return ImmutableAdvancedApp.getDefaultInstance();
    }

    default AdvancedAppBackgroundProcessor getAppBackgroundProcessor() {
        return ImmutableAdvancedAppBackgroundProcessor.getDefaultInstance();
    }

    /**
     * This component type's factory is named defaultInstance, not getDefaultInstance like the
     * others.
     */
    default AdvancedDistributionBroker getDistributionBroker() {
        return ImmutableAdvancedDistributionBroker.defaultInstance();
    }

    interface AdvancedBuilder extends ValueBuilder<Advanced, ImmutableAdvanced.Builder> {
    }
}
