/*
 * Builds and caches one serialization protocol per protocol version for each of three message
 * families: agent messages, client-broker messages and worker events. On the first request for a
 * version, each public method runs its builder chain once through computeIfAbsent on its family's
 * ConcurrentHashMap; later calls with that version return the same Protocol instance. Every chain
 * passes explicit numeric ids, and each family numbers its types separately, so one type can carry
 * different ids in different protocols.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentInfo;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentStatusMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.RequiredFilesStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StartWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StopWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.UpdateAuthTokenCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.FileChunkMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.ReceiveOutputFileCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentRequirementsMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ClientRegistrationMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.CompatibleAgentsMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ReleaseAgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.SubscriptionQuery;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.TestDurationRecord;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.TestDurationsMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.TestSelection;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.UnsubscribeMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Protocol;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SerializerRegistry {

    /**
     * Shared ChannelId constants for ids 0 and 1.
     */
    public static final ChannelId ZERO_ID = ChannelId.of(0);
    public static final ChannelId ONE_ID = ChannelId.of(1);

    /**
     * Sized to the number of protocol versions, since the map holds at most one entry per version.
     */
    private static final Map<ProtocolVersion, Protocol<AgentMessage>> AGENT_SERIALIZERS = new ConcurrentHashMap<>(ProtocolVersion.values().length);

    /**
     * The ids are passed as arguments rather than taken from call order; 11, 12 and 13 sit after 2
     * and 3. Each number appears once in this chain, so a new type needs an unused number. Value
     * types whose generated Impl fields carry TaggedFieldSerializer tags, such as JobDescriptor
     * and SubscriptionId, go through registerTag, as does Instant; message types use register.
     */
    public static Protocol<AgentMessage> agentSerializer(ProtocolVersion version) {
        return AGENT_SERIALIZERS.computeIfAbsent(
            version,
            (it) -> Protocol
                .builderFor(AgentMessage.class, it)
                .register(1, AgentInfo.TYPE)
                .registerTag(2, AgentCapability.TYPE)
                .registerTag(11, PoolId.TYPE)
                .register(3, StartWorkerCommand.TYPE)
                .registerTag(12, JobDescriptor.TYPE)
                .registerTag(13, SubscriptionId.TYPE)
                .register(4, AgentIdleMessage.TYPE)
                .register(5, StopWorkerCommand.TYPE)
                .register(6, UpdateAuthTokenCommand.TYPE)
                .register(7, AgentStatusMessage.TYPE)
                .registerTag(8, Instant.class)
                .register(9, RequiredFilesStatus.TYPE)
                .register(10, DownloadInputFileFromBrokerCommand.TYPE)
                .build());
    }

    private static final Map<ProtocolVersion, Protocol<Message>> MESSAGE_SERIALIZERS = new ConcurrentHashMap<>(ProtocolVersion.values().length);

    /**
     * Numbering is separate from the agent protocol: SubscriptionId is 2 here but 13 there, and
     * JobDescriptor is 5 here but 12 there. SubscriptionQuery is registered under its TYPE, the
     * generated ReacquireAgentCommandImpl class.
     */
    public static Protocol<Message> messageSerializer(ProtocolVersion version) {
        return MESSAGE_SERIALIZERS.computeIfAbsent(
            version,
            (it) -> Protocol
                .builderFor(Message.class, it)
                .register(1, AgentRequirementsMessage.TYPE)
                .registerTag(2, SubscriptionId.TYPE)
                .register(3, AgentsEstimatedMessage.TYPE)
                .register(4, AcquireAgentsCommand.TYPE)
                .registerTag(5, JobDescriptor.TYPE)
                .register(6, AgentAssignedMessage.TYPE)
                .registerTag(7, ChannelId.class)
                .register(8, ReleaseAgentMessage.TYPE)
                .register(9, UnsubscribeMessage.TYPE)
                .register(10, AgentDisconnectedMessage.TYPE)
                .register(11, TestSelection.TYPE)
                .register(12, TestDurationsMessage.TYPE)
                .register(13, TestDurationRecord.TYPE)
                .register(14, ClientRegistrationMessage.TYPE)
                .register(15, SubscriptionQuery.TYPE)
                .register(16, CompatibleAgentsMessage.TYPE)
                .build());
    }

    /**
     * worker2.Message is written fully qualified because the imported name Message already refers
     * to the messages2 type.
     */
    private static final Map<ProtocolVersion, Protocol<com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message>> EVENT_SERIALIZERS = new ConcurrentHashMap<>(ProtocolVersion.values().length);

    /**
     * Smallest family: four worker event types numbered 1 to 4, built once per version like the
     * others; FileChunkMessage, which ChunkingOutputStream produces, is id 3.
     */
    public static Protocol<com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message> eventSerializer(ProtocolVersion version) {
        return EVENT_SERIALIZERS.computeIfAbsent(
            version,
            (it) -> Protocol
                .builderFor(com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message.class, it)
                .register(1, WorkerMessage.TYPE)
                .register(2, ReceiveOutputFileCommand.TYPE)
                .register(3, FileChunkMessage.TYPE)
                .register(4, WorkerReadyMessage.TYPE)
                .build());
    }

    /**
     * Private constructor; the class only holds static caches and factory methods.
     */
    private SerializerRegistry() {
    }

}
