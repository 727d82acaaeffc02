/*
 * Lazy Gradle providers for the two retry limits and the fail-on-passed-after-retry flag.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry;

import org.gradle.api.provider.Provider;

public interface RetrySettings {

    Provider<Integer> getMaxRetries();

    Provider<Integer> getMaxFailures();

    Provider<Boolean> getFailOnPassedAfterRetry();

}
