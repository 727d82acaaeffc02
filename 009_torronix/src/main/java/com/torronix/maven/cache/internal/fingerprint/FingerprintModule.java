/*
 * Binds MojoFingerprinter to GoalFingerprinter, so every injection of the former receives the
 * latter.
 */
package com.torronix.maven.cache.internal.fingerprint;

import com.torronix.maven.caching.goal.fingerprint.MojoFingerprinter;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.fingerprint.GoalFingerprinter;

/**
 * Fingerprinting of goal executions.
 */
public class FingerprintModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        bind(MojoFingerprinter.class).to(GoalFingerprinter.class);
    }
}
