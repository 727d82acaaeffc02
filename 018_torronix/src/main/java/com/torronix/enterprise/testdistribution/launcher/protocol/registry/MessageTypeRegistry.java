/*
 * Collects every class that appears in launcher protocol messages into the shared messageTypes
 * registry, once at class initialization. Message classes go in through add, grouped by phase:
 * discovery, run start, test start and finish, output, errors, retries and Ping. addAll receives
 * the value types, enums and JDK classes those messages contain, such as Instant and
 * StackTraceElement.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.registry;

import com.torronix.enterprise.testdistribution.common.messaging.TypeRegistryBuilder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Ping;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestClassesSelected;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryOutcome;

import java.time.Instant;

public class MessageTypeRegistry {

    /**
     * Each group lists a message next to the types its fields use. TestStarted sits with Instant,
     * TestInfo and TestInfoKind, and TestFinished with TestResult and TestStatus. The discovery
     * group holds ThrowablePlaceholder, its AttributePlaceholder implementation and
     * StackTraceElement. Types shared by several messages, such as TestFilters and TestPlan,
     * appear only once.
     */
    public static final TypeRegistryBuilder<ProtocolMessage> messageTypes = TypeRegistryBuilder.of(ProtocolMessage.class)
        // test discovery
        .addAll(TestFilters.TYPE, TestPlan.VALID_TYPE, TestPlan.FAILED_TYPE, TestId.TYPE, ThrowablePlaceholder.TYPE, ThrowablePlaceholder.AttributePlaceholder.TYPE, StackTraceElement.class)
        .add(TestClassesSelected.TYPE)
        .add(TestPlanMessage.TYPE)
        .add(TestRunStarted.TYPE)

        .addAll(RetryConfig.TYPE)
        .add(TestStarted.TYPE)
        .addAll(Instant.class, TestInfo.TYPE, TestInfo.TestInfoKind.class)
        .add(TestFinished.TYPE)
        .addAll(TestResult.TYPE, TestResult.TestStatus.class)

        .add(SessionOutputEvent.TYPE, TestOutputReported.TYPE)
        .addAll(OutputMessage.OutputDestination.class)
        // errors
        .add(TestExecutionFailed.TYPE)

        // retries
        .add(RetryOutcome.TYPE)

        // miscellaneous
        .add(Ping.TYPE)
        .build();
}
