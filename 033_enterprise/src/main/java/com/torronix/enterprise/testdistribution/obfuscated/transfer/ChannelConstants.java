/*
 * Holds the messaging layer's shared constants: two channel ids and three tagged codecs, one for
 * each root message type. Each codec maps small integer tags to concrete classes: valueCodec for
 * AgentMessage, messageCodec for Message and statusCodec for FileTransferMessage. Tags are scoped
 * to their own codec, so the same number names different classes in different codecs. All of these
 * are static finals built when the class loads, so every caller shares the same codec instances.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.obfuscated.worker.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.FileTransferMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.ReceiveFileCommand;
import com.torronix.enterprise.testdistribution.obfuscated.worker.RequestFileCommand;
import com.torronix.enterprise.testdistribution.obfuscated.worker.WorkerMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentCapability;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentStatusMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.RegisterAgentCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.StartWorkerCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.StopWorkerCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.UpdateAuthTokenCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.EstimateAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agents.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.Message;
import com.torronix.enterprise.testdistribution.obfuscated.agents.ObservedExecutionTimeMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.TestIdsMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.ExecutorAssignedCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agents.ReleaseExecutorCommand;
import com.torronix.enterprise.testdistribution.obfuscated.transport.ChannelId;
import com.torronix.enterprise.testdistribution.obfuscated.transport.MessageCodec;

import java.time.Instant;

public class ChannelConstants {
    /**
     * Fixed channel ids with the values 0 and 1, kept here so that every class referring to them
     * reads the same constant.
     */
    public static final ChannelId falseValue = ChannelId.of(0);
    public static final ChannelId trueValue = ChannelId.of(1);

    /**
     * Tags 1 to 8 for AgentMessage; tag 8 registers java.time.Instant itself rather than a message
     * implementation. The numbers identify a type within this codec, so renumbering or reusing one
     * changes which class a tag maps to.
     */
    public static final MessageCodec<AgentMessage> valueCodec = MessageCodec.taggedBuilder(AgentMessage.class)
        .register(1, RegisterAgentCommand.implementation)
        .register(2, AgentCapability.implementation)
        .register(3, StartWorkerCommand.implementation)
        .register(4, AgentIdleMessage.implementation)
        .register(5, StopWorkerCommand.implementation)
        .register(6, UpdateAuthTokenCommand.implementation)
        .register(7, AgentStatusMessage.implementation)
        .register(8, Instant.class)
        .build();

    /**
     * Tags 1 to 11 for Message; tag 5 is ChannelId itself. Tags 6 and 7 resolve through their
     * implementationClass constants to ImmutableReleaseAgentCommand and
     * ImmutableReleaseAllAgentsCommand.
     */
    public static final MessageCodec<Message> messageCodec = MessageCodec.taggedBuilder(Message.class)
        .register(1, EstimateAgentsCommand.implementationClass)
        .register(2, AgentsEstimatedMessage.implementationClass)
        .register(3, AcquireAgentsCommand.implementationClass)
        .register(4, AgentAssignedMessage.implementationClass)
        .register(5, ChannelId.class)
        .register(6, ExecutorAssignedCommand.implementationClass)
        .register(7, ReleaseExecutorCommand.implementationClass)
        .register(8, AgentDisconnectedMessage.implementationClass)
        .register(9, TestIdsMessage.implementationClass)
        .register(10, HistoricalExecutionTimesMessage.implementationClass)
        .register(11, ObservedExecutionTimeMessage.implementationClass)
        .build();

    /**
     * Tags 1 to 5 for file transfer; FileHashCache sends a ReceiveFileCommand (tag 3) and then
     * FileChunkMessage values (tag 4) through a consumer of this root type.
     */
    public static final MessageCodec<FileTransferMessage> statusCodec = MessageCodec.taggedBuilder(FileTransferMessage.class)
        .register(1, WorkerMessage.implementation)
        .register(2, RequestFileCommand.implementation)
        .register(3, ReceiveFileCommand.implementation)
        .register(4, FileChunkMessage.implementation)
        .register(5, WorkerReadyMessage.implementation)
        .build();
}
