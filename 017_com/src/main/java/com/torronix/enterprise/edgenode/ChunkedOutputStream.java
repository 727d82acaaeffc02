/*
 * Cuts written bytes into chunks of at most 64 KiB, hands each to the consumer as a
 * FileChunkMessage, marks the chunk sent by close as the end one, and counts the chunks and bytes
 * sent.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.FileChunkMessage;
import java.io.OutputStream;
import java.util.function.Consumer;

public class ChunkedOutputStream extends OutputStream {

  private static final int BUF_SIZE = 1 << 16; // 64k

  private final byte[] buffer = new byte[BUF_SIZE];
  private final Consumer<? super FileChunkMessage> consumer;

  private int count;
  private long chunkCount;
  private long totalBytes;

  public ChunkedOutputStream(Consumer<? super FileChunkMessage> consumer) {
    this.consumer = consumer;
  }

  @Override
  public void write(int b) {
    // A full buffer goes out only when one more byte arrives. Writing 65536 bytes and then closing
    // gives one end chunk; writing 65537 gives a full chunk and then a 1-byte end chunk.
    if (count == buffer.length) {
      emitChunk(false);
    }
    buffer[count++] = (byte) b;
  }

  private void emitChunk(boolean end) {
    chunkCount++;
    // The chunk is copied because the shared buffer is refilled afterwards.
    byte[] copy = new byte[count];
    System.arraycopy(buffer, 0, copy, 0, count);
    consumer.accept(FileChunkMessage.create(Content.of(copy), end));
    totalBytes += count;
    count = 0;
  }

  @Override
  public void flush() {
    // do nothing
  }

  @Override
  public void close() {
    // The end chunk is sent even when the buffer is empty, so an empty stream still yields one
    // zero-length end chunk.
    emitChunk(true);
  }

  public long getChunkCount() {
    return chunkCount;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

}
