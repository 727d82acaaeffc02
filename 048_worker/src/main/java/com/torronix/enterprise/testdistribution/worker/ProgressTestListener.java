/*
 * Turns test start events into progress messages that name a test by its chain of ancestors, for
 * example "Suite > Nested > case". Each started test's path is stored under its id, so a child can
 * extend its parent's path when it starts. Finished tests are removed from the store. Output
 * events are not overridden here.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestStartedEvent;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Sends test progress updates to the {@link #progressListener}.
 */
class ProgressTestListener implements TestExecutionListener {

    /**
     * Holds paths of tests that have started and not yet finished. A test's parent must still be
     * in this map when the test starts; otherwise get returns null and the child call fails.
     */
    private final Map<TestId, TestPath> testPaths = new HashMap<>();

    private final WorkerProgressListener progressListener;

    ProgressTestListener(WorkerProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onTestStarted(TestStartedEvent event) {
        TestInfo testInfo = event.getTestInfo();
        TestPath testPath = (testInfo.getParentId() == null)
                ? TestPath.root(testInfo)
                : testPaths.get(testInfo.getParentId()).child(testInfo);
        testPaths.put(event.getTestId(), testPath);
        // The lambda defers building the text until the listener asks for it.
        progressListener.onWorkerProgress(() -> "Executing " + testPath);
    }

    @Override
    public void onTestFinished(TestFinishedEvent event) {
        testPaths.remove(event.getTestId());
    }

    /**
     * An immutable chain from leaf to root, in which children hold a reference to their parent's
     * node.
     */
    private static class TestPath {

        @Nullable
        private final TestPath parent;
        private final String name;

        private static TestPath root(TestInfo testInfo) {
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
            if (parent == null) {
                return name;
            } else {
                // For the chain A, B, C, appendTo recurses to A first and appends "A > ", then "B
                // > ", then "C", which gives "A > B > C". A root skips the builder and returns its
                // name.
                return appendTo(new StringBuilder()).toString();
            }
        }

        private StringBuilder appendTo(StringBuilder builder) {
            if (parent != null) {
                parent.appendTo(builder).append(" > ");
            }
            builder.append(name);
            return builder;
        }

    }

}
