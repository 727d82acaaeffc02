/*
 * Immutable message carrying one chunk's MessageEnvelope and a flag that marks the final chunk.
 * Tags 1 and 2 match the serializer tags on the generated fields, so renumbering them changes the
 * encoded form.
 */
package com.torronix.enterprise.testdistribution.obfuscated.message;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageEnvelope;

import org.immutables.value.Value;

@Value.Immutable
public interface FileChunkMessage extends Message {
    Class<? extends FileChunkMessage> IMPLEMENTATION = FileChunkMessageImpl.class;

    @AttributeV1(tag = 1, initial = true)
    @AttributeV2(tag = 1)
    MessageEnvelope getContent();

    @AttributeV1(tag = 2, initial = true)
    @AttributeV2(tag = 2)
    boolean isLast();
}
