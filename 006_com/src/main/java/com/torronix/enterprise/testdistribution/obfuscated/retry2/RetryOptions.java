/*
 * Read-only retry settings exposed as lazy Gradle providers: retry count, failure cap, and
 * pass-after-retry handling.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry2;

import com.torronix.obfuscation.KeepMethods;

import org.gradle.api.provider.Provider;

@KeepMethods
public interface RetryOptions {

    Provider<Integer> getMaxRetries();

    Provider<Integer> getMaxFailures();

    Provider<Boolean> getFailOnPassedAfterRetry();

}
