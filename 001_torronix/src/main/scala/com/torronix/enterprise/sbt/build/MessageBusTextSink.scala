/*
 * Forwards each piece of text to the context's event bus as a LogMessage, and drops the text when
 * the context is null.
 */
package com.torronix.enterprise.sbt.build

import com.torronix.output.text.TextSink
import com.torronix.enterprise.sbt.build.events.LogMessage

import scala.Predef.{any2stringadd => _, _}

private[enterprise] class MessageBusTextSink(context: BuildContext) extends TextSink {

  def text(text: String): Unit = {
    if (context ne null)
      context.getMessageBus.dispatch(new LogMessage(text))
  }

}
