package com.torronix.scan.plugin.internal.b.b

import java.nio.file.Path
import java.util.function.BiFunction

import scala.collection.JavaConverters._

/**
 * Makes file refs: a path under one of the roots becomes a ref to that root (the deepest root
 * that holds it) with the relative path; any other path is a ref to the absolute root.
 */
class GenericFileRefFactory[T, R](rootPaths: java.util.Map[T, Path], absoluteRoot: T, newRef: BiFunction[T, String, R]) {

  def fileRef(path: Path): R = {
    val file = path.toAbsolutePath.normalize
    val under = rootPaths.asScala.toSeq.filter { case (_, root) => file.startsWith(root.toAbsolutePath.normalize) }
    if (under.isEmpty) newRef.apply(absoluteRoot, file.toString)
    else {
      val (rootType, root) = under.maxBy(_._2.getNameCount)
      newRef.apply(rootType, root.toAbsolutePath.normalize.relativize(file).toString)
    }
  }
}
