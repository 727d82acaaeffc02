/*
 * Worker message wrapping a single Content payload; create() rejects a null payload, and two
 * messages are equal when their payloads are equal.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkerMessage extends Message {
    Class<? extends WorkerMessage> TYPE = WorkerMessageImpl.class;

    static WorkerMessage create(Content payload) {
        return WorkerMessageImpl.of(payload);
    }

    Content getPayload();
}
