/*
 * Throws a RuntimeException when the trigger-synthetic-error feature flag is enabled, and
 * otherwise does nothing.
 */
package com.torronix.scan.plugin.internal;

public final class SyntheticErrorCheck {

    public static void throwIfRequested() {
        if(FeatureFlags.isEnabled("develocity.scan.trigger-synthetic-error")) {
            throw new RuntimeException("Synthetic error.");
        }
    }
}
