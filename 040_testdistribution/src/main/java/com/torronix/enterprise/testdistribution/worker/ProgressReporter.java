/*
 * Turns test start events into readable progress lines for the worker. Each started test is stored
 * under its id as a path linked up to its root, so the line for a nested test reads like "Suite >
 * Class > method". A finish event drops the entry. Output events are left to the listener
 * interface's default.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestEventListener;
import com.torronix.nullability.Nullable;

import java.util.HashMap;
import java.util.Map;

class ProgressReporter implements TestEventListener {

    /**
     * Holds paths only for tests that have started and not yet finished, keyed by test id; a
     * parent has to stay here while its children start.
     */
    private final Map<TestId, TestPath> testPaths = new HashMap<>();
    private final WorkerProgressListener progressListener;

    ProgressReporter(WorkerProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onEvent(TestEvent event) {
        TestInfo testInfo = event.getTestInfo();
        // A parent's path is looked up by parent id, so the parent's start event must arrive first
        // and its finish event later. With no entry, get returns null and the child() call throws.
        TestPath testPath = testInfo.getParentId() == null
                ? TestPath.root(testInfo)
                : testPaths.get(testInfo.getParentId()).child(testInfo);
        testPaths.put(event.getTestId(), testPath);
        progressListener.onWorkerProgress(() -> "Executing " + testPath);
    }

    @Override
    public void onEvent(TestFinishedEvent event) {
        testPaths.remove(event.getTestId());
    }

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
            }
            return appendTo(new StringBuilder()).toString();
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
