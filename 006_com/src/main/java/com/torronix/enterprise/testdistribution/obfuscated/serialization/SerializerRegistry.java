/*
 * Builds one shared MessageProtocol for ProtocolMessage types when the class is initialized, and
 * hands out that same instance on every request. The protocol starts from the message types of
 * BaseSerializerModule. It then receives several groups of TYPE constants and the SessionId class
 * through serializers and messages calls, and build completes it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.serialization;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.BaseSerializerModule;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageProtocol;
import com.torronix.enterprise.testdistribution.obfuscated.command.ByteArraySerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.DurationSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.EnumSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.ExecSpecResult;
import com.torronix.enterprise.testdistribution.obfuscated.command.InstantSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.LongSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.IntegerSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.BooleanSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.StringSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.PathSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.obfuscated.command.OpenSessionRemotelyFailed;
import com.torronix.enterprise.testdistribution.obfuscated.command.OpenSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.obfuscated.command.ProcessedResourcePath;
import com.torronix.enterprise.testdistribution.obfuscated.command.MapSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.OptionalSerializer;

public class SerializerRegistry {

    /**
     * The chain runs once, during class initialization. If any call in it throws, initialization
     * fails with ExceptionInInitializerError, and later uses of SerializerRegistry fail with
     * NoClassDefFoundError. Which call a type goes through is fixed by this chain, not by its
     * class name: PathSerializer, LongSerializer, BooleanSerializer, IntegerSerializer and
     * EnumSerializer go through messages, while the other Serializer classes go through
     * serializers.
     */
    private static final MessageProtocol<ProtocolMessage> serializerModule =
        MessageProtocol.builder(BaseSerializerModule.getMessageTypes())
            .serializers(
                ExecSpecResult.TYPE,
                MapSerializer.TYPE,
                OptionalSerializer.TYPE,
                ProcessedResourcePath.TYPE,
                StringSerializer.TYPE,
                ByteArraySerializer.TYPE
            )
            .serializers(
                InstantSerializer.TYPE,
                DurationSerializer.TYPE
            )
            .messages(PathSerializer.TYPE)
            .messages(
                OpenSessionRemotelyCommand.TYPE,
                OpenSessionRemotelySucceeded.TYPE,
                OpenSessionRemotelyFailed.TYPE
            )
            .serializers(SessionId.class)
            .messages(
                LongSerializer.TYPE,
                BooleanSerializer.TYPE,
                IntegerSerializer.TYPE
            )
            .messages(EnumSerializer.TYPE)
            .build();


    /**
     * Returns the static field itself, so every caller gets the same protocol object.
     */
    public static MessageProtocol<ProtocolMessage> getSerializerModule() {
        return serializerModule;
    }

}
