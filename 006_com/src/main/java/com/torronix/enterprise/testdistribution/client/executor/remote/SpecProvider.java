/*
 * Supplies the ExecSpecResult and the InstantSerializer Java exec spec used for a remote run.
 * CachingSpecProvider can memoize both.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.command.ExecSpecResult;
import com.torronix.enterprise.testdistribution.obfuscated.command.InstantSerializer;

/**
 * Provides specs to run on remote system.
 */
interface SpecProvider {
    ExecSpecResult getExecSpecResult();

    InstantSerializer getJavaExecSpec();
}
