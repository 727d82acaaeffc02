package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import org.immutables.value.Value;

/**
 * A single chunk of a file's content, flagged when it is the last one.
 */
@Value.Immutable
public interface FileChunkMessage extends Message {
    /**
     * Concrete class of every instance; create always returns a FileChunkMessageImpl, which throws
     * on a null content.
     */
    Class<? extends FileChunkMessage> TYPE = FileChunkMessageImpl.class;

    static FileChunkMessage create(Content content, boolean last) {
        return FileChunkMessageImpl.of(content, last);
    }

    Content getContent();

    boolean isLast();
}
