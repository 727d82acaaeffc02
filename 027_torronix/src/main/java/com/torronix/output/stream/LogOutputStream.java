/*
 * Collects written bytes and hands them as text to a handler when a write ends on a line
 * terminator, when 1 MiB has built up, or on flush and close. The text is decoded with the
 * platform charset and keeps its line terminators.
 */
package com.torronix.output.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class LogOutputStream extends OutputStream {

    private final ByteArrayOutputStream buffer;
    private final byte newlineByte;
    private final TextHandler handler;
    private boolean closed;

    public LogOutputStream(TextHandler handler) {
        this.handler = handler;
        buffer = new ByteArrayOutputStream();
        // Only the last byte of the platform separator is kept; '\n' also always counts as a line
        // end.
        byte[] bytes = System.lineSeparator().getBytes();
        newlineByte = bytes[bytes.length - 1];
    }

    @Override
    public void close() {
        // Remaining buffered text is emitted on close; later writes throw, but flush still works.
        closed = true;
        flush();
    }

    @Override
    public void write(final int b) throws IOException {
        if (closed) {
            throw new IOException("The stream has been closed.");
        }

        buffer.write(b);

        // emit on line end, or once 1 MiB has been buffered
        if (isLineEnd(b) || buffer.size() >= 1024 * 1024) {
            flush();
        }
    }

    private boolean isLineEnd(int value) {
        byte currentByte = (byte) (value & 0xFF);
        return currentByte == newlineByte || currentByte == '\n';
    }

    @Override
    public void write(byte[] b, final int off, final int len) throws IOException {
        if (closed) {
            throw new IOException("The stream has been closed.");
        }

        buffer.write(b, off, len);

        // Only the chunk's last byte is checked, so a chunk with a newline in the middle stays
        // buffered until a later boundary.
        if ((len > 0 && isLineEnd(b[off + len - 1])) || buffer.size() >= 1024 * 1024) {
            flush();
        }
    }

    @Override
    public void flush() {
        // Emits the whole buffer as one string, which may span several lines; an empty buffer
        // sends nothing to the handler.
        emit(buffer.toByteArray());
        buffer.reset();
    }

    private void emit(byte[] data) {
        String line = new String(data);
        if(line.length() > 0) {
            handler.text(line);
        }
    }
}
