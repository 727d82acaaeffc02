/*
 * Holds the single MessageSerializers instance that ForkingTestLauncher uses for both the socket
 * writer and reader. It is built once in the static initializer from RegistryValue. The commands,
 * events and settings exchanged with the forked JVM, such as ExecuteTestsCommand, StopCommand and
 * OutputEvent, are registered as message types. Their nested parts, such as test identities,
 * outcomes, timestamps, result summaries, discovery events and channel kinds, are registered as
 * support types. JDK types (Instant, StackTraceElement) and the enum classes go in as Class
 * objects, beside the project's TYPE descriptors.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecutionStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputChannel;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.RegistryValue;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.StopCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestCompletedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestDiscoveryEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestEnvironment;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFailureEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFramework;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestIdentity;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestOutcome;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestResultSummary;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestRunState;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestSelection;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestSuiteIdentity;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestTimestamp;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.WorkerHeartbeat;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.WorkerSettings;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageSerializers;

import java.time.Instant;

public class MessageProtocol {

    /**
     * The builder interleaves the withSupportTypes and withMessageTypes calls, and the first call
     * registers support types before any message type.
     */
    private static final MessageSerializers<RegistryValue> SERIALIZERS = MessageSerializers.builder(RegistryValue.class)
        .withSupportTypes(TestIdentity.TYPE, TestOutcome.VALID_TYPE, TestOutcome.FAILED_TYPE, TestSuiteIdentity.TYPE, TestFramework.TYPE, TestFramework.Descriptor.TYPE, StackTraceElement.class)
        .withMessageTypes(TestEnvironment.TYPE)
        .withSupportTypes(ExecutionStartedEvent.TYPE)
        .withMessageTypes(TestSelection.TYPE)
        .withMessageTypes(ExecuteTestsCommand.TYPE)
        .withSupportTypes(TestRunState.TYPE)
        .withMessageTypes(TestStartedEvent.TYPE)
        .withSupportTypes(Instant.class, TestTimestamp.TYPE, TestTimestamp.Kind.class)
        .withMessageTypes(TestCompletedEvent.TYPE)
        .withSupportTypes(TestResultSummary.TYPE, TestResultSummary.Status.class)
        .withMessageTypes(OutputEvent.TYPE, WorkerHeartbeat.TYPE)
        .withSupportTypes(OutputChannel.ChannelKind.class)
        .withMessageTypes(TestFailureEvent.TYPE)
        .withMessageTypes(WorkerSettings.TYPE)
        .withSupportTypes(TestDiscoveryEvent.Started.TYPE, TestDiscoveryEvent.Discovered.TYPE, TestDiscoveryEvent.Completed.TYPE)
        .withMessageTypes(StopCommand.TYPE)
        .build();

    /**
     * Each call returns the same instance, built once when the class is initialised.
     */
    public static MessageSerializers<RegistryValue> serializers() {
        return SERIALIZERS;
    }

}
