/*
 * Supplies an executor spec and fork settings; CachingSpecProvider remembers another
 * implementation's results.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testdistribution.api.executor.spec.ExecutorSpec;
import com.torronix.enterprise.testdistribution.api.executor.spec.ForkSpec;

interface SpecSource {
    ExecutorSpec getSpec();

    ForkSpec getSettings();
}
