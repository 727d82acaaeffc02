/*
 * Checks that reporting all projects of one build from a thread named like the worker threads
 * emits one build id event and one project id event per distinct project. A later single report
 * returns the id already stored, and an empty project list is rejected.
 */
package com.torronix.enterprise.sbt.build.identifiers

import java.net.URI

import com.torronix.scan.eventmodel.sbt.{SbtBuildId_1_0, SbtProjectId_1_0}
import com.torronix.scan.plugin.internal.d.EventSink
import com.torronix.scan.plugin.internal.timestamp.Timestamp
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import sbt.ProjectRef

import scala.collection.mutable.ListBuffer

class ProjectIdReporterTest {

  private val events = ListBuffer[AnyRef]()
  private val reporter = new ProjectIdReporter {
    // The sink only records events, so their order of emission can be compared.
    override val eventSink: EventSink = (_: Timestamp, event: AnyRef) => events += event
  }
  private val build = new URI("file:/work/app/")

  @Test def eachBuildAndProjectIsReportedOnceOnTheWorkerThread(): Unit = {
    // core appears twice, so seeing two project events rather than three shows duplicates are
    // dropped.
    val projects = Seq("core", "app", "core").map(name => (null, ProjectRef(build, name)))
    // The thread is named with the gradle-enterprise-worker- prefix that DaemonWorker threads
    // carry.
    val worker = new Thread(() => reporter.reportAllProjects(null, projects), "gradle-enterprise-worker-test")
    worker.start()
    worker.join()

    assertEquals(reporter.reportProject(null, ProjectRef(build, "core")), reporter.getProjectIds.getId(ProjectRef(build, "core")))
    assertEquals(List("build", "project", "project"), events.toList.map {
      case _: SbtBuildId_1_0 => "build"
      case _: SbtProjectId_1_0 => "project"
    })
    assertThrows(classOf[IllegalArgumentException], () => reporter.reportAllProjects(null, Nil))
  }
}
