/*
 * Callback contract for events from a test run. All three methods default to no-ops, so an
 * implementation overrides only what it needs. `combine` fans each event out to several listeners.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestStartedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface TestExecutionListener {
	default void onTestStarted(TestStartedEvent event) {}

	default void onOutput(TestOutputEvent event) {}

	default void onTestFinished(TestFinishedEvent event) {}

	static TestExecutionListener combine(TestExecutionListener... listeners) {
		// The varargs array is copied into a new list, so later changes to the caller's array
		// don't affect the combined listener. Events reach the listeners in argument order.
		List<TestExecutionListener> allListeners = new ArrayList<>(Arrays.asList(listeners));
		return new TestExecutionListener() {
			@Override
			public void onTestStarted(TestStartedEvent event) {
				allListeners.forEach(it -> it.onTestStarted(event));
			}

			@Override
			public void onOutput(TestOutputEvent event) {
				allListeners.forEach(it -> it.onOutput(event));
			}

			@Override
			public void onTestFinished(TestFinishedEvent event) {
				allListeners.forEach(it -> it.onTestFinished(event));
			}
		};
	}
}
