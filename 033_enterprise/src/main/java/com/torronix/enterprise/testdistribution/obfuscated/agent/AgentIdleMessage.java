/*
 * Field-free message marking an agent as idle; every instance compares equal and hashes to 0.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface AgentIdleMessage extends AgentMessage {

    Class<? extends AgentIdleMessage> implementation = AgentIdleMessageImpl.class;

}
