package com.torronix.enterprise.sbt
package build
package identifiers

import com.torronix.scan.plugin.internal.f

import sbt.BuildRef

/**
  * Hashing for sbt.BuildRef.
  */
object BuildRefHasher extends f.e[BuildRef] {
  override def hash(buildRef: BuildRef, spec: f.a): Unit =
    addBuildHash(buildRef, spec)

  /**
   * Only the string form of the build URI contributes to the hash.
   */
  def addBuildHash(buildRef: BuildRef, spec: f.a): Unit =
    spec.a(buildRef.build.toString)
}
