/*
 * Wraps a transport envelope as a worker message. create() forwards to the value class, which
 * throws NullPointerException for a null payload and takes its equality, hash and printed form
 * from the envelope.
 */
package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.obfuscated.transport.Envelope;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkerMessage extends Message {

    Class<? extends WorkerMessage> implementation = WorkerMessageImpl.class;

    static WorkerMessage create(Envelope payload) {
        return WorkerMessageImpl.of(payload);
    }

    @Attribute(tag = 1, initial = true)
    Envelope getPayload();

}
