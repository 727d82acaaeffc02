/*
 * Agent message with no fields that tells the worker to stop. create always returns the one shared
 * ImmutableStopWorkerCommand instance, so every instance compares equal.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import org.immutables.value.Value;

/**
 * Command to stop the worker.
 */
@Value.Immutable(singleton = true)
public interface StopWorkerCommand extends AgentMessage {
    Class<? extends StopWorkerCommand> TYPE = ImmutableStopWorkerCommand.class;

    static StopWorkerCommand create() {
        return ImmutableStopWorkerCommand.of();
    }
}
