package com.torronix.scan.plugin.internal.b.e

import java.lang.{Long => JLong}
import java.nio.file.Paths
import java.util

import com.torronix.scan.plugin.internal.hashing.{HashBasedIdStore, HashSink, Hasher, IdStore}

import scala.util.Try

/**
 * Gives each stack trace an id, the same id for the same frames, and each frame an id, keeping the
 * models of both so they can be handed on as an index. The model of a frame and of a trace, and
 * the class name a frame shows, come from the subclass.
 */
abstract class AbstractStackTraceFactory[R, F, S, I <: BaseStackTraceIndex[S, F]](fileRefs: com.torronix.scan.plugin.internal.b.b.GenericFileRefFactory[_, R], traceIds: IdStore[S]) {

  private val frameIds: IdStore[StackTraceElement] = HashBasedIdStore.create(FrameHasher)
  private val frames = new util.LinkedHashMap[JLong, F]()
  private val traces = new util.LinkedHashMap[JLong, S]()

  def newStackTrace(frameIds: util.List[JLong]): S

  def newStackFrame(declaringClass: String, methodName: String, fileName: String, lineNumber: Int, fileRef: com.torronix.scan.plugin.internal.b.b.ClassFileRef[R]): F

  def newIndex(stackTraces: util.Map[JLong, _ <: S], stackFrames: util.Map[JLong, _ <: F]): I

  def frameClassName(file: com.torronix.scan.plugin.internal.b.b.ClassFileRef[_], className: String): String

  /**
   * The id of the trace made of these frames, recording the trace and any frame not seen before.
   */
  def stackTraceId(elements: Array[StackTraceElement]): Long = synchronized {
    val ids = new util.ArrayList[JLong]()
    elements.foreach(element => ids.add(frameId(element)))
    val trace = newStackTrace(ids)
    val assignment = traceIds.assignIdWithStatus(trace)
    if (assignment.assigned) traces.put(assignment.id, trace)
    assignment.id
  }

  def index(): I = synchronized(newIndex(new util.LinkedHashMap[JLong, S](traces), new util.LinkedHashMap[JLong, F](frames)))

  private def frameId(element: StackTraceElement): JLong = {
    val assignment = frameIds.assignIdWithStatus(element)
    if (assignment.assigned) {
      val fileRef = com.torronix.scan.plugin.internal.b.b.ClassFileRef(classLocation(element.getClassName).map(fileRefs.fileRef))
      frames.put(assignment.id, newStackFrame(frameClassName(fileRef, element.getClassName), element.getMethodName, element.getFileName, element.getLineNumber, fileRef))
    }
    assignment.id
  }

  /**
   * The jar or directory the class was loaded from, when the class can be found without
   * initializing it.
   */
  private def classLocation(className: String) = Try {
    val codeSource = Class.forName(className, false, getClass.getClassLoader).getProtectionDomain.getCodeSource
    Paths.get(codeSource.getLocation.toURI)
  }.toOption

  private object FrameHasher extends Hasher[StackTraceElement] {
    override def hash(element: StackTraceElement, sink: HashSink): Unit = {
      sink.hashString(element.getClassName)
      sink.hashString(element.getMethodName)
      sink.hashString(element.getFileName)
      sink.hashInt(element.getLineNumber)
    }
  }
}
