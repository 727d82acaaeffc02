/*
 * Contract for handling one command per call: discovery returns a TestPlan and execution returns a
 * TestExecutionResult, each reporting events to a listener as they arrive.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestExecutionResult;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestPlan;

public interface TestLauncher {
    TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, ForkOptions forkOptions, DiscoveryListener listener) throws InterruptedException;

    /**
     * TestExecutionFailure signals a failure reported by the run itself, distinct from
     * interruption of the calling thread.
     */
    TestExecutionResult executeTests(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, ExecutionListener listener) throws TestExecutionFailure, InterruptedException;
}
