/*
 * Buffers written bytes and hands them to a TextHandler as text decoded with the platform default
 * charset. A chunk goes out at each line end, when the buffer reaches 1 MiB, on flush or on close.
 * Empty chunks are never passed on, and after close every write throws IOException.
 */
package com.torronix.output.capture;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ForwardingOutputStream extends OutputStream {

  private final TextHandler handler;
  private final ByteArrayOutputStream buffer;
  private final byte lineSeparatorByte;
  private boolean closed;

  public ForwardingOutputStream(TextHandler handler) {
    this.handler = handler;
    buffer = new ByteArrayOutputStream();
    byte[] lineSeparator = System.lineSeparator().getBytes(Charset.defaultCharset());
    // Only the last byte of the separator is kept; for the Windows "\r\n" that is '\n'.
    lineSeparatorByte = lineSeparator[lineSeparator.length - 1];
  }

  @Override
  public void close() {
    closed = true;
    flush();
  }

  @Override
  public void write(int value) throws IOException {
    if (closed) {
      throw new IOException("The stream has been closed.");
    }
    buffer.write(value);
    // Example: writing 'h', 'i', '\n' buffers three bytes and emits "hi\n" when the newline
    // arrives.
    if (isLineEnd(value) || buffer.size() >= 1024 * 1024) {
      flush();
    }
  }

  private boolean isLineEnd(int value) {
    byte currentByte = (byte) (value & 0xff);
    // we are matching both the system line-end, which may be using \r\n on Windows,
    // and a simple \n which is also usually supported
    return currentByte == lineSeparatorByte || currentByte == '\n';
  }

  @Override
  public void write(byte[] bytes, int off, int len) throws IOException {
    if (closed) {
      throw new IOException("The stream has been closed.");
    }
    buffer.write(bytes, off, len);
    // Only the last byte of the chunk is checked, so "a\nb" stays buffered until a later line end,
    // a flush or close.
    if ((len > 0 && isLineEnd(bytes[off + len - 1])) || buffer.size() >= 1024 * 1024) {
      flush();
    }
  }

  @Override
  public void flush() {
    // Flushing an empty buffer does nothing visible, since emit skips empty text.
    emit(buffer.toByteArray());
    buffer.reset();
  }

  private void emit(byte[] bytes) {
    String text = new String(bytes, Charset.defaultCharset());
    if (text.length() > 0) {
      handler.text(text);
    }
  }
}
