/*
 * Wraps one payload of type MessageCodecs as a message, built through the static factory.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.worker;

import com.torronix.enterprise.immutables.annotations.Attribute;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodecs;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkerMessage extends BrokerMessage {
    Class<? extends WorkerMessage> implClass = ImmutableWorkerMessage.class;

    /**
     * Delegates to the generated create, whose requireNonNull throws a NullPointerException
     * labelled payload when given null.
     */
    static WorkerMessage of(MessageCodecs payload) {
        return ImmutableWorkerMessage.create(payload);
    }

    @Attribute(tag = 1, initial = true)
    MessageCodecs getPayload();
}
