/*
 * Immutable message that wraps a single MessageEnvelope payload under tag 1.
 */
package com.torronix.enterprise.testdistribution.obfuscated.message;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageEnvelope;

import org.immutables.value.Value;

/**
 * Message wrapping a payload.
 */
@Value.Immutable
public interface WorkerMessage extends Message {
    Class<? extends WorkerMessage> IMPLEMENTATION = WorkerMessageImpl.class;

    /**
     * Delegates to the generated class, whose constructor throws a NullPointerException naming
     * payload when the payload is null. Equality and hash code then follow the payload's own.
     */
    static WorkerMessage of(MessageEnvelope payload) {
        return WorkerMessageImpl.of(payload);
    }

    @AttributeV1(tag = 1, initial = true)
    @AttributeV2(tag = 1)
    MessageEnvelope getPayload();
}
