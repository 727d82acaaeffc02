/*
 * Command carrying a worker jar hash string, which alone decides equality and hash code.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

@Value.Immutable
public interface StartWorkerCommand extends AgentMessage {

    Class<? extends StartWorkerCommand> implementation = StartWorkerCommandImpl.class;

}
