/*
 * Identifies one partition of a test session and derives the names used to report it. The session
 * supplies the session id and the executor. getTestIdString builds the base id, and getTestId,
 * getTestInfo and qualifyTestId all build on it. The lazy values are computed on first use and
 * then reused by each ImmutableTestExecutionContext instance.
 */
package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;

import org.immutables.value.Value;

@Value.Immutable
public interface TestExecutionContext {

    static TestExecutionContext of(TestSessionDescriptor session, int partitionNumber) {
        return ImmutableTestExecutionContext.of(session, partitionNumber);
    }

    TestSessionDescriptor getSession();

    /**
     * Position of partition within the session.
     */
    int getPartitionNumber();

    default TestExecutorDescriptor getExecutor() {
        return getSession().getTestExecutorDescriptor();
    }

    default SessionId getSessionId() {
        return getSession().getSessionId();
    }

    @Value.Lazy
    default TestId getTestId() {
        return TestId.create(getTestIdString());
    }

    @Value.Lazy
    default TestInfo getTestInfo() {
        return TestInfo.create(TestInfo.TestInfoKind.OTHER, getTestIdString(), StringUtils.capitalize(getDisplayName()), null);
    }

    default TestId qualifyTestId(TestId childId) {
        return TestId.create(String.format("%s-%s", getTestIdString(), childId.getValue()));
    }

    @Value.Lazy
    default String getDisplayName() {
        // For partition 2 on an executor named ci-1 this reads "partition 2 in session <session
        // id> on ci-1"; getTestInfo capitalizes its first letter.
        return String.format("partition %d in session %s on %s", getPartitionNumber(), getSessionId(), getExecutor().getName());
    };

    @Value.Lazy
    default String getTestIdString() {
        // Partition 2 gives "session-<session id>-partition-2", and qualifyTestId appends "-" and
        // a child id value to it.
        return String.format("session-%s-partition-%d", getSessionId(), getPartitionNumber());
    };

}
