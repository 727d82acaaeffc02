/*
 * Checks that ExceptionFactory records exceptions by hash. An identical throwable gets the same id
 * and a different one a new id, and the collected data links each exception to its causes, its
 * stack trace and the frames of that trace.
 */
package com.torronix.enterprise.sbt.build.support.exception

import com.torronix.enterprise.sbt.build.support.exception.ExceptionFactory.ExceptionHasher
import com.torronix.enterprise.sbt.build.support.exception.StackTraceFactory.FileRefFactory
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.collection.JavaConverters._

class ExceptionFactoryTest {

  private def failure(): Throwable = new IllegalStateException("task failed", new java.io.IOException("disk full"))

  @Test def aRepeatedFailureIsRecordedOnceWithItsCause(): Unit = {
    val factory = new ExceptionFactory(HashBasedIdStore.create(ExceptionHasher), new StackTraceFactory(new FileRefFactory(Map.empty)))
    // Before any exception is recorded there is no data at all: null rather than an empty result.
    assertNull(factory.exceptionData())

    // Made at one call site, so both have the same stack trace.
    val Seq(first, again) = (1 to 2).map(_ => factory.exceptionId(failure()))
    val other = factory.exceptionId(new IllegalStateException("other message"))

    assertEquals(first, again)
    assertNotEquals(first, other)
    val data = factory.exceptionData()
    // Three entries: the shared IllegalStateException, its IOException cause, and the other
    // exception, which has no cause.
    assertEquals(3, data.exceptions.size)
    val recorded = data.exceptions.get(first)
    assertEquals("java.lang.IllegalStateException", recorded.className)
    assertEquals("java.io.IOException", data.exceptions.get(recorded.causes.get(0)).className)
    assertTrue(data.stackTraces.containsKey(recorded.stackTrace))
    val frameIds = data.stackTraces.get(recorded.stackTrace).stackFrames.asScala
    // Frames are stored by id; resolving them shows the failure method where the throwables were
    // made.
    assertTrue(frameIds.map(data.stackFrames.get(_)).exists(_.methodName == "failure"))
  }
}
