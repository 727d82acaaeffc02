/*
 * Hashes a ProjectRef as its build URI text followed by its project name. Refs that agree in both
 * get equal hashes.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import com.torronix.scan.plugin.internal.hashing.{HashSink => HashSpec, Hasher}
import sbt.ProjectRef

object ProjectRefHasher extends Hasher[ProjectRef] {
  override def hash(t: ProjectRef, spec: HashSpec): Unit = writeProject(t, spec)

  private def writeProject(t: ProjectRef, spec: HashSpec): Unit = {
    spec.hashString(t.build.toString)
    spec.hashString(t.project)
  }
}
