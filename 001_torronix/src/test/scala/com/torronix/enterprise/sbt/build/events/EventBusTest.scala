/*
 * Checks that EventBus isolates listener failures. A listener that throws is reported through the
 * bus's logger at error level while later listeners still get the event, and a listener removed
 * with the token addListener returned receives nothing afterwards.
 */
package com.torronix.enterprise.sbt.build.events

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import sbt.util.{Level, Logger}

import scala.collection.mutable.ListBuffer

class EventBusTest {

  @Test def aFailingListenerIsLoggedAndTheOthersStillGetTheEvent(): Unit = {
    val errors = ListBuffer[String]()
    val bus = new EventBus(new Logger {
      def trace(t: => Throwable): Unit = ()
      def success(message: => String): Unit = ()
      // Only error-level messages are kept, so the final assertion sees just what the bus reports
      // as failures.
      def log(level: Level.Value, message: => String): Unit = if (level == Level.Error) errors += message
    })
    val seen = ListBuffer[BuildScanEvent]()
    bus.addListener(new Listener[BuildScanEvent] { def handle(event: BuildScanEvent): Unit = throw new IllegalStateException("listener broke") })
    val token = bus.addListener(new Listener[BuildScanEvent] { def handle(event: BuildScanEvent): Unit = seen += event })

    bus.dispatch(LogMessage("compiling"))
    bus.removeListener(token)
    bus.dispatch(LogMessage("after removal"))

    assertEquals(List(LogMessage("compiling")), seen.toList)
    assertTrue(errors.exists(_.contains("listener broke")))
  }
}
