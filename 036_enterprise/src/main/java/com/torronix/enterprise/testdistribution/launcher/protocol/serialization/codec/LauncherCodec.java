/*
 * Builds a single MessageCodec for TestMessage once, when the class is initialised, and hands out
 * readers and writers over caller-supplied streams that all share it. The chain of registrations
 * determines which types the codec knows. The single-type calls name messages, and each addTypes
 * call lists the values and enums those messages carry, placed next to the first message that
 * carries them. Types sent inside a message, such as Instant or StackTraceElement, have to be
 * listed here as well.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.serialization.codec;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageReader;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageWriter;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.EmptyMessage;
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
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlanMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;

/**
 * The messages between a test launcher and its forked JVM. Both sides use this codec, so they
 * register the same types in the same order.
 */
public final class LauncherCodec {

    /**
     * Keep both ends in step. Appending a type at the end leaves the position of every earlier
     * registration unchanged, while inserting or reordering shifts the position of every type
     * after it.
     */
    private static final MessageCodec<TestMessage> CODEC = MessageCodec.builder(TestMessage.class)
        .addTypes(TestFilters.TYPE, TestPlan2.VALID_TYPE, TestPlan2.FAILED_TYPE, TestId.TYPE, TestFailure.TYPE, TestFailure.CapturedValue.TYPE, StackTraceElement.class)
        .addType(TestSelection.TYPE)
        .addType(TestPlanMessage.TYPE)
        .addType(TestRunCommand.TYPE)
        .addTypes(RetryConfig.TYPE)
        .addType(TestEvent.TYPE)
        .addTypes(Instant.class, TestInfo.TYPE, TestInfo.TestType.class)
        .addType(TestFinishedEvent.TYPE)
        .addTypes(TestResult.TYPE, TestResult.TestStatus.class)
        .addType(TestOutput.TYPE)
        .addTypes(TestOutputEvent.Destination.class)
        .addType(RetryProgress.TYPE)
        .addType(RecoverableFailureOutcome.TYPE)
        .addType(EmptyMessage.TYPE)
        .build();

    /**
     * No instances; all access goes through the static methods.
     */
    private LauncherCodec() {
    }

    public static MessageReader<TestMessage> reader(InputStream stream) {
        // Delegates to the shared codec, so readers and writers agree on the registered types.
        return CODEC.reader(stream);
    }

    public static MessageWriter<TestMessage> writer(OutputStream stream) {
        return CODEC.writer(stream);
    }

    /**
     * autoFlush is passed straight to the codec; the one-argument writer leaves the flushing
     * choice to MessageCodec.
     */
    public static MessageWriter<TestMessage> writer(OutputStream stream, boolean autoFlush) {
        return CODEC.writer(stream, autoFlush);
    }

}
