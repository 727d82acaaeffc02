/*
 * Worker readiness signal with no data; create() always returns one shared instance, so every
 * ready message is the same object.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface WorkerReadyMessage extends Message {
    Class<? extends WorkerReadyMessage> TYPE = WorkerReadyMessageImpl.class;

    static WorkerReadyMessage create() {
        return WorkerReadyMessageImpl.of();
    }
}
