/*
 * Agent command to start a worker from a jar content hash and a job descriptor.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface StartWorkerCommand extends AgentProtocolMessage {
    Class<? extends StartWorkerCommand> implClass = ImmutableStartWorkerCommand.class;
}
