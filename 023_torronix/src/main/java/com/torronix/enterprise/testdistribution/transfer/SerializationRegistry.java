/*
 * Builds three static type registries that map small numeric ids to classes for serialization:
 * broker connection messages, test-distribution commands and messages, and file-transfer events.
 * Each registry is built for its own root type, and ids start again at 1 in each. The same number,
 * such as 1, therefore names a different class depending on the registry, so an id only has
 * meaning together with the registry that produced it. Two channel ids, 0 and 1, are also exposed
 * as shared constants.
 */
package com.torronix.enterprise.testdistribution.transfer;

import com.torronix.enterprise.testdistribution.common.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.common.protocol.TypeRegistry;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.event.Event;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.event.TransferCompletedEvent;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.event.TransferContentEvent;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.event.TransferFailedEvent;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.event.TransferRequestEvent;
import com.torronix.enterprise.testdistribution.job.message.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.job.message.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.AgentLostEvent;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.AgentReadyMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.AgentStatusMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.CancelJobCommand;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.DownloadResultCommand;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.JobCompletedEvent;
import com.torronix.enterprise.testdistribution.job.message.JobDescriptor;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.ReleaseAgentsCommand;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.ShutdownAgentCommand;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.job.StartAgentsCommand;
import com.torronix.enterprise.testdistribution.job.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.job.message.TestDistributionMessage;
import com.torronix.enterprise.testdistribution.job.message.UploadInputFileToBrokerCommand;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.ChannelClosedMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.ChannelOpenedMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.ConnectMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.ConnectedMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.ConnectionId;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.DisconnectMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.ErrorMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.Message;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.PingMessage;
import com.torronix.enterprise.testdistribution.internal.broker.protocol.message.PongMessage;

import java.time.Instant;

public class SerializationRegistry {
    /**
     * Fixed channel ids 0 and 1; as static constants, each is created once when the class loads
     * and is reused by every caller.
     */
    public static final ChannelId CHANNEL_ZERO = ChannelId.of(0);
    public static final ChannelId CHANNEL_ONE = ChannelId.of(1);

    /**
     * Connection-level registry: message types use register, while ConnectionId and
     * java.time.Instant use registerValue. Ids run from 1 to 10 with none repeated, and build()
     * produces the finished registry. Changing an existing number changes which class that number
     * maps to.
     */
    public static final TypeRegistry<Message> messageSerializer = TypeRegistry.builder(Message.class)
            .register(1, ConnectMessage.implementation)
            .registerValue(2, ConnectionId.implementation)
            .register(3, ConnectedMessage.implementation)
            .register(4, PingMessage.implementation)
            .register(5, PongMessage.implementation)
            .register(6, DisconnectMessage.implementation)
            .register(7, ErrorMessage.implementation)
            .registerValue(8, Instant.class)
            .register(9, ChannelOpenedMessage.implementation)
            .register(10, ChannelClosedMessage.implementation)
            .build();

    /**
     * Mixes two kinds of registration: AcquireAgentsCommand, AgentAssignedMessage and
     * UploadInputFileToBrokerCommand pass their implementation class, and the other types pass
     * their serializer object. JobDescriptor, SubscriptionId and ChannelId appear as fields of
     * those commands and go through registerValue instead of register. Ids 1 to 15 are each used
     * once.
     */
    public static final TypeRegistry<TestDistributionMessage> commandSerializer = TypeRegistry.builder(TestDistributionMessage.class)
            .register(1, StartAgentsCommand.serializer)
            .registerValue(2, SubscriptionId.serializer)
            .register(3, CancelJobCommand.serializer)
            .register(4, AcquireAgentsCommand.implementation)
            .registerValue(5, JobDescriptor.serializer)
            .register(6, AgentAssignedMessage.implementation)
            .registerValue(7, ChannelId.class)
            .register(8, AgentStatusMessage.serializer)
            .register(9, ShutdownAgentCommand.serializer)
            .register(10, AgentLostEvent.serializer)
            .register(11, DownloadResultCommand.serializer)
            .register(12, JobCompletedEvent.serializer)
            .register(13, AgentReadyMessage.serializer)
            .register(14, UploadInputFileToBrokerCommand.implementation)
            .register(15, ReleaseAgentsCommand.serializer)
            .build();

    /**
     * Holds only the four transfer events, numbered 1 to 4 in the order request, content,
     * completed and failed.
     */
    public static final TypeRegistry<Event> eventSerializer = TypeRegistry.builder(Event.class)
            .register(1, TransferRequestEvent.implementation)
            .register(2, TransferContentEvent.implementation)
            .register(3, TransferCompletedEvent.implementation)
            .register(4, TransferFailedEvent.implementation)
            .build();
}
