/*
 * One file chunk: content plus a flag marking the final chunk.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.worker;

import com.torronix.enterprise.immutables.annotations.Attribute;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodecs;

import org.immutables.value.Value;

@Value.Immutable
public interface FileChunkMessage extends BrokerMessage {
    Class<? extends FileChunkMessage> implClass = ImmutableFileChunkMessage.class;

    @Attribute(tag = 1, initial = true)
    MessageCodecs getContent();

    /**
     * The generated constructor defaults this to false; equality and hashing include it alongside
     * content.
     */
    @Attribute(tag = 2, initial = true)
    boolean isLast();
}
