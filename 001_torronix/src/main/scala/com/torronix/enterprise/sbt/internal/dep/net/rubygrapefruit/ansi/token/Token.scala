package com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi.token

import com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi.Color

/**
 * A piece of parsed console output: text, or a change of its style.
 */
sealed trait Token

final case class Text(getText: String) extends Token

final case class BoldOn() extends Token

final case class BoldOff() extends Token

final case class ForegroundColor(getColor: Color) extends Token
