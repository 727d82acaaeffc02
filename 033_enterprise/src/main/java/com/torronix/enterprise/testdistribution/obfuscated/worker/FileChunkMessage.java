/*
 * Carries one piece of content plus a flag marking the final chunk. create() passes both to the
 * value class, which throws NullPointerException for null content. Two chunks are equal only when
 * both content and flag match.
 */
package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import org.immutables.value.Value;

@Value.Immutable
public interface FileChunkMessage extends Message {

    Class<? extends FileChunkMessage> implementation = FileChunkMessageImpl.class;

    static FileChunkMessage create(Content content, boolean last) {
        return FileChunkMessageImpl.of(content, last);
    }

    @Attribute(tag = 1, initial = true)
    Content getContent();

    @Attribute(tag = 2, initial = true)
    boolean isLast();

}
