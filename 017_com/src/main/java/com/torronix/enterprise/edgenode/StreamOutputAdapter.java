/*
 * Adapts an OutputStream onto a BufferedWriteStream, copying each write into a new heap ByteBuf
 * sized exactly to that write and emitting it as one stream item.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBufAllocator;

import java.io.OutputStream;

import ratpack.stream.internal.BufferedWriteStream;

class StreamOutputAdapter extends OutputStream {

    final BufferedWriteStream stream;
    final ByteBufAllocator allocator;

    StreamOutputAdapter(BufferedWriteStream out, ByteBufAllocator byteBufAllocator) {
        stream = out;
        allocator = byteBufAllocator;
    }

    @Override
    public void write(int b) {
        stream.item(allocator.heapBuffer(1, 1).writeByte(b));
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // The copy lets the caller reuse its array; e.g. a 3-byte write emits one 3-byte buffer.
        stream.item(allocator.heapBuffer(len, len).writeBytes(b, off, len));
    }
}
