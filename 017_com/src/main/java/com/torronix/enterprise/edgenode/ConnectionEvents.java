/*
 * Holds the fixed channel numbers and builds three tag-numbered message protocols: agent messages,
 * job messages and file-transfer messages. Each protocol is built once per protocol version. Each
 * accessor keeps its own ConcurrentHashMap keyed by version and calls MessageProtocol.tagBuilder
 * only on the first request for a version. Later callers for that version get the same cached
 * instance. The class is a static holder and cannot be instantiated.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentStatusMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.FileChunkMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.ReceiveOutputFileCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionEvents {

  public static final ChannelId CHANNEL_ID_0 = ChannelId.of(0);
  public static final ChannelId CHANNEL_ID_1 = ChannelId.of(1);
  /**
   * Channel 0: an agent's messages, or a build's job messages (as the agent and the build client open it).
   */
  public static final ChannelId MESSAGES = CHANNEL_ID_0;
  /**
   * MESSAGES and AGENT_CHANNEL are two names for channel 0, so both refer to the same ChannelId
   * value as CHANNEL_ID_0.
   */
  public static final ChannelId AGENT_CHANNEL = CHANNEL_ID_0;
  /**
   * Channel 1: the agent's worker channel, whose frames a relay hands to the borrowing build.
   */
  public static final ChannelId RELAY_CHANNEL = CHANNEL_ID_1;

  private ConnectionEvents() {
    // static api
  }

  /**
   * The map is sized to the number of protocol versions, which is also the most entries it can
   * ever hold.
   */
  private static final Map<ProtocolVersion2, MessageProtocol<AgentMessage>> AGENT_PROTOCOLS =
    new ConcurrentHashMap<>(ProtocolVersion2.values().length);

  /**
   * The numbers passed to register and registerTagged are the tags tied to each type. They are not
   * listed in numeric order (11, 12 and 13 sit among 1 to 10), so scan the whole chain for a free
   * number before adding a type. Reusing a number would give two types the same tag.
   */
  public static MessageProtocol<AgentMessage> agentMessageProtocol(ProtocolVersion2 protocolVersion) {
    // For an absent key, ConcurrentHashMap.computeIfAbsent runs the builder at most once, so
    // concurrent first callers for one version do not build two protocols.
    return AGENT_PROTOCOLS.computeIfAbsent(protocolVersion, key -> MessageProtocol.tagBuilder(AgentMessage.class, protocolVersion)
      .registerTagged(1, RegisterAgentCommand.implementationClass)
      .register(2, AgentCapability.TYPE)
      .register(11, PoolId.TYPE)
      .registerTagged(3, StartWorkerCommand.implementationClass)
      .register(12, JobDescriptor.implType)
      .register(13, SubscriptionId.implType)
      .registerTagged(4, AgentIdleMessage.TYPE)
      .registerTagged(5, StopWorkerCommand.implementationClass)
      .registerTagged(6, UpdateAuthTokenCommand.implementationClass)
      .registerTagged(7, AgentStatusMessage.TYPE)
      .register(8, Instant.class)
      .registerTagged(9, RequiredFilesStatusMessage.implementationClass)
      .registerTagged(10, DownloadInputFileFromBrokerCommand.TYPE)
      .build());
  }

  private static final Map<ProtocolVersion2, MessageProtocol<JobSpec>> JOB_PROTOCOLS =
    new ConcurrentHashMap<>(ProtocolVersion2.values().length);

  /**
   * Uses the same caching scheme as the agent protocol, for JobSpec types. Here the tags run 1 to
   * 16 in listed order.
   */
  public static MessageProtocol<JobSpec> jobSpecProtocol(ProtocolVersion2 protocolVersion) {
    return JOB_PROTOCOLS.computeIfAbsent(protocolVersion, key -> MessageProtocol.tagBuilder(JobSpec.class, protocolVersion).registerTagged(1, JobLimits.implementationClass)
      .register(2, SubscriptionId.implType)
      .registerTagged(3, AgentCount.implementationClass)
      .registerTagged(4, JobRequest.implementationClass)
      .register(5, JobDescriptor.implType)
      .registerTagged(6, AgentConnection.implementationClass)
      .register(7, ChannelId.class)
      .registerTagged(8, ReleaseAgentCommand.implType)
      .registerTagged(9, ReleaseAllAgentsCommand.implType)
      .registerTagged(10, AgentDetails.implementationClass)
      .registerTagged(11, QueryHistoricalExecutionTimesCommand.implType)
      .registerTagged(12, TestDurationHistory.implementationClass)
      .registerTagged(13, ObservedExecutionTimeMessage.implType)
      .registerTagged(14, UploadInputFileToBrokerCommand.implType)
      .registerTagged(15, ReacquireAgentCommand.implType)
      .registerTagged(16, CompatibleAgents.implementationClass)
      .build());
  }

  private static final Map<ProtocolVersion2, MessageProtocol<Message>> FILE_PROTOCOLS =
    new ConcurrentHashMap<>(ProtocolVersion2.values().length);

  /**
   * The file-transfer protocol registers four tags. They cover worker messages, the output-file
   * command, file chunks such as those ChunkedOutputStream emits, and the worker-ready message.
   */
  public static MessageProtocol<Message> fileMessageProtocol(ProtocolVersion2 protocolVersion) {
    return FILE_PROTOCOLS.computeIfAbsent(protocolVersion, key -> MessageProtocol.tagBuilder(Message.class, protocolVersion)
      .registerTagged(1, WorkerMessage.TYPE)
      .registerTagged(2, ReceiveOutputFileCommand.TYPE)
      .registerTagged(3, FileChunkMessage.TYPE)
      .registerTagged(4, WorkerReadyMessage.TYPE)
      .build());
  }

}
