package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

/**
 * A message that notifies an agent is idle.
 */
@Value.Immutable(singleton = true)
public interface AgentIdleMessage extends AgentMessage {

    /**
     * Points at the generated class, which is a singleton whose instances are all equal.
     */
    Class<? extends AgentIdleMessage> implementationClass = ImmutableAgentIdleMessage.class;
}
