package com.torronix.enterprise.sbt
package build
package logging

import com.torronix.scan.plugin.internal.g

final class XsbtiLogger(logger: xsbti.Logger) extends g.MessageLogger {
  /**
   * Both a and b log at info; only c logs as a warning.
   */
  override def a(message: String): Unit = logger.info(() => message)
  override def b(message: String): Unit = logger.info(() => message)
  override def c(message: String): Unit = logger.warn(() => message)
}
