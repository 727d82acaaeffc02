/*
 * Declares the two values a source supplies, an ExecutorSettings and a ForkSpec;
 * CachedExecutorSource wraps one implementation to memoize both.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutorSettings;
import com.torronix.enterprise.testdistribution.obfuscated.model.ForkSpec;

interface ExecutorSource {
    ExecutorSettings requiredFiles();

    ForkSpec forkSpec();
}
