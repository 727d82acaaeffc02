package com.torronix.shared.text

import com.torronix.output.text.TextSink

object TextSinks {
  /** A sink that hands each text to every one of the given sinks, in order. */
  def tee(sinks: TextSink*): TextSink = new TextSink {
    def text(text: String): Unit = sinks.foreach(_.text(text))
  }
}
