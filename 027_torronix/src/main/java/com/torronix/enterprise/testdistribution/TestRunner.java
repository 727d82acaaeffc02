package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.process.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

public interface TestRunner {

    /**
     * Discover the potential tests.
     * @param discoverTestsCommand The command.
     */
    TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, ForkOptions forkOptions, TestEventListener listener) throws InterruptedException;

    /**
     * Executes a set of tests in a test process.
     * @param executeTestsCommand The command.
     * @param forkOptions The fork options for the test process.
     * @param eventHandler A receiver for test events.
     * @return The result.
     */
    ExecutionFinishedMessage executeTests(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, TestEventHandler eventHandler) throws TestFailureException, InterruptedException;
}
