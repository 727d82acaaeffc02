package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.Keep;

/**
 * The per-component settings with the built-in build cache node's; written from its generated
 * class {@code ImmutableAdvanced4} (no part held it): each getter falls back to its component's
 * default instance, as in {@link Advanced}.
 */
@Keep
@ApiDto
public interface Advanced_4 extends Buildable<Advanced_4, ImmutableAdvanced4, ImmutableAdvanced4.Builder> {
    default AdvancedApp getApp() {
        return ImmutableAdvancedApp.getDefaultInstance();
    }

    default AdvancedAppBackgroundProcessor getAppBackgroundProcessor() {
        return ImmutableAdvancedAppBackgroundProcessor.defaultInstance();
    }

    default AdvancedBuiltInBuildCacheNode getBuildCacheNode() {
        return ImmutableAdvancedBuiltInBuildCacheNode.defaultInstance();
    }

    default AdvancedDistributionBroker getDistributionBroker() {
        return ImmutableAdvancedDistributionBroker.getDefault();
    }

    interface Builder extends ConfigBuilder<Advanced_4, ImmutableAdvanced4.Builder> {
    }
}
