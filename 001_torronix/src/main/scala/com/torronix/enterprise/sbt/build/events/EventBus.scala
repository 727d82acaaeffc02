/*
 * Fans each BuildScanEvent out to registered listeners stored in a concurrent TrieMap, so
 * registration, removal and dispatch can happen on different threads. addListener returns an
 * opaque token, which is the only handle removeListener accepts. A listener that throws a
 * non-fatal exception is logged and skipped, and the remaining listeners still get the event.
 * Dispatch does nothing once closed is true.
 */
package com.torronix.enterprise.sbt.build.events

import java.nio.channels.ClosedChannelException

import com.torronix.enterprise.sbt.build.logging.StackTraces.{stackTraceToString => stackTrace}

import scala.collection.concurrent
import scala.util.control.NonFatal

import sbt.util.Logger

class EventBus(logger: Logger) {

  private val listeners: concurrent.Map[Any, Listener[BuildScanEvent]] = concurrent.TrieMap.empty
  @volatile private var closed = false

  private def getListeners = listeners

  private def isClosed = closed

  def dispatch(msg: BuildScanEvent): Unit = {
    if (!isClosed) {
      // TrieMap iteration works on a consistent snapshot, so concurrent adds or removes do not
      // disturb this loop; delivery order is unspecified.
      for (listener <- getListeners.values) {
        notifyListener(msg, listener)
      }
    }
  }

  def addListener(listener: Listener[BuildScanEvent]): AnyRef = {
    // a fresh object serves as the unique registration token
    val token = new AnyRef
    getListeners.update(token, listener)
    token
  }

  /**
   * Removing an unknown or already-removed token is a no-op.
   */
  def removeListener(token: AnyRef): Unit = getListeners.remove(token)

  private def notifyListener(msg: BuildScanEvent, listener: Listener[BuildScanEvent]): Unit = {
    try listener.accept(msg)
    catch {
      // Fatal errors are not caught and escape dispatch.
      case NonFatal(e1) =>
        try {
          logger.error(s"Exception while calling listener: ${e1.toString}")
          logger.error(stackTrace(e1))
        }
        catch {
          // If the logger's channel is closed, the report goes to stderr instead; any other logger
          // failure propagates out of dispatch.
          case _: ClosedChannelException =>
            Console.err.println(s"Exception while calling listener: ${e1.toString}")
            Console.err.println(stackTrace(e1))
        }
    }
  }

}
