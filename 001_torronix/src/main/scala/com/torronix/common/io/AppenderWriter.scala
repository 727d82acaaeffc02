package com.torronix.common.io

import java.io.{PrintWriter, Writer}

import com.torronix.output.text.TextSink

/**
 * A writer over a text sink: each write hands its characters to the sink as text.
 */
class AppenderWriter(sink: TextSink) extends PrintWriter(new Writer {
  override def write(chars: Array[Char], offset: Int, length: Int): Unit = sink.text(new String(chars, offset, length))
  // The sink keeps nothing back, so there is nothing to flush or release.
  override def flush(): Unit = ()
  override def close(): Unit = ()
})
