package com.torronix.enterprise.sbt
package build
package logging

import com.torronix.scan.plugin.internal.g

final class XsbtiLogger(logger: xsbti.Logger) extends g.MessageLogger {
  /**
   * Both info and progress log at info; only warn logs as a warning.
   */
  override def info(message: String): Unit = logger.info(() => message)
  override def progress(message: String): Unit = logger.info(() => message)
  override def warn(message: String): Unit = logger.warn(() => message)
}
