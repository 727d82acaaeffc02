/*
 * Renders a throwable's full stack trace into one string.
 */
package com.torronix.enterprise.sbt.build.logging

import java.io.PrintWriter
import java.io.StringWriter

object StackTraces {
  /**
    * Dumps a stack trace to a string.
    */
  def stackTraceToString(t: Throwable) = {
    val writer = new StringWriter
    val printWriter = new PrintWriter(writer)
    // Closing in finally flushes everything into the buffer before it is read.
    try t.printStackTrace(printWriter)
    finally printWriter.close()
    writer.toString
  }
}
