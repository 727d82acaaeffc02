/*
 * Wraps a message in an ANSI color code and a trailing reset code.
 */
package com.torronix.enterprise.sbt
package build
package logging

object AnsiColors {
  private def colorize(col: String, msg: String) = s"$col${msg}\u001b[0m"

  val red: String => String = colorize("\u001b[31m", _)
  val yellow: String => String = colorize("\u001b[33m", _)
  val green: String => String = colorize("\u001b[32m", _)
}
