/*
 * Builds one shared Entry, rooted at Message.class, when the class is initialised, listing the
 * protocol's message types alongside the types their payloads use. Callers read the public static
 * final field types, and nothing in this class changes it afterwards. The chain mixes message TYPE
 * constants, nested Details types and two JDK classes, Instant and StackTraceElement, so it holds
 * more than Message subtypes alone.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.registry;

import com.torronix.enterprise.testdistribution.worker.obfuscated.common.Entry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Ready;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Validation;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Progress;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Goodbye;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Shutdown;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Failure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Heartbeat;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Cancel;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.Ping;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.ExecutionFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestRunResult;

import java.time.Instant;

/**
 * Type information for the protocol's message types and their payloads.
 */
public class TypeRegistry {

    /**
     * The chain starts from Message.class and then alternates single add calls with addAll groups.
     * Each group of supporting types sits next to a message type: Instant and TestInfo come right
     * after TestStartedEvent, and Progress.Details comes after TestFinishedEvent. Some addAll
     * calls pass only one argument, such as Goodbye.TYPE and Ping.Details.class. A new message or
     * payload type has to go into this chain before build(), because the field is final and cannot
     * be extended later.
     */
    public static final Entry<Message> types =
            Entry.of(Message.class)
                    .addAll(
                            Ready.TYPE,
                            Validation.VALID_TYPE,
                            Validation.FAILED_TYPE,
                            TestId.TYPE,
                            Failure.TYPE,
                            Failure.Details.TYPE,
                            StackTraceElement.class)
                    .add(Cancel.TYPE)
                    .add(Shutdown.TYPE)
                    .add(ExecuteTestsCommand.TYPE)
                    .addAll(Goodbye.TYPE)
                    .add(TestStartedEvent.TYPE)
                    .addAll(
                            Instant.class,
                            TestInfo.TYPE,
                            TestInfo.Details.class)
                    .add(TestFinishedEvent.TYPE)
                    .addAll(
                            Progress.TYPE,
                            Progress.Details.class)
                    .add(TestOutputEvent.TYPE)
                    .addAll(
                            Ping.Details.class)
                    .add(ExecutionFailure.TYPE)
                    .add(TestRunResult.TYPE)
                    .add(Heartbeat.TYPE)
                    .build();
}
