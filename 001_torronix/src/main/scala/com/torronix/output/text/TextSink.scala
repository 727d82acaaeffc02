package com.torronix.output.text

/**
 * Takes text as it is written, in pieces of any length.
 */
trait TextSink {
  def text(text: String): Unit
}
