/*
 * Turns test start events into readable progress messages that show where in the test tree
 * execution currently is. Each started test gets a node linked to its parent's node. The node is
 * stored by test id until the test finishes, so a child's label can include every enclosing
 * container.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.EventSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.ReferenceTypeSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.StackFrameSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.TestInfo;
import com.torronix.nullability.Nullable;

import java.util.HashMap;
import java.util.Map;

class ProgressTracker implements TestEventListener {

    /**
     * Holds only tests that have started and not yet finished; a child's start event is looked up
     * against its parent while the parent is still here.
     */
    private final Map<ReferenceTypeSchema, TestNode> activeTests = new HashMap<>();
    private final WorkerProgressListener progressListener;

    ProgressTracker(WorkerProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onTestStarted(StackFrameSchema message) {
        TestInfo testInfo = message.getTestInfo();
        TestNode currentNode;
        if (testInfo.getParentId() == null) {
            currentNode = TestNode.root(testInfo);
        } else {
            TestNode parentNode = activeTests.get(testInfo.getParentId());
            currentNode = parentNode.child(testInfo);
        }
        activeTests.put(message.getTestId(), currentNode);
        // The label is built lazily inside the supplier, so the path is only assembled if the
        // listener asks for it; a root "suite" with child "test1" gives "Executing suite > test1".
        progressListener.onWorkerProgress(() -> "Executing " + currentNode);
    }

    @Override
    public void onTestFinished(EventSchema message) {
        activeTests.remove(message.getTestId());
    }

    private record TestNode(@Nullable TestNode parent, String technicalName) {

        private static TestNode root(TestInfo testInfo) {
            return new TestNode(null, testInfo.getTechnicalName());
        }

        private TestNode child(TestInfo childInfo) {
            return new TestNode(this, childInfo.getTechnicalName());
        }

        @Override
        public String toString() {
            if (parent == null) {
                return technicalName;
            }
            return appendPath(new StringBuilder()).toString();
        }

        /**
         * Recurses to the root before appending, so names come out outermost first, joined by " >
         * ".
         */
        private StringBuilder appendPath(StringBuilder sb) {
            if (parent != null) {
                parent.appendPath(sb)
                        .append(" > ");
            }
            sb.append(technicalName);
            return sb;
        }

    }

}
