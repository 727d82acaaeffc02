/*
 * Drives end-of-build publishing, publishing of a previous build's scan, and the rejected upload
 * token path, using a scan storage directory and, where needed, a local HTTP server. finishBuild
 * captures one SbtBuildFinished event into a new scan under the temp storage, finishes the capture
 * on a daemon worker and hands the scan to publishing. The uploader only records the build id and
 * the unzipped event text, and that uploads buffer is shared by everything in a test, so its order
 * follows the order of publishing.
 */
package com.torronix.enterprise.sbt.build.identifiers

import java.io.{ByteArrayInputStream, File}
import java.net.{InetSocketAddress, URL}
import java.nio.charset.StandardCharsets.UTF_8
import java.util.Collections
import java.util.zip.GZIPInputStream

import scala.collection.mutable.ListBuffer
import scala.io.Source

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry
import com.torronix.enterprise.sbt.api.configuration.{BuildScan, GradleEnterpriseConfiguration, PublishConfig, Server}
import com.torronix.enterprise.sbt.build.config.ConnectionSettingsBuilder
import com.torronix.enterprise.sbt.build.logging.{SbtUtilLogger, XsbtiLogger}
import com.sun.net.httpserver.HttpServer
import com.torronix.enterprise.version.buildagent.{BuildAgentToolVersion, BuildTool, BuildToolVersion}
import com.torronix.scan.agent.common.http.{ConnectionMode, ConnectionSpec}
import com.torronix.scan.agent.common.scan.api.ApiConstants
import com.torronix.scan.agent.serialization.scan.a.EventSerializer
import com.torronix.scan.eventmodel.sbt.SbtBuildFinished_1_0
import com.torronix.scan.plugin.BuildScanException
import com.torronix.scan.plugin.internal.events.EventStream
import com.torronix.scan.plugin.internal.events.spool.SpoolResult
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion
import com.torronix.scan.plugin.internal.config.publish.{DefaultPublishDecider, DefaultPublishSettings, DualPublishConfig, PublishSettings}
import com.torronix.scan.plugin.internal.timestamp.Timestamp
import com.torronix.scan.plugin.internal.{c, d, e, i, k, ScanControllerFactory}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class BuildScanPublishTest {
  /**
   * JUnit injects a fresh directory for each test, so scans left by one test never reach another
   * test's store.
   */
  @TempDir var storage: File = _
  private val log = new SbtUtilLogger(sbt.util.Logger.Null)
  /**
   * The terms of service are agreed here so the terms check built from this configuration passes.
   */
  private val config = GradleEnterpriseConfiguration(server = Server(url = Some(new URL("http://127.0.0.1:5071"))),
    buildScan = BuildScan(termsOfService = Some(new URL("https://docs.example/terms-of-service") -> true)))
  private val uploads = ListBuffer[(String, String)]()
  /**
   * Returns true after recording each upload; the spool's events are gzip-compressed, so they are
   * unzipped before being kept as text.
   */
  private val uploader: i.ScanUploader = (_, buildId, spool) => {
    uploads += buildId -> Source.fromInputStream(new GZIPInputStream(spool.getEvents.openStream())).mkString
    true
  }

  /** Captures the end of a build and hands its scan to the end-of-build publishing. */
  private def finishBuild(buildId: String, failed: Boolean): Unit = {
    val capture = d.c.ScanCapture.start(buildId, storage, log)
    new d.CaptureEventSink(capture, EventSerializer.forClass).emit(new Timestamp(1L), new SbtBuildFinished_1_0(failed))
    val scan = d.c.ScanCompletion.finishCapture(new k.DaemonWorker, capture)
    // onFailure has its publish condition raised to ON_FAILURE, which the first test relies on to
    // publish only failed builds.
    val onFailure = new DefaultPublishSettings()
    onFailure.raiseCondition(PublishSettings.PublishCondition.ON_FAILURE)
    // The failed flag goes both into the captured event and into publish, so the publish condition
    // is judged against the same outcome the scan records.
    d.c.ScanCompletion.publish("plugin", new XsbtiLogger(sbt.util.Logger.Null), new DefaultPublishSettings(), scan, store, new c.BaseDirDumpWriter(storage, log, null), e.StackTraceSanitizer.messageOnly, i.PublishFailureListener.ignore,
      uploader, buildId, new DefaultPublishDecider(AccessKeyRegistry.EMPTY, log, BuildTool.SBT), log, "1",
      ConnectionSettingsBuilder.buildSettings(config), onFailure, DualPublishConfig.defaults(), TermsOfServiceCheckFactory.create(config), failed)
  }

  /**
   * The data directory is looked up through the function each time, so store can be built before
   * any scan exists; listFiles.head throws if build-scan-data is missing or empty.
   */
  private def store = new d.b.DataDirScanStore(() => new File(storage, "build-scan-data").listFiles.head, BuildTool.SBT, null, "none", log)

  @Test def onFailureOnlyTheFailedBuildsScanIsPublished(): Unit = {
    finishBuild("green", failed = false)
    finishBuild("red", failed = true)
    // green is captured but not published because the condition is ON_FAILURE, so only red reaches
    // the uploader.
    assertEquals(List("red"), uploads.map(_._1).toList)
    // The uploaded text is the JSON of the events, checked for the event type and its failed
    // field.
    assertTrue(uploads.head._2.contains("\"type\":\"SbtBuildFinished_1_0\"") && uploads.head._2.contains("\"failed\":true"), uploads.head._2)
  }

  @Test def publishPreviousSendsTheLastBuildsScanAndFailsWithoutOne(): Unit = {
    def publishPrevious() = ScanControllerFactory.create(log, ConnectionSettingsBuilder.buildSettings(config), new c.BaseDirDumpWriter(storage, log, null),
      store, uploader, TermsOfServiceCheckFactory.create(config), () => "retry", false, false).publish()
    // An empty numbered directory gives the store somewhere to look but no scan inside, so
    // publishing the previous build must throw BuildScanException.
    new File(storage, "build-scan-data/1").mkdirs()
    assertThrows(classOf[BuildScanException], () => publishPrevious())
    finishBuild("green", failed = false)
    // After one real build a previous scan exists and is sent under its build id.
    publishPrevious()
    assertEquals(List("green"), uploads.map(_._1).toList)
  }

  @Test def aRefusedTokenRequestReportsTheServersMessage(): Unit = {
    // Port 0 lets the system choose a free port, read back later from server.getAddress.
    val server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/", exchange => {
      val body = "{\"reason\":\"KEY_REJECTED\",\"message\":\"The access key was not issued by this server.\"}".getBytes(UTF_8)
      // Every path answers status 200 but with the rejection media type, and the assertion below
      // expects the body to be read as a refusal rather than a token.
      exchange.getResponseHeaders.set("Content-Type", ApiConstants.REJECTION_MEDIA_TYPE)
      exchange.sendResponseHeaders(200, body.length)
      exchange.getResponseBody.write(body)
      exchange.close()
    })
    server.start()
    val reasons = ListBuffer[String]()
    // The events are empty; this test only looks at the refusal the server reports.
    val events = new EventStream {
      override def size(): Int = 0
      override def openStream() = new ByteArrayInputStream(Array.emptyByteArray)
      override def moveTo(dest: File): Unit = ()
      override def close(): Unit = ()
      override def checksum(): Array[Byte] = Array.emptyByteArray
    }
    // The callback taking reason collects each failure message the uploader reports, and the
    // finally stops the server even if upload throws.
    try i.ServerScanUploader.create(storage, new File(storage, "upload-failures.log"), AccessKeyRegistry.EMPTY, log,
      new BuildAgentToolVersion(BuildTool.SBT, BuildToolVersion.parse("1.10.7"), CurrentBuildAgentVersion.get()), e.StackTraceSanitizer.messageOnly, () => false,
      reason => reasons += reason, _ => ()).upload(new ConnectionSpec(ConnectionMode.parse(s"http://127.0.0.1:${server.getAddress.getPort}"),
      Collections.emptyList(), false, false, "a-key-the-server-did-not-make"), "build-1", SpoolResult.success(events))
    finally server.stop(0)
    // The server's message field comes out after a fixed prefix.
    assertEquals(List("The build scan was not published: The access key was not issued by this server."), reasons.toList)
  }
}
