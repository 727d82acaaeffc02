/*
 * Abstraction for running a test command with given fork options while streaming events to a
 * listener.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionResult;

public interface TestRunner {
	/**
	 * Returns the final result. Throws `TestExecutionFailure` when the run reports a failure, and
	 * `InterruptedException` when cancelled.
	 */
	TestExecutionResult execute(ExecuteTestsCommand executeTestsCommand, ForkOptions forkOptions, TestExecutionListener testExecutionListener) throws TestExecutionFailure, InterruptedException;
}
