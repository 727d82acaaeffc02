package com.torronix.shared.text

import java.io.{OutputStream, PrintStream}
import java.nio.charset.StandardCharsets.UTF_8

import com.torronix.output.text.TextSink

/**
 * A PrintStream that hands what is written to it to a text sink, one piece of text per write.
 */
class TextSinkPrintStream(sink: TextSink) extends PrintStream(new OutputStream {
  override def write(b: Int): Unit = write(Array(b.toByte), 0, 1)
  override def write(bytes: Array[Byte], offset: Int, length: Int): Unit =
    if (length > 0) sink.text(new String(bytes, offset, length, UTF_8))
}, true, UTF_8.name)
