/*
 * Builds and caches message protocols per protocol version for two separate families, one typed on
 * Payload and one on Message. Each getter fills its static map through computeIfAbsent, so the
 * first call for a version builds the protocol and every later call for that version, from any
 * thread, gets the same instance. The cache is shared by all callers for the lifetime of the
 * class.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.obfuscated.agent.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.EstimateAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ObservedExecutionTimeMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.agent.QueryHistoricalExecutionTimesCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ReacquireAgentCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ReleaseAgentCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ReleaseAllAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.UploadInputFileToBrokerCommand;
import com.torronix.enterprise.testdistribution.obfuscated.job.JobDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.job.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.message.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.message.Message;
import com.torronix.enterprise.testdistribution.obfuscated.message.ReceiveOutputFileCommand;
import com.torronix.enterprise.testdistribution.obfuscated.message.WorkerMessage;
import com.torronix.enterprise.testdistribution.obfuscated.message.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.ChannelId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageProtocol;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.ProtocolVersion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodecRegistry {

    /**
     * Fixed channel ids built from 0 and 1, so callers can share these two values instead of
     * creating them again.
     */
    public static final ChannelId TAG_ZERO = ChannelId.of(0);
    public static final ChannelId TAG_ONE = ChannelId.of(1);

    private static final Map<ProtocolVersion, MessageProtocol<Object>> objectCodecs =
            new ConcurrentHashMap<>(ProtocolVersion.values().length);

    /**
     * Cache for getMessageCodec; its initial capacity equals the number of ProtocolVersion
     * constants, the most keys it can hold, so the map need not grow.
     */
    private static final Map<ProtocolVersion, MessageProtocol<Payload>> messageCodecs =
            new ConcurrentHashMap<>(ProtocolVersion.values().length);

    /**
     * Returns the cached Payload protocol for the version, building it on first use. Classes are
     * paired with the numbers 1 to 15, each used once, and message and value types share that one
     * sequence. The lambda ignores its argument and reads protocolVersion, which is the same key.
     * A null version fails, because ConcurrentHashMap rejects null keys.
     */
    public static MessageProtocol<Payload> getMessageCodec(ProtocolVersion protocolVersion) {
        return messageCodecs.computeIfAbsent(
                protocolVersion,
                __ -> MessageProtocol.protocolFor(Payload.class, protocolVersion)
                        .registerMessage(1, EstimateAgentsCommand.implementationClass)
                        .registerValue(2, SubscriptionId.IMPLEMENTATION_CLASS)
                        .registerMessage(3, AgentsEstimatedMessage.implementationClass)
                        .registerMessage(4, AcquireAgentsCommand.implementationClass)
                        .registerValue(5, JobDescriptor.IMPLEMENTATION_CLASS)
                        .registerMessage(6, AgentAssignedMessage.implementationClass)
                        .registerValue(7, ChannelId.class)
                        .registerMessage(8, ReleaseAgentCommand.implementationClass)
                        .registerMessage(9, ReleaseAllAgentsCommand.implementationClass)
                        .registerMessage(10, AgentDisconnectedMessage.implementationClass)
                        .registerMessage(11, QueryHistoricalExecutionTimesCommand.implementationClass)
                        .registerMessage(12, HistoricalExecutionTimesMessage.implementationClass)
                        .registerMessage(13, ObservedExecutionTimeMessage.implementationClass)
                        .registerMessage(14, UploadInputFileToBrokerCommand.implementationClass)
                        .registerMessage(15, ReacquireAgentCommand.implementationClass)
                        .build()
        );
    }

    /**
     * Separate cache for the Message family, keyed the same way as messageCodecs.
     */
    private static final Map<ProtocolVersion, MessageProtocol<Message>> eventCodecs =
            new ConcurrentHashMap<>(ProtocolVersion.values().length);

    /**
     * Builds the Message family once per version with numbers 1 to 4; this numbering is
     * independent of getMessageCodec, so the same number names different classes in the two
     * families.
     */
    public static MessageProtocol<Message> getEventCodec(ProtocolVersion protocolVersion) {
        return eventCodecs.computeIfAbsent(
                protocolVersion,
                __ -> MessageProtocol.protocolFor(Message.class, protocolVersion)
                        .registerMessage(1, WorkerMessage.implementationClass)
                        .registerMessage(2, ReceiveOutputFileCommand.implementationClass)
                        .registerMessage(3, FileChunkMessage.implementationClass)
                        .registerMessage(4, WorkerReadyMessage.implementationClass)
                        .build()
        );
    }

}
