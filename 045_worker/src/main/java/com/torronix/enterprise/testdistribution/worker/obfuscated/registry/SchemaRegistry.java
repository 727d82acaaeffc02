/*
 * Builds, once at class initialization, a single MessageEncoder for InboundMessage from a fixed
 * sequence of schema and message types. It hands that same instance to every caller. Registration
 * is a chain of alternating addTypes and addGroup calls on the builder, ending with build. Nothing
 * else in the class touches the encoder after that.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.registry;

import com.torronix.enterprise.testdistribution.worker.obfuscated.codec.MessageEncoder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ArraySchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.BooleanSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ByteArraySchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ClassSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ErrorCodeSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.EnumSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExceptionSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecutionEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.EventSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.FailureDetails;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.FieldSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.HandshakeStatusSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.InboundMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.LocationSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.MethodSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.NullableSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.NumberSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ObjectSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ReferenceTypeSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.Schema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.StackFrameSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.StackTraceSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.StringSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFailure;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestInfo;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ThreadSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.VirtualMachineSchema;

import java.time.Instant;

/**
 * Has no instance state; the class exists only to hold and expose the static encoder.
 */
public class SchemaRegistry {
    /**
     * Entries mix TYPE constants with plain Class literals: StackTraceElement, Instant,
     * TestInfo.Source, ObjectSchema.Field and MethodSchema.Parameters. Seven addTypes calls list
     * 11, 1, 3, 3, 6, 1 and 3 entries. Nine addGroup calls hold one entry each, except the one
     * pairing ErrorCodeSchema with ArraySchema. The builder receives the entries in exactly this
     * written sequence. An exception while building fails class initialization, after which every
     * later use of the class fails too.
     */
    private static final MessageEncoder<InboundMessage> registry = MessageEncoder.builder(InboundMessage.class)
            .addTypes(
                    VirtualMachineSchema.TYPE,
                    HandshakeStatusSchema.VALID_TYPE,
                    HandshakeStatusSchema.FAILED_TYPE,
                    ByteArraySchema.TYPE,
                    ReferenceTypeSchema.TYPE,
                    FailureDetails.TYPE,
                    FailureDetails.Detail.TYPE,
                    StackTraceElement.class,
                    StackTraceSchema.TYPE,
                    ThreadSchema.TYPE,
                    ClassSchema.TYPE
            )
            .addGroup(
                    EnumSchema.TYPE
            )
            .addTypes(
                    FieldSchema.TYPE
            )
            .addGroup(
                    BooleanSchema.TYPE
            )
            .addGroup(
                    ExecuteTestsCommand.TYPE
            )
            .addTypes(
                    ExceptionSchema.TYPE,
                    ExceptionSchema.Message.TYPE,
                    ExceptionSchema.Cause.TYPE
            )
            .addGroup(
                    StackFrameSchema.TYPE
            )
            .addTypes(
                    Instant.class,
                    TestInfo.TYPE,
                    TestInfo.Source.class
            )
            .addGroup(
                    EventSchema.TYPE
            )
            .addTypes(
                    ObjectSchema.TYPE,
                    ObjectSchema.Field.class,
                    LocationSchema.TYPE,
                    NullableSchema.TYPE,
                    StringSchema.TYPE,
                    StringSchema.Bounded.TYPE
            )
            .addGroup(
                    ErrorCodeSchema.TYPE,
                    ArraySchema.TYPE
            )
            .addTypes(
                    MethodSchema.Parameters.class
            )
            .addGroup(
                    TestFailure.TYPE
            )
            .addGroup(
                    ExecutionEvent.TYPE
            )
            .addTypes(
                    NumberSchema.Integer.TYPE,
                    NumberSchema.Long.TYPE,
                    NumberSchema.Double.TYPE
            )
            .addGroup(
                    Schema.TYPE
            )
            .build();

    /**
     * Returns the same encoder built at initialization on every call; it is never rebuilt here.
     */
    public static MessageEncoder<InboundMessage> getRegistry() {
        return registry;
    }
}
