/*
 * Hashes a BuildRef by writing only its build URI's string form into the sink.
 */
package com.torronix.enterprise.sbt
package build
package identifiers

import com.torronix.scan.plugin.internal.hashing.{HashSink, Hasher}

import sbt.BuildRef

/**
  * Hashing for sbt.BuildRef.
  */
object BuildRefHasher extends Hasher[BuildRef] {
  /**
   * Delegates to addBuildHash, which is callable directly.
   */
  override def hash(buildRef: BuildRef, spec: HashSink): Unit =
    addBuildHash(buildRef, spec)

  def addBuildHash(buildRef: BuildRef, spec: HashSink): Unit =
    spec.hashString(buildRef.build.toString)
}
