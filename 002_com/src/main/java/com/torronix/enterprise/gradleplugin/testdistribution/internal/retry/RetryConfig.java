/*
 * Retry settings exposed as lazy providers, which the test distribution extension reads to derive
 * its own retry conventions.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal.retry;

import com.torronix.obfuscation.KeepMethods;

import org.gradle.api.provider.Provider;

@KeepMethods
public interface RetryConfig {
    
    Provider<Integer> getMaxRetries();

    Provider<Integer> getMaxFailures();

    Provider<Boolean> getFailOnPassedAfterRetry();
}
