package com.torronix.scan.plugin.internal.g

/**
 * The log the agent writes its messages to: plain lines (with a cause), styled lines, warnings
 * (with a cause, which goes to debug output), and whether the log is shown at all.
 */
trait BuildFacade extends com.torronix.scan.plugin.internal.logging.LoggingController {
  def a(msg: String): Unit
  def a(msg: String, e: Throwable): Unit
  def a(style: BuildFacade.a, msg: String): Unit
  def b(msg: String): Unit
  def b(msg: String, e: Throwable): Unit
  def a(): Boolean
  override def info(message: String): Unit = a(message)
  override def warn(message: String): Unit = b(message)
}

object BuildFacade {

  /**
   * The style of a line: outcomes, identifiers such as the scan URL, and errors.
   */
  sealed trait a

  object a {
    case object Success extends a
    case object SuccessHeader extends a
    case object Identifier extends a
    case object Failure extends a
    case object FailureHeader extends a
    case object Error extends a
  }
}
