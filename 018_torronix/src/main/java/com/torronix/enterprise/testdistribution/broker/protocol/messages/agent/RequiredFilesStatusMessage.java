/*
 * Reports which required files, by content hash, are missing and which are present; equality
 * compares both sets.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface RequiredFilesStatusMessage extends AgentProtocolMessage {
    Class<? extends RequiredFilesStatusMessage> implClass = ImmutableRequiredFilesStatusMessage.class;
}
