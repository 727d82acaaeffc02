/*
 * Builds SbtStackTrace_1_0 and SbtStackFrame_1_0 records through the generic
 * AbstractStackTraceFactory. Traces go into a hash-based id store, and the results are bundled
 * into a StackTraceIndex. The FileRefFactory, built from the root directories, is handed to the
 * base class to turn class locations into file refs.
 */
package com.torronix.enterprise.sbt.build.support.exception

import java.nio.file.Path
import java.util
import java.util.function.BiFunction
import java.lang.{Long => JLong}

import com.torronix.enterprise.sbt.build.support.exception.StackTraceFactory._
import com.torronix.scan.eventmodel.sbt.exception.{SbtStackFrame_1_0, SbtStackTrace_1_0}
import com.torronix.scan.eventmodel.sbt.file.{SbtFileRefRootType_1_0, SbtFileRef_1_0}
import com.torronix.scan.plugin.internal.b.b.ClassFileRef
import com.torronix.scan.plugin.internal.hashing.{HashBasedIdStore, HashSink, Hasher}

import scala.collection.JavaConverters._

object StackTraceFactory {

  /**
   * ABSOLUTE is passed as a root type of its own, and the BiFunction builds each ref from a root
   * type and a path string.
   */
  private[exception] class FileRefFactory(rootPaths: Map[SbtFileRefRootType_1_0, Path]) extends com.torronix.scan.plugin.internal.b.b.GenericFileRefFactory[SbtFileRefRootType_1_0, SbtFileRef_1_0](rootPaths.asJava, SbtFileRefRootType_1_0.ABSOLUTE, new BiFunction[SbtFileRefRootType_1_0, String, SbtFileRef_1_0] {
    override def apply(rootType: SbtFileRefRootType_1_0, path: String): SbtFileRef_1_0 = new SbtFileRef_1_0(rootType, path)
  })

  private object StackTraceHasher extends Hasher[SbtStackTrace_1_0] {
    def hash(t: SbtStackTrace_1_0, spec: HashSink): Unit = {
      // Only frame ids are hashed, so traces with the same frame id list give the same hash input.
      spec.hashLongs(t.stackFrames)
    }
  }

}

class StackTraceFactory(fileRefFactory: FileRefFactory) extends com.torronix.scan.plugin.internal.b.e.AbstractStackTraceFactory[SbtFileRef_1_0, SbtStackFrame_1_0, SbtStackTrace_1_0, StackTraceIndex](fileRefFactory, HashBasedIdStore.create(StackTraceHasher)) {
  override def newStackTrace(elements: util.List[JLong]) = new SbtStackTrace_1_0(elements)
  /**
   * The file ref is dropped, so a frame keeps just its class, method, file name and line.
   */
  override def newStackFrame(declaringClass: String, methodName: String, fileName: String, lineNumber: Int, fileRef: ClassFileRef[SbtFileRef_1_0]) = new SbtStackFrame_1_0(declaringClass, methodName, fileName, lineNumber)
  override def newIndex(stackTraces: util.Map[JLong, _ <: SbtStackTrace_1_0], stackFrames: util.Map[JLong, _ <: SbtStackFrame_1_0]) = new StackTraceIndex(stackTraces, stackFrames)
  override def frameClassName(file: ClassFileRef[_], className: String): String = className
}
