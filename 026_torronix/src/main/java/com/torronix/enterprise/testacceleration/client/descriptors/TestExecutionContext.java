/*
 * Describes one test partition within a session, and derives its test ID, display name and info
 * message from the session and the partition number. The generated class computes each lazy value
 * once per instance. getTestId and getTestInfo both build on getTestIdString.
 */
package com.torronix.enterprise.testacceleration.client.descriptors;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfoMessage;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.StringUtils;

import org.immutables.value.Value;

@Value.Immutable
public interface TestExecutionContext {

    static TestExecutionContext create(TestSessionDescriptor session, int partitionNumber) {
        return ImmutableTestExecutionContext.create(session, partitionNumber);
    }

    TestSessionDescriptor getSession();

    int getPartitionNumber();

    default TestExecutorDescriptor getTestExecutorDescriptor() {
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
    default TestInfoMessage getTestInfo() {
        return TestInfoMessage.create(TestInfoMessage.Kind.PARTITION, getTestIdString(), StringUtils.capitalize(getDisplayName()), null);
    }

    /**
     * Prefixes a child test's value with this partition's ID string and a dash, so IDs from
     * different partitions differ.
     */
    default TestId qualifiedTestId(TestId testId) {
        return TestId.create(String.format("%s-%s", getTestIdString(), testId.getValue()));
    }

    /**
     * For example, "partition 2 in session S on agent-1", which getTestInfo capitalizes.
     */
    @Value.Lazy
    default String getDisplayName() {
        return String.format("partition %d in session %s on %s", getPartitionNumber(), getSessionId(), getTestExecutorDescriptor().getName());
    }

    /**
     * For session S and partition 3 this yields session-S-partition-3.
     */
    @Value.Lazy
    default String getTestIdString() {
        return String.format("session-%s-partition-%d", getSessionId(), getPartitionNumber());
    }
}
