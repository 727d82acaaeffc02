/*
 * Adapts an sbt logger to the BuildFacade interface. Lifecycle output goes to the logger's plain
 * output, styled messages go to info and may be colored, and debug passes straight through.
 */
package com.torronix.enterprise.sbt
package build
package logging

import com.torronix.scan.plugin.internal.g

class SbtUtilLogger(logger: sbt.util.Logger) extends g.BuildFacade {
  override def lifecycle(msg: String): Unit = logger.out(msg)

  /**
   * The message and its stack trace are written as two separate output calls.
   */
  override def lifecycle(msg: String, e: Throwable): Unit = {
    logger.out(msg)
    logger.out(StackTraces.stackTraceToString(e))
  }

  /**
   * Success, header and identifier styles print green, failure and error styles print red, and any
   * other style prints uncolored.
   */
  override def styled(identifier: g.BuildFacade.Style, msg: String): Unit = identifier match {
    case g.BuildFacade.Style.Success | g.BuildFacade.Style.SuccessHeader | g.BuildFacade.Style.Identifier => logger.info(AnsiColors.green(msg))
    case g.BuildFacade.Style.Failure | g.BuildFacade.Style.FailureHeader | g.BuildFacade.Style.Error => logger.info(AnsiColors.red(msg))
    case _ => logger.info(msg)
  }

  override def warning(msg: String): Unit = logger.warn(msg)

  /**
   * Unlike the single-argument warning, which warns, this overload writes the message and stack trace
   * only at debug level.
   */
  override def warning(msg: String, e: Throwable): Unit = {
    logger.debug(msg)
    logger.debug(StackTraces.stackTraceToString(e))
  }

  /**
   * Always reports enabled, regardless of logger level.
   */
  override def isEnabled(): Boolean = true

  override def debug(message: String): Unit = logger.debug(message)
}
