/*
 * Streams a file or directory to a consumer as a gzip-compressed tar archive split into messages.
 * send first emits a ReceiveFileCommand with the id and whether the path is a directory. It then
 * has TarArchives write into a ChunkingOutputStream, which cuts the compressed bytes into 64 KiB
 * FileChunkMessage values. When the archive closes, it closes the chunking stream, and that emits
 * the final chunk marked last.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.obfuscated.transport.Envelope;
import com.torronix.enterprise.testdistribution.obfuscated.worker.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.FileTransferMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.ReceiveFileCommand;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

public class FileHashCache {
    private final Consumer<? super FileTransferMessage> consumer;

    public FileHashCache(Consumer<? super FileTransferMessage> consumer) {
        this.consumer = consumer;
    }

    /**
     * Returns the number of compressed bytes sent, not the entry count that TarArchives.archive
     * returns; I/O failures surface as UncheckedIOException.
     */
    public long send(Path requestedFile, String id) {
        try {
            consumer.accept(ReceiveFileCommand.create(id, Files.isDirectory(requestedFile)));
            ChunkingOutputStream out = new ChunkingOutputStream(consumer);
            TarArchives.archive(requestedFile, out);
            return out.getBytesWritten();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static class ChunkingOutputStream extends OutputStream {
        private final byte[] buffer = new byte[65536];
        private final Consumer<? super FileChunkMessage> chunkConsumer;
        private int bufferLength;
        private long bytesWritten;

        private ChunkingOutputStream(Consumer<? super FileChunkMessage> consumer) {
            chunkConsumer = consumer;
        }

        @Override
        public void write(int b) {
            // A full buffer is sent only when one more byte arrives, so the chunk sent by close is
            // empty only if nothing was written at all. Example: 150000 bytes go out as 65536,
            // then 65536, then 18928 marked last.
            if (bufferLength == buffer.length) {
                flushChunk(false);
            }
            buffer[bufferLength++] = (byte) b;
        }

        private void flushChunk(boolean last) {
            // Copies just the filled part, because the buffer is reused for the next chunk.
            byte[] content = new byte[bufferLength];
            System.arraycopy(buffer, 0, content, 0, bufferLength);
            chunkConsumer.accept(FileChunkMessage.create(Envelope.of(content), last));
            bytesWritten += bufferLength;
            bufferLength = 0;
        }

        @Override
        public void flush() {
            // Buffered data is only sent when the buffer is full or the stream is closed
        }

        @Override
        public void close() {
            // Sends whatever remains as the last chunk; if no bytes were written, this is an empty
            // chunk that is still marked last.
            flushChunk(true);
        }

        private long getBytesWritten() {
            return bytesWritten;
        }
    }
}
