package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

/**
 * A command to register an agent with its name, hostname and capabilities.
 */
@Value.Immutable
public interface RegisterAgentCommand extends AgentMessage {

    /**
     * Points at the generated class; equality compares the name, the hostname and the whole
     * capability set.
     */
    Class<? extends RegisterAgentCommand> implementationClass = ImmutableRegisterAgentCommand.class;
}
