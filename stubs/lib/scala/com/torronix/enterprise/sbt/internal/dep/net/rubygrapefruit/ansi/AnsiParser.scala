// Stand-in: a small replacement, written from its callers in this repo, for the ANSI control-sequence
// library that 001 imports under a relocated prefix (not taken from a registry here).
package com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi

import java.io.{ByteArrayOutputStream, OutputStream}

import com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi.token._

/**
 * Receives the tokens of parsed console output, in order.
 */
trait Visitor {
  def visit(token: Token): Unit
}

/**
 * A foreground color: the default one, or one of the eight named colors, plain or bright.
 */
final case class Color(getName: String, isBright: Boolean) {
  def isDefault: Boolean = this == Color.Default
}

object Color {
  val Default: Color = Color("default", isBright = false)
  private val names = Vector("black", "red", "green", "yellow", "blue", "magenta", "cyan", "white")

  /** The color an SGR code selects: 30-37 plain, 90-97 bright, 39 the default. */
  def of(code: Int): Option[Color] =
    if (code >= 30 && code <= 37) Some(Color(names(code - 30), isBright = false))
    else if (code >= 90 && code <= 97) Some(Color(names(code - 90), isBright = true))
    else if (code == 39) Some(Default)
    else None
}

final case class TextAttributes(isBold: Boolean, getColor: Color) {
  def boldOn: TextAttributes = copy(isBold = true)
  def boldOff: TextAttributes = copy(isBold = false)
  def color(color: Color): TextAttributes = copy(getColor = color)
}

object TextAttributes {
  val NORMAL: TextAttributes = TextAttributes(isBold = false, Color.Default)
}

/**
 * Parses console output with ANSI escape sequences into tokens: text, bold on and off (SGR 1, 22;
 * 0 resets both bold and color) and foreground colors (SGR 30-37, 90-97, 39). Other escape
 * sequences are dropped. Each write is parsed as a whole, in the given charset.
 */
class AnsiParser {

  def newParser(charset: String, visitor: Visitor): OutputStream = new OutputStream {
    private val pending = new ByteArrayOutputStream()

    override def write(b: Int): Unit = pending.write(b)

    override def write(bytes: Array[Byte], offset: Int, length: Int): Unit = {
      pending.write(bytes, offset, length)
      flush()
    }

    override def flush(): Unit = {
      parse(new String(pending.toByteArray, charset), visitor)
      pending.reset()
    }
  }

  private def parse(text: String, visitor: Visitor): Unit = {
    val plain = new StringBuilder
    def emitText(): Unit = if (plain.nonEmpty) {
      visitor.visit(Text(plain.toString))
      plain.clear()
    }
    var i = 0
    while (i < text.length) {
      if (text.charAt(i) == '\u001b' && i + 1 < text.length && text.charAt(i + 1) == '[') {
        // A control sequence: parameters, then one final character from '@' to '~'.
        var end = i + 2
        while (end < text.length && (text.charAt(end) < '@' || text.charAt(end) > '~')) end += 1
        emitText()
        if (end < text.length && text.charAt(end) == 'm') {
          val codes = text.substring(i + 2, end).split(';').map(code => if (code.isEmpty) 0 else code.toInt)
          codes.foreach {
            case 0 => visitor.visit(BoldOff()); visitor.visit(ForegroundColor(Color.Default))
            case 1 => visitor.visit(BoldOn())
            case 22 => visitor.visit(BoldOff())
            case code => Color.of(code).foreach(color => visitor.visit(ForegroundColor(color)))
          }
        }
        i = end + 1
      } else {
        plain.append(text.charAt(i))
        i += 1
      }
    }
    emitText()
  }
}
