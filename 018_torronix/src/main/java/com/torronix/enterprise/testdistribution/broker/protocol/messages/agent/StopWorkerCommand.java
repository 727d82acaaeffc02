/*
 * Stop command with no content; as a singleton, all its instances compare equal and share hash
 * code zero.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface StopWorkerCommand extends AgentProtocolMessage {
    Class<? extends StopWorkerCommand> implClass = ImmutableStopWorkerCommand.class;
}
