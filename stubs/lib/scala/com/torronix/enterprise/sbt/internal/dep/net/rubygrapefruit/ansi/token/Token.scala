// Stand-in: a small replacement, written from its callers in this repo, for the ANSI control-sequence
// library that 001 imports under a relocated prefix (not taken from a registry here).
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
