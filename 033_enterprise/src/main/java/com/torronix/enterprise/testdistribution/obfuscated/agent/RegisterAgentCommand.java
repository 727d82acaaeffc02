/*
 * Registration command carrying a name, a hostname and a set of capabilities, all compared field
 * by field.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface RegisterAgentCommand extends AgentMessage {

    Class<? extends RegisterAgentCommand> implementation = RegisterAgentCommandImpl.class;

}
