/*
 * Builds the shared serialization codecs for three message families: agent messages, broker
 * commands and events. Each codec is built once, in static initialization, through Codec.builder,
 * which pairs numeric tags with concrete implementation classes. registerSubtype adds members of
 * the codec's root type, and registerType adds supporting value classes such as Instant,
 * SubscriptionId and IntValue. Tag numbers recur across the three codecs, so a number identifies a
 * class only within the codec that registered it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.filetransfer;

import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentCapability;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentStatusMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.RegisterAgentCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.RequiredFilesStatusMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.StartWorkerCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.StopWorkerCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agent.UpdateAuthTokenCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentDisconnectedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentRegistration;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentsEstimatedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.EstimateAgentsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.Message;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.ProjectCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.RootCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.TestFinishedCommand;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.TestsSelectedCommand;
import com.torronix.enterprise.testdistribution.obfuscated.events.Attachment;
import com.torronix.enterprise.testdistribution.obfuscated.events.Event;
import com.torronix.enterprise.testdistribution.obfuscated.events.FinishEvent;
import com.torronix.enterprise.testdistribution.obfuscated.events.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.events.StartEvent;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.Codec;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.IntValue;

import java.time.Instant;

/**
 * Holds only static final constants, which are set when the class is first loaded.
 */
public class CodecRegistry {

  /**
   * These false and true flags are IntValue 0 and 1, and commandCodecs registers IntValue as type
   * 7.
   */
  public static final IntValue falseFlag = IntValue.of(0);
  public static final IntValue trueFlag = IntValue.of(1);

  /**
   * Codec for messages rooted at AgentMessage, taking classes from each type's implementationClass
   * field. Tag 2 (AgentCapability) and tag 8 (Instant) are registered as supporting types; every
   * other tag is an AgentMessage subtype.
   */
  public static final Codec<AgentMessage> messageCodecs =
    com.torronix.enterprise.testdistribution.obfuscated.serialization.Codec.builder(AgentMessage.class)
      .registerSubtype(1, RegisterAgentCommand.implementationClass)
      .registerType(2, AgentCapability.implementationClass)
      .registerSubtype(3, StartWorkerCommand.implementationClass)
      .registerSubtype(4, AgentIdleMessage.implementationClass)
      .registerSubtype(5, StopWorkerCommand.implementationClass)
      .registerSubtype(6, UpdateAuthTokenCommand.implementationClass)
      .registerSubtype(7, AgentStatusMessage.implementationClass)
      .registerType(8, Instant.class)
      .registerSubtype(9, RequiredFilesStatusMessage.implementationClass)
      .registerSubtype(10, DownloadInputFileFromBrokerCommand.implementationClass)
      .build();

  /**
   * Codec for messages rooted at Message, taking classes from each interface's implementation
   * constant. For example, tag 8 resolves through AgentCommand.implementation to
   * ReleaseAgentCommand, and tag 9 through RootCommand to ReleaseAllAgentsCommand. SubscriptionId
   * (2), ProjectCommand (5) and IntValue (7) are registered as plain types rather than subtypes.
   */
  public static final Codec<Message> commandCodecs =
    com.torronix.enterprise.testdistribution.obfuscated.serialization.Codec.builder(Message.class)
      .registerSubtype(1, EstimateAgentsCommand.implementation)
      .registerType(2, SubscriptionId.implementation)
      .registerSubtype(3, AgentsEstimatedMessage.implementation)
      .registerSubtype(4, AcquireAgentsCommand.implementation)
      .registerType(5, ProjectCommand.implementation)
      .registerSubtype(6, AgentAssignedMessage.implementation)
      .registerType(7, IntValue.class)
      .registerSubtype(8, AgentCommand.implementation)
      .registerSubtype(9, RootCommand.implementation)
      .registerSubtype(10, AgentDisconnectedMessage.implementation)
      .registerSubtype(11, TestsSelectedCommand.implementation)
      .registerSubtype(12, HistoricalExecutionTimesMessage.implementation)
      .registerSubtype(13, TestFinishedCommand.implementation)
      .registerSubtype(14, AgentRegistration.implementation).build();

  /**
   * Codec for events rooted at Event, with four subtypes tagged 1 to 4.
   */
  public static final Codec<Event> eventCodecs = Codec.builder(Event.class)
      .registerSubtype(1, StartEvent.implementationClass)
      .registerSubtype(2, Payload.implementationClass)
      .registerSubtype(3, Attachment.implementationClass)
      .registerSubtype(4, FinishEvent.implementationClass)
      .build();
}
