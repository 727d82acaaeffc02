/*
 * Defines, once at class initialisation, the KryoProtocol over TestMessage that the worker reads
 * and writes with. It combines the forked launcher's execution messages with the worker's own
 * TestExecutionFailed and JvmOutputEvent, which implement TestMessage directly. The addTypes calls
 * list the values and enums carried inside messages, such as Instant, StackTraceElement and both
 * Destination enums. The register calls name the messages themselves.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.common;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutput;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.KryoProtocol;

import java.time.Instant;

/**
 * The test execution messages of the forked launcher (and the values they carry) that the worker
 * passes on to the build, and the worker's own outcome and output messages.
 */
public class CommonTypeRegistry {

    /**
     * Keep the order and contents matched with whichever side decodes these messages, since Kryo
     * registrations are resolved by their position in the list. The two worker classes are
     * registered by class rather than by a TYPE constant. Like the generated message values, they
     * have private no-argument constructors.
     */
    public static final KryoProtocol<TestMessage> types = KryoProtocol.builder(TestMessage.class)
            .addTypes(TestId.TYPE, TestInfo.TYPE, TestInfo.TestType.class, Instant.class, StackTraceElement.class)
            .addTypes(TestFailure.TYPE, TestFailure.CapturedValue.TYPE, TestResult.TYPE, TestResult.TestStatus.class)
            .addTypes(TestPlan2.VALID_TYPE, TestPlan2.FAILED_TYPE, TestFilters.TYPE, RetryConfig.TYPE)
            .addTypes(TestOutputEvent.Destination.class, JvmOutput.Destination.class)
            .register(TestRunCommand.TYPE)
            .register(TestEvent.TYPE, TestOutput.TYPE, TestFinishedEvent.TYPE)
            .register(RetryProgress.TYPE, RecoverableFailureOutcome.TYPE, TestExecutionFailed.class)
            .register(JvmOutputEvent.class)
            .build();
}
