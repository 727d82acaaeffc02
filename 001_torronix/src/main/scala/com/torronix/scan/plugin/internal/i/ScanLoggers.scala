package com.torronix.scan.plugin.internal.i

import com.torronix.scan.plugin.internal.g
import com.torronix.scan.plugin.internal.logging.ScanLogger

/**
 * The agent's log as the upload clients take it: info and lifecycle lines as plain lines, styles
 * as the log's own, and debug causes as its quiet warnings (plain debug lines are off).
 */
object ScanLoggers {
  def of(log: g.BuildFacade): ScanLogger = new ScanLogger {
    override def info(message: String): Unit = log.lifecycle(message)
    override def infoWithCause(message: String, cause: Throwable): Unit = log.lifecycle(message, cause)
    override def styled(style: ScanLogger.LogStyle, message: String): Unit = style.name match {
      case "Identifier" => log.styled(g.BuildFacade.Style.Identifier, message)
      case "Success" => log.styled(g.BuildFacade.Style.Success, message)
      case "SuccessHeader" => log.styled(g.BuildFacade.Style.SuccessHeader, message)
      case "Failure" => log.styled(g.BuildFacade.Style.Failure, message)
      case "FailureHeader" => log.styled(g.BuildFacade.Style.FailureHeader, message)
      case "Error" => log.styled(g.BuildFacade.Style.Error, message)
      case _ => log.lifecycle(message)
    }
    override def lifecycle(message: String): Unit = log.lifecycle(message)
    override def lifecycleWithCause(message: String, cause: Throwable): Unit = log.lifecycle(message, cause)
    override def warn(message: String): Unit = log.warning(message)
    override def warnWithCause(message: String, cause: Throwable): Unit = log.warning(message, cause)
    override def debug(message: String): Unit = ()
    override def debugWithCause(message: String, cause: Throwable): Unit = log.warning(message, cause)
    override def isErrorEnabled: Boolean = log.isEnabled()
    override def isDebugEnabled: Boolean = false
  }
}
