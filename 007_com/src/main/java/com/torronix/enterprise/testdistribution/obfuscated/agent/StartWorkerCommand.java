/*
 * Agent message whose generated immutable form carries the hash of a worker jar.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface StartWorkerCommand extends AgentMessage {
    Class<? extends StartWorkerCommand> implementationClass = ImmutableStartWorkerCommand.class;
}
