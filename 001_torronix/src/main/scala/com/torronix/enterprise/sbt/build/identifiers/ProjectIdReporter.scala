/*
 * Gives each sbt build and project a numeric id and emits one id event the first time each is
 * seen. Ids come from two hash-based stores, one per reference kind. The mixer supplies the event
 * sink. Reporting must happen on the worker thread, because emitting goes through that sink.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import java.lang.Thread.currentThread
import com.torronix.scan.eventmodel.sbt.{SbtBuildId_1_0, SbtProjectId_1_0}
import com.torronix.scan.plugin.internal.d.EventSink
import com.torronix.scan.plugin.internal.timestamp.Timestamp
import com.torronix.scan.plugin.internal.hashing.{IdStore => BuildRefs, HashBasedIdStore => BuildRefsFactory}
import sbt.{BuildRef, ProjectRef, ResolvedProject}

trait ProjectIdReporter {

  def eventSink: EventSink

  /**
   * Hash-based, so equal ProjectRefs get the same id within this store.
   */
  val getProjectIds: BuildRefs[ProjectRef] = BuildRefsFactory.create(ProjectRefHasher)

  val getBuildIds: BuildRefs[BuildRef] = BuildRefsFactory.create(BuildRefHasher)

  def reportAllProjects(ts: Timestamp, allProjects: Seq[(ResolvedProject, ProjectRef)]): Unit = {
    // Only the thread name prefix is checked. Resolved projects are ignored, and only their refs
    // are reported.
    require(currentThread().getName.startsWith("gradle-enterprise-worker-"), "This code needs to run on the worker thread since it calls the event sink.")
    for ((_, projectRef) <- allProjects) reportProject(ts, projectRef)
  }

  /**
   * Registers the owning build before the project, so a build's id event comes before its
   * projects' events at the same timestamp. Returns the project's id whether or not it was new.
   */
  def reportProject(ts: Timestamp, projectRef: ProjectRef): Long = {
    val buildRef = projectRef.build
    val buildId = getBuildIds.assignIdWithStatus(BuildRef(buildRef))
    // assigned holds only on first registration, so each build and project is emitted once per
    // BuildRefs instance.
    if (buildId.assigned) {
      eventSink.emit(ts, new SbtBuildId_1_0(buildId.id, buildRef.toString))
    }
    val projectId = getProjectIds.assignIdWithStatus(projectRef)
    if (projectId.assigned) {
      eventSink.emit(ts, new SbtProjectId_1_0(projectId.id, buildRef.toString, projectRef.project))
    }
    projectId.id
  }

}
