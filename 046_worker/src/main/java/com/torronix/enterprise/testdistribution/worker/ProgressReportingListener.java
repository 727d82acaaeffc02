/*
 * Turns test start events into readable progress messages that show where the running test sits in
 * the test tree. Started tests are remembered by id together with a chain of names back to their
 * root, so a nested test's label is built by extending its parent's chain. Finished tests are
 * forgotten, and no message is sent when a test finishes.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestStartedEvent;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Reports per-test progress messages.
 */
class ProgressReportingListener implements TestExecutionListener {

    /**
     * Holds only tests that have started and not yet finished; a child's start needs its parent
     * still present here, because the lookup result is dereferenced directly.
     */
    private final Map<TestId, TestPath> testPaths = new HashMap<>();
    private final WorkerProgressListener progressListener;

    ProgressReportingListener(WorkerProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onTestStarted(TestStartedEvent event) {
        TestInfo testInfo = event.getTestInfo();
        TestPath testPath = testInfo.getParentId() == null
            ? TestPath.ofRoot(testInfo)
            : testPaths.get(testInfo.getParentId()).child(testInfo);

        testPaths.put(event.getTestId(), testPath);

        // The message is supplied lazily, so the path string is built only if the listener asks
        // for it; for example, a method test1 under a class ExampleTest yields Executing
        // ExampleTest > test1.
        progressListener.onWorkerProgress(() -> "Executing " + testPath);
    }

    @Override
    public void onTestFinished(TestFinishedEvent event) {
        // Removing finished tests keeps the map limited to tests that are currently running.
        testPaths.remove(event.getTestId());
    }

    /**
     * Chain of test names from the root test down to a nested test.
     */
    private static class TestPath {

        @Nullable
        private final TestPath parent;

        private final String name;

        private static TestPath ofRoot(TestInfo testInfo) {
            return new TestPath(null, testInfo.getTechnicalName());
        }

        private TestPath(@Nullable TestPath parent, String name) {
            this.parent = parent;
            this.name = name;
        }

        private TestPath child(TestInfo testInfo) {
            return new TestPath(this, testInfo.getTechnicalName());
        }

        @Override
        public String toString() {
            // A root returns its name directly without using a builder.
            if (parent == null) {
                return name;
            }

            return appendPath(new StringBuilder()).toString();
        }

        /**
         * Recurses to the root first, so names are appended from root to leaf, separated by " > ".
         */
        private StringBuilder appendPath(StringBuilder builder) {
            if (parent != null) {
                parent.appendPath(builder).append(" > ");
            }
            builder.append(name);
            return builder;
        }
    }
}
