/*
 * Turns a stream of ANSI rendering tokens into a list of output spans, each holding one text piece
 * and the style names active when it arrived. Bold and color tokens only update the current
 * attributes, and text tokens read them. A text token becomes a span at once, so spans come out in
 * token order.
 */
package com.torronix.enterprise.sbt
package build
package identifiers

import com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi._
import com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi.token.{BoldOff, BoldOn, ForegroundColor, Text, Token}
import com.torronix.scan.eventmodel.sbt.output.SbtOutputSpan_1_0

import scala.collection.mutable
import scala.jdk.CollectionConverters._

/**
  * Visits tokens emitted by ansi rendering and converts them into spans.
  *
  * This is akin to a finite-state machine that, on various events, either flushes a set of spans or appends text (that has yet to be written)
  */
@SuppressWarnings(Array("org.wartremover.warts.Var"))
class AnsiSpanVisitor extends Visitor {
  /**
   * Current bold and color state, changed only when a token actually differs from it.
   */
  private var attributes = TextAttributes.NORMAL
  private var pendingText: Option[String] = None
  private var pendingStyles = mutable.ListBuffer.empty[String]
  private val spans = mutable.ListBuffer.empty[SbtOutputSpan_1_0]

  override def visit(token: Token): Unit = {
    token match {
      // Appending and flushing together turns each non-empty text token into exactly one span.
      // Empty text leaves nothing pending, so no span is made.
      case token: Text =>
        appendText(token.getText)
        flushSpan()
      // The guards skip redundant toggles, so a repeated BoldOn does not trigger a flush.
      case _: BoldOn if !attributes.isBold =>
        flushSpan()
        attributes = attributes.boldOn
      case _: BoldOff if attributes.isBold =>
        flushSpan()
        attributes = attributes.boldOff
      case token: ForegroundColor if attributes.getColor != token.getColor =>
        flushSpan()
        attributes = attributes.color(token.getColor)
      case _ =>
    }
  }

  private def appendText(text: String): Unit = {
    if (text.nonEmpty) {
      // Replaces rather than concatenates, which is enough because each text is flushed right
      // after.
      pendingText = Some(text)
      if (attributes.isBold) {
        pendingStyles += BoldMarker.name
      }
      if (!attributes.getColor.isDefault) {
        val color = attributes.getColor
        // Example: bold text in a bright color gets the styles "bold" and "bright-" followed by
        // the color name.
        val name = if (color.isBright) s"bright-${color.getName}" else color.getName
        pendingStyles += name
      }
    }
  }

  private def flushSpan() : Unit = {
    pendingText match {
      case Some(s) =>
        // Spans without styles carry null instead of an empty list.
        spans += new SbtOutputSpan_1_0(s, if (pendingStyles.isEmpty) null else pendingStyles.asJava)
        pendingText = None
      case None =>
    }
    // Styles are reset even when no text was pending, so they never leak into the next span.
    pendingStyles = mutable.ListBuffer.empty
  }

  def getSpanList : List[SbtOutputSpan_1_0] = {
    // Returns an immutable snapshot; later visits do not change it.
    spans.toList
  }
}
