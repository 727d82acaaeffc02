/*
 * Builds three type registries that tie integer tags to serializable classes, one for agent
 * protocol messages, one for broker messages and one for worker protocol messages. Each registry
 * starts from a base type, maps tags to the concrete classes derived from it and to the further
 * types those messages carry, and is built once into a static constant when the class loads. Tags
 * are scoped to one registry, so the same class can sit under different numbers: SubscriptionId is
 * 13 in the agent registry and 2 in the broker one, which means a tag only has meaning together
 * with its registry. In the agent registry, helper types are interleaved with the messages:
 * JobDescriptor at 12 and SubscriptionId at 13 sit beside StartWorkerCommand at 3, and PoolId at
 * 11 sits beside RegisterAgentCommand at 1. The highest tag there is therefore 13, not 10, and a
 * new entry needs an unused number such as 14.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.permissions;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.JobDescriptor;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.broker.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.EstimateAgentsCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.HistoricalTimeQuery;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.HistoricalTimeRecord;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.ReleaseAgentCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.ReleaseAllAgentsCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.SubscriptionAckCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.UploadInputFileToBrokerCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.AgentProtocolMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.AgentStatusMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.RegisterAgentCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.RequiredFilesStatusMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.StartWorkerCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.StopWorkerCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.agent.UpdateAuthTokenCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.FileChunkMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.ReadyNotice;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.ReceiveOutputFileCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.WorkerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.WorkerProtocolMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.common.messaging.ChannelId;
import com.torronix.enterprise.testdistribution.common.messaging.TypeRegistryBuilder;

import java.time.Instant;

public class ProtocolRegistry {

  /**
   * Channel ids for the integers 0 and 1, created once when the class loads and shared as public
   * constants.
   */
  public static final ChannelId tagZero = ChannelId.fromInt(0);

  public static final ChannelId tagOne = ChannelId.fromInt(1);

  // Message subtypes and other serialized types of the agent protocol, keyed by tag
  public static final TypeRegistryBuilder<AgentProtocolMessage> commandCodec =
    TypeRegistryBuilder.builder(AgentProtocolMessage.class)
      .registerSubtype(1, RegisterAgentCommand.implementationClass).registerType(2, AgentCapability.TYPE).registerType(11, PoolId.TYPE)
      .registerSubtype(3, StartWorkerCommand.implementationClass).registerType(12, JobDescriptor.implementationClass).registerType(13, SubscriptionId.implementationClass)
      .registerSubtype(4, AgentIdleMessage.implementationClass)
      .registerSubtype(5, StopWorkerCommand.implementationClass)
      .registerSubtype(6, UpdateAuthTokenCommand.implementationClass)
      .registerSubtype(7, AgentStatusMessage.implementationClass).registerType(8, Instant.class)
      .registerSubtype(9, RequiredFilesStatusMessage.implementationClass)
      .registerSubtype(10, DownloadInputFileFromBrokerCommand.implementationClass)
      .build();

  /**
   * Broker message registry. Helper types are numbered right after a message: SubscriptionId at 2
   * follows EstimateAgentsCommand at 1, JobDescriptor at 5 follows AcquireAgentsCommand at 4, and
   * ChannelId at 7 follows AgentAssignedMessage at 6. The highest tag used is 15, so a new entry
   * can take 16. Giving an existing class a different number changes which class that tag resolves
   * to in this registry.
   */
  public static final TypeRegistryBuilder<BrokerMessage> eventCodec =
    TypeRegistryBuilder.builder(BrokerMessage.class)
      .registerSubtype(1, EstimateAgentsCommand.implementation).registerType(2, SubscriptionId.implementationClass)
      .registerSubtype(3, AgentsEstimatedMessage.implementation)
      .registerSubtype(4, AcquireAgentsCommand.implementation).registerType(5, JobDescriptor.implementationClass)
      .registerSubtype(6, AgentAssignedMessage.implementation).registerType(7, ChannelId.class)
      .registerSubtype(8, ReleaseAgentCommand.implementationClass)
      .registerSubtype(9, ReleaseAllAgentsCommand.implementationClass)
      .registerSubtype(10, AgentDisconnectedMessage.implementation)
      .registerSubtype(11, HistoricalTimeQuery.implementationClass)
      .registerSubtype(12, HistoricalExecutionTimesMessage.implementation)
      .registerSubtype(13, HistoricalTimeRecord.implementationClass)
      .registerSubtype(14, UploadInputFileToBrokerCommand.implementationClass)
      .registerSubtype(15, SubscriptionAckCommand.implementationClass)
      .build();

  /**
   * Worker protocol registry with four subtypes under tags 1 to 4 and no extra helper types, so a
   * new subtype can take tag 5.
   */
  public static final TypeRegistryBuilder<WorkerProtocolMessage> requestCodec =
    TypeRegistryBuilder.builder(WorkerProtocolMessage.class)
      .registerSubtype(1, WorkerMessage.implementationClass)
      .registerSubtype(2, ReceiveOutputFileCommand.implementationClass)
      .registerSubtype(3, FileChunkMessage.implementationClass)
      .registerSubtype(4, ReadyNotice.implementationClass)
      .build();
}
