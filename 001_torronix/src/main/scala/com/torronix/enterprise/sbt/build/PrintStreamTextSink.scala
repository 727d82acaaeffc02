/*
 * Prints text to a stream, holding the stream's lock so concurrent calls through this sink print
 * whole pieces.
 */
package com.torronix.enterprise.sbt.build

import java.io.PrintStream

import com.torronix.output.text.TextSink

import scala.Predef.{any2stringadd => _, _}

private[enterprise] class PrintStreamTextSink(out: PrintStream) extends TextSink {

  def text(text: String): Unit = out.synchronized {
    out.print(text)
  }

}
