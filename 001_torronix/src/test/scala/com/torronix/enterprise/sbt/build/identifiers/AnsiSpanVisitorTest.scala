/*
 * Feeds ANSI-styled bytes through AnsiParser into an AnsiSpanVisitor and checks the spans it
 * builds: each run of text carries the styles active when it was written, and text after a style
 * ends or a reset carries none.
 */
package com.torronix.enterprise.sbt.build.identifiers

import java.nio.charset.StandardCharsets

import com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi.AnsiParser
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.collection.JavaConverters._

class AnsiSpanVisitorTest {

  @Test def styledConsoleLineBecomesSpans(): Unit = {
    val visitor = new AnsiSpanVisitor
    new AnsiParser().newParser("UTF-8", visitor)
      .write("\u001b[1mDone\u001b[22m in 3 s, \u001b[91m2 failed\u001b[0m.".getBytes(StandardCharsets.UTF_8))

    // Unstyled spans have null styles, so Option turns them into None for comparison with the
    // expected list.
    val spans = visitor.getSpanList.map(span => (span.text, Option(span.styles).map(_.asScala.toList)))
    assertEquals(List(
      ("Done", Some(List("bold"))),
      (" in 3 s, ", None),
      ("2 failed", Some(List("bright-red"))),
      (".", None)), spans)
  }
}
