package sbt.internal.util.a.a

import sbt.internal.util.{Appender, ManagedLogger, MiniLogger, ObjectEvent}
import sbt.util.Level

/**
 * Turns an appender into a logger that appends every message and event to it.
 */
object AppenderLogger {
  def apply(appender: Appender): ManagedLogger = new ManagedLogger(appender.name, None, None, new MiniLogger {
    override def log[T](level: Level.Value, message: ObjectEvent[T]): Unit = appender.appendObjectEvent(level, message)
    override def log(level: Level.Value, message: => String): Unit = appender.appendLog(level, message)
  })
}
