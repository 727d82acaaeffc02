package com.torronix.shared.text

import com.torronix.output.text.TextSink
import com.torronix.shared.output.ForwardingPrintStream

/**
 * A PrintStream that hands what is written to it to a text sink, one piece of text per write
 * (036's ForwardingPrintStream over the sbt side's TextSink).
 */
class TextSinkPrintStream(sink: TextSink) extends ForwardingPrintStream(text => sink.text(text))
