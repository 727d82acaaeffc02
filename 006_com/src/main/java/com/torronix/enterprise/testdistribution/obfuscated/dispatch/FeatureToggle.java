/*
 * Immutable single boolean flag telling whether a feature is enabled, created through of.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import org.immutables.value.Value;

@Value.Immutable
public interface FeatureToggle {
    static FeatureToggle of(boolean enabled) {
        return ImmutableDistributionConfig.of(enabled);
    }

    boolean isEnabled();
}
