/*
 * Turns test start events into progress messages that name the full path of the running test, such
 * as "Suite > Class > method". Each started test's path extends its parent's path, found by parent
 * id, and is stored under the test's own id. Finished events drop that entry. A parent's start
 * must therefore be seen before any of its children start.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.EventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestStartedEvent;
import com.torronix.nullability.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports worker test progress
 */
class ProgressEventListener implements EventListener {

    /**
     * Paths of tests that have started and not yet finished, keyed by test id; a parent's entry
     * must still be present when its child starts.
     */
    private final Map<TestId, TestPath> testPaths = new HashMap<>();
    private final WorkerProgressListener progressListener;

    ProgressEventListener(WorkerProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onStarted(TestStartedEvent event) {
        TestInfo testInfo = event.getTestInfo();
        TestPath testPath = (testInfo.getParentId() == null)
            ? TestPath.root(testInfo)
            : testPaths.get(testInfo.getParentId()).child(testInfo);
        testPaths.put(event.getTestId(), testPath);
        // The message string is only built when the progress listener calls the supplier.
        progressListener.onWorkerProgress(() -> "Executing " + testPath);
    }

    @Override
    public void onFinished(TestFinishedEvent event) {
        testPaths.remove(event.getTestId());
    }

    /**
     * Immutable linked chain of technical names from the root test down to one test; children
     * point at their parent's node rather than copying it.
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
                return appendPath(new StringBuilder())
                    .toString();
            }
        }

        /**
         * Recurses to the root first so names are written root-first, e.g. root A, child B,
         * grandchild C gives "A > B > C".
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
