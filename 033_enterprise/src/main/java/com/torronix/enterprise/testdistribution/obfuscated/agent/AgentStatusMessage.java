/*
 * Status message carrying an instant and a text; equality and hashing use both fields.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentStatusMessage extends AgentMessage {

    Class<? extends AgentStatusMessage> implementation = AgentStatusMessageImpl.class;

}
