package com.torronix.scan.plugin.internal.b.a

import java.lang.{Long => JLong}
import java.util

import com.torronix.scan.plugin.internal.hashing.IdStore

/**
 * Gives each exception an id, the same id for the same exception (class, message, stack trace and
 * causes), and keeps the models of the exceptions met, their stack traces and frames, to be handed
 * on together as the exception data. The models, the message, metadata and causes of an exception
 * come from the subclass.
 */
abstract class AbstractExceptionFactory[T <: Throwable, E, D, S, F](exceptionIds: IdStore[E], stackTraces: com.torronix.scan.plugin.internal.b.e.AbstractStackTraceFactory[_, F, S, _ <: com.torronix.scan.plugin.internal.b.e.BaseStackTraceIndex[S, F]]) {

  private val exceptions = new util.LinkedHashMap[JLong, E]()

  def newException(className: String, message: String, stackTrace: Long, causes: util.List[JLong], metadata: util.Map[String, String], classLevelAnnotations: util.List[String]): E

  def metadataOf(t: T): util.Map[String, String]

  def causesOf(t: T): util.List[_ <: T]

  def newExceptionData(exceptions: util.Map[JLong, _ <: E], stackTraces: util.Map[JLong, _ <: S], stackFrames: util.Map[JLong, _ <: F]): D

  def messageOf(t: T): String

  def exceptionId(t: T): JLong = synchronized {
    val causes = new util.ArrayList[JLong]()
    causesOf(t).forEach(cause => causes.add(exceptionId(cause)))
    val annotations = new util.ArrayList[String]()
    t.getClass.getAnnotations.foreach(annotation => annotations.add(annotation.annotationType.getName))
    val exception = newException(t.getClass.getName, messageOf(t), stackTraces.stackTraceId(t.getStackTrace), causes, metadataOf(t), annotations)
    val assignment = exceptionIds.assignIdWithStatus(exception)
    if (assignment.assigned) exceptions.put(assignment.id, exception)
    Long.box(assignment.id)
  }

  /**
   * Null when no exception was met.
   */
  def exceptionData(): D = synchronized {
    if (exceptions.isEmpty) null.asInstanceOf[D]
    else {
      val index = stackTraces.index()
      newExceptionData(new util.LinkedHashMap[JLong, E](exceptions), index.stackTraces, index.stackFrames)
    }
  }
}
