// Stand-in: a small replacement, written from its callers in this repo, for a class of the test-retry library
// that the parts import under a relocated prefix and that no registry serves here.
package com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.config;

/**
 * The retry settings as the retry executer reads them when the task runs.
 */
public interface TestRetryTaskExtensionAccessor {

    int getMaxRetries();

    int getMaxFailures();

    boolean getFailOnPassedAfterRetry();
}
