/*
 * Reports which test is currently running as a human-readable path of technical names. When a test
 * starts, its path is built from its parent's stored path, recorded under the test id and reported
 * as progress. When the test finishes, the entry is dropped, so the map only holds tests that are
 * still running.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.launcher.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestStartedEvent;
import com.torronix.nullability.Nullable;

import java.util.HashMap;
import java.util.Map;

class ProgressReportingListener implements TestExecutionListener {
	/**
	 * Holds only tests that have started and not yet finished; `onTestFinished` removes entries.
	 */
	private final Map<TestId, TestPath> testPaths = new HashMap<>();

	private final WorkerProgressListener progressListener;

	ProgressReportingListener(WorkerProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void onTestStarted(TestStartedEvent event) {
		TestInfo testInfo = event.getTestInfo();
		// A test with a parent relies on that parent still being in `testPaths`, i.e. started and
		// not yet finished; otherwise `get` yields null.
		TestPath testPath = testInfo.getParentId() == null
			? TestPath.root(testInfo)
			: testPaths.get(testInfo.getParentId()).child(testInfo);
		testPaths.put(event.getTestId(), testPath);
		// A `Supplier` is passed, so the path string is only built if the progress listener asks
		// for it.
		progressListener.onWorkerProgress(() -> "Executing " + testPath);
	}

	@Override
	public void onTestFinished(TestFinishedEvent event) {
		testPaths.remove(event.getTestId());
	}

	/**
	 * Immutable linked path from a test up to its root; each node stores only its own name and its
	 * parent.
	 */
	private static class TestPath {
		private static TestPath root(TestInfo testInfo) {
			return new TestPath(null, testInfo.getTechnicalName());
		}

		@Nullable
		private final TestPath parent;
		private final String name;

		private TestPath(@Nullable TestPath parent, String name) {
			this.parent = parent;
			this.name = name;
		}

		private TestPath child(TestInfo testInfo) {
			return new TestPath(this, testInfo.getTechnicalName());
		}

		/**
		 * Roots return their name directly; deeper paths join names from the root down, e.g. a
		 * root "Suite" with a child "test1" gives "Suite > test1".
		 */
		@Override
		public String toString() {
			if (parent == null) {
				return name;
			}
			return appendTo(new StringBuilder()).toString();
		}

		private StringBuilder appendTo(StringBuilder builder) {
			if (parent != null) {
				// Recursing into the parent first puts ancestors before this name.
				parent.appendTo(builder).append(" > ");
			}
			builder.append(name);
			return builder;
		}
	}
}
