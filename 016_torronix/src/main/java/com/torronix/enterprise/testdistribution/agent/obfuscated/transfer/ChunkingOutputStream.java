/*
 * Splits written bytes into 64KB FileChunkMessage payloads handed to a consumer, and counts the
 * chunks and bytes sent. A chunk leaves only when the buffer must make room or on close, which
 * sends the remainder marked last.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.FileChunkMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import java.io.OutputStream;
import java.util.function.Consumer;

public class ChunkingOutputStream extends OutputStream {

    private final byte[] buffer = new byte[64 * 1024]; // 64KB chunks
    private final Consumer<? super FileChunkMessage> consumer;
    private int bufferedBytes;

    private long chunkCount;
    private long totalBytes;

    public ChunkingOutputStream(Consumer<? super FileChunkMessage> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void write(int b) {
        // The send is deferred until the next byte arrives, so after an exact multiple of 64KB the
        // chunk sent by close still carries data; 150,000 bytes give chunks of 65,536, 65,536 and
        // 18,928.
        if (bufferedBytes == buffer.length) {
            flushChunk(false);
        }
        buffer[bufferedBytes++] = (byte) b;
    }

    private void flushChunk(boolean last) {
        chunkCount++;
        byte[] chunkBytes = new byte[bufferedBytes];
        System.arraycopy(buffer, 0, chunkBytes, 0, bufferedBytes);
        consumer.accept(FileChunkMessage.create(Content.of(chunkBytes),
            last));
        totalBytes += bufferedBytes;
        bufferedBytes = 0;
    }

    @Override
    public void flush() {
        // no op
    }

    @Override
    public void close() {
        // Even with nothing written, this still sends one empty chunk marked last.
        flushChunk(true);
    }

    public long getChunkCount() {
        return chunkCount;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
