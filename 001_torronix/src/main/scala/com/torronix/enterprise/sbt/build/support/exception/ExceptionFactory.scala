/*
 * Turns sbt Throwables into SbtException_1_0 records through the generic AbstractExceptionFactory,
 * which this class fills in with the sbt event-model types. ExceptionHasher hands the id store the
 * content of each record: class name, message, stack trace id and cause ids. Records built from
 * equal values therefore feed identical hash input.
 */
package com.torronix.enterprise.sbt.build.support.exception

import java.util
import java.util.Collections._
import java.lang.{Long => JLong}

import com.torronix.scan.eventmodel.sbt.exception._
import com.torronix.scan.plugin.internal.hashing.{HashSink, Hasher, IdStore}

object ExceptionFactory {

  private[exception] object ExceptionHasher extends Hasher[SbtException_1_0] {
    def hash(exception: SbtException_1_0, spec: HashSink): Unit = {
      spec.hashString(exception.className)
      spec.hashString(exception.message)
      spec.hashLong(exception.stackTrace)
      spec.hashLongs(exception.causes)
    }
  }

}

class ExceptionFactory(exceptionIdStore: IdStore[SbtException_1_0], stackTraceFactory: StackTraceFactory) extends com.torronix.scan.plugin.internal.b.a.AbstractExceptionFactory[Throwable, SbtException_1_0, SbtExceptionData_1_0, SbtStackTrace_1_0, SbtStackFrame_1_0](exceptionIdStore, stackTraceFactory) {
  /**
   * Metadata and class-level annotations are accepted here but are not kept in the record.
   */
  override def newException(className: String, message: String, stackTrace: Long, causes: util.List[JLong], metadata: util.Map[String, String], classLevelAnnotations: util.List[String]) = new SbtException_1_0(className, message, stackTrace, causes)
  override def metadataOf(t: Throwable) = emptyMap()
  override def causesOf(t: Throwable): util.List[_ <: Throwable] = {
    val cause = t.getCause
    // Only the getCause chain is followed, one link per call, and suppressed exceptions are never
    // listed.
    if (cause == null) emptyList() else singletonList(cause)
  }
  override def newExceptionData(exceptions: util.Map[JLong, _ <: SbtException_1_0], stackTraces: util.Map[JLong, _ <: SbtStackTrace_1_0], stackFrames: util.Map[JLong, _ <: SbtStackFrame_1_0]) = new SbtExceptionData_1_0(exceptions, stackTraces, stackFrames)
  override def messageOf(t: Throwable): String = t.getMessage
}
