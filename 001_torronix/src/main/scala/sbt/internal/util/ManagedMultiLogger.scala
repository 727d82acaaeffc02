package sbt.internal.util

import sbt.util.Level
import sjsonnew.JsonFormat

/**
 * A logger that hands every message and event to each of several loggers, in order. It stands as
 * the state's globalLogging.full, so it takes the name, channel and context of the first.
 */
class ManagedMultiLogger(loggers: Seq[ManagedLogger]) extends ManagedLogger(loggers.head.name, loggers.head.channelName, loggers.head.execId,
  new MiniLogger {
    override def log[T](level: Level.Value, message: ObjectEvent[T]): Unit = loggers.foreach(_.log(level, message.message.toString))
    override def log(level: Level.Value, message: => String): Unit = {
      val text = message
      loggers.foreach(_.log(level, text))
    }
  }, None, loggers.head.context) {

  override def logEvent[A: JsonFormat](level: Level.Value, event: => A)(implicit tag: StringTypeTag[A]): Unit = {
    val value = event
    loggers.foreach(_.logEvent(level, value))
  }
}
