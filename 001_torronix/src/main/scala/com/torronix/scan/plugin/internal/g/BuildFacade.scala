package com.torronix.scan.plugin.internal.g

/**
 * The log the agent writes its messages to: plain lines (with a cause), styled lines, warnings
 * (with a cause, which goes to debug output), and whether the log is shown at all.
 */
trait BuildFacade extends com.torronix.scan.plugin.internal.logging.LoggingController {
  def lifecycle(msg: String): Unit
  def lifecycle(msg: String, e: Throwable): Unit
  def styled(style: BuildFacade.Style, msg: String): Unit
  def warning(msg: String): Unit
  def warning(msg: String, e: Throwable): Unit
  def isEnabled(): Boolean
  override def info(message: String): Unit = lifecycle(message)
  override def warn(message: String): Unit = warning(message)
}

object BuildFacade {

  /**
   * The style of a line: outcomes, identifiers such as the scan URL, and errors.
   */
  sealed trait Style

  object Style {
    case object Success extends Style
    case object SuccessHeader extends Style
    case object Identifier extends Style
    case object Failure extends Style
    case object FailureHeader extends Style
    case object Error extends Style
  }
}
