/*
 * Agent command naming one input file by content hash; equality and hashing compare only that
 * hash.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface DownloadInputFileFromBrokerCommand extends AgentProtocolMessage {
    Class<? extends DownloadInputFileFromBrokerCommand> implClass = ImmutableDownloadInputFileFromBrokerCommand.class;
}
