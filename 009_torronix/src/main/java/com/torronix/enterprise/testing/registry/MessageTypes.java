/*
 * Builds two type registries once, when the class loads: one bounded by TestMessage and one by
 * DistributionContext. Both start from newMessageTypeBuilder, so they share a common set of value
 * types, and each then adds its own message and value types through chained builder calls.
 */
package com.torronix.enterprise.testing.registry;

import com.torronix.enterprise.testing.distribution.protocol.messages.DistributionContext;
import com.torronix.enterprise.testing.messages.FailureMessage;
import com.torronix.enterprise.testing.distribution.protocol.messages.InstantValue;
import com.torronix.enterprise.testing.messages.OutputMessage;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestCompletedEvent;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestDiscoveryEvent;
import com.torronix.enterprise.testing.messages.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestDistributionRequest;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestExecutionEvent;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestExecutorQueue;
import com.torronix.enterprise.testing.messages.TestId;
import com.torronix.enterprise.testing.messages.TestMessage;
import com.torronix.enterprise.testing.messages.TestPlan;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestResult;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestRetryConfig;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestStartedEvent;
import com.torronix.enterprise.testing.distribution.protocol.messages.TestsDiscoveredMessage;
import com.torronix.enterprise.testing.distribution.protocol.messages.ThrowableValue;
import com.torronix.enterprise.testing.serialization.types.MessageTypeRegistry;

import java.time.Instant;

public class MessageTypes {
    /**
     * Adds only the test-started event and the tests-discovered message to the shared value types.
     */
    public static final MessageTypeRegistry<TestMessage> testMessageType =
        newMessageTypeBuilder(TestMessage.class)
            .messageType(TestStartedEvent.TYPE)
            .messageType(TestsDiscoveredMessage.TYPE)
            .build();

    /**
     * Each messageTypes or valueTypes call given an empty Class array passes no extra classes
     * besides its first argument. Alongside generated types, valueTypes also takes JDK Instant and
     * the enums InstantValue.Format, EstimatedPartitionValue and OutputMessage.Destination.
     */
    public static final MessageTypeRegistry<DistributionContext> eventMessageType =
        newMessageTypeBuilder(DistributionContext.class)
            .messageType(TestDiscoveryEvent.TYPE)
            .valueType(TestRetryConfig.TYPE)
            .messageTypes(TestCompletedEvent.TYPE, new Class[0])
            .valueTypes(Instant.class, InstantValue.TYPE, InstantValue.Format.class)
            .messageTypes(TestDiscoveryStartedEvent.TYPE, new Class[0])
            .valueTypes(TestResult.TYPE, TestResult.EstimatedPartitionValue.class)
            .messageType(TestExecutorQueue.TYPE)
            .valueTypes(OutputMessage.Destination.class, new Class[0])
            .messageType(FailureMessage.TYPE)
            .messageType(TestExecutionEvent.TYPE)
            .build();

    /**
     * Adds the value types both registries share: the distribution request, the valid and failed
     * test plan types, test ids, throwable values with their frames, and JDK StackTraceElement.
     */
    private static <T> MessageTypeRegistry.Builder<T> newMessageTypeBuilder(Class<T> messageClass) {
        return MessageTypeRegistry.builder(messageClass)
            .valueTypes(TestDistributionRequest.TYPE,
               TestPlan.VALID_TYPE, TestPlan.FAILED_TYPE, TestId.TYPE,
               ThrowableValue.TYPE, ThrowableValue.Frame.TYPE,
                StackTraceElement.class);
    }
}
