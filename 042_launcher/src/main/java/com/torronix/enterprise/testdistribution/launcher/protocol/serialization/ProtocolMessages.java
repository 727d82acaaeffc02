/*
 * Declares the two message protocols the launcher uses, one for discovery and one for execution.
 * Both start from a common builder that registers shared types (filters, plan results, test ids,
 * error info with its details, and stack-trace elements) and then add their own message and
 * supporting types. The resulting MessageProtocol instances are built once when the class
 * initializes and shared as constants.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.serialization;

import com.torronix.enterprise.testdistribution.common.messaging.MessageProtocol;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Acknowledgement;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Message;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolSettings;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestNode;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlanResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestsDiscovered;

import java.time.Instant;

public class ProtocolMessages {

    /**
     * Only the discovery request and its reply are added on top of the shared types.
     */
    public static final MessageProtocol<Message> discoveryType = messageTypeBuilder(Message.class)
        .message(DiscoverTestsCommand.TYPE)
        .message(TestsDiscovered.TYPE)
        .build();

    /**
     * Covers the run command with its retry config, per-test start and finish events with their
     * node, result and status types, protocol settings with acknowledgement payloads, and the
     * closing failure and retry-outcome messages.
     */
    public static final MessageProtocol<TestEvent> executionType = messageTypeBuilder(TestEvent.class)
        .message(ExecuteTestsCommand.TYPE)
        .types(RetryConfig.TYPE)
        .message(TestStarted.TYPE, new Class[0])
        .types(Instant.class, TestNode.TYPE, TestNode.Kind.class)
        .message(TestFinished.TYPE, new Class[0])
        .types(TestResult.TYPE, TestResult.Status.class)
        .message(ProtocolSettings.TYPE)
        .types(Acknowledgement.Payload.class, new Class[0])
        .message(ExecutionFailed.TYPE)
        .message(RetryOutcome.TYPE)
        .build();

    /**
     * Registers the shared types first, so both protocols can encode filters, test ids, plan
     * results and error info with stack traces.
     */
    private static <T> MessageProtocol.Builder<T> messageTypeBuilder(Class<T> messageClass) {
        return MessageProtocol.builder(messageClass)
            .types(
                TestFilters.TYPE,
                TestPlanResult.VALID_TYPE,
                TestPlanResult.FAILED_TYPE,
                TestId.TYPE,
                ErrorInfo.TYPE,
                ErrorInfo.ErrorDetail.TYPE,
                StackTraceElement.class
            );
    }
}
