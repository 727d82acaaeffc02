package com.torronix.scan.plugin.internal.d.c

import java.io.{BufferedOutputStream, File, FileOutputStream}
import java.nio.file.{Files, StandardCopyOption}
import java.util.zip.GZIPOutputStream

import com.torronix.enterprise.sbt.build.support.storage.DataDirectoryLocator
import com.torronix.scan.agent.serialization.scan.a.EventSerializer
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.{JsonEncoding, JsonFactory}
import com.torronix.scan.plugin.internal.timestamp.Timestamp
import com.torronix.scan.plugin.internal.g
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion

/**
 * The build scan of one build as it is captured: the events go, gzipped and one JSON object a
 * line, to a file in the versioned data directory. When the build ends the file becomes the scan
 * of the previous build, which publishing reads.
 */
final class ScanCapture private (val buildInvocationId: String, dataDir: File, log: g.BuildFacade) {
  private val file = new File(dataDir, s"capture-$buildInvocationId.events")
  file.getParentFile.mkdirs()
  private val out = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(file)))
  private val json = new JsonFactory().setRootValueSeparator("\n").createGenerator(out, JsonEncoding.UTF8)
  private var finished: Option[File] = None
  // The order of the events, which the capture gives them as they arrive.
  private var ordinal = 0

  def write(serializer: EventSerializer, timestamp: Timestamp, event: AnyRef): Unit = synchronized {
    if (finished.isEmpty) {
      serializer.write(timestamp, ordinal, event, json)
      ordinal += 1
    }
  }

  /**
   * Ends the capture once: the events are flushed and the file replaces the previous build's
   * scan. Returns that file.
   */
  def finish(): File = synchronized {
    finished.getOrElse {
      json.close()
      val previous = ScanCapture.previousScan(dataDir)
      Files.move(file.toPath, previous.toPath, StandardCopyOption.REPLACE_EXISTING)
      Files.write(ScanCapture.previousId(dataDir).toPath, buildInvocationId.getBytes("UTF-8"))
      finished = Some(previous)
      previous
    }
  }
}

object ScanCapture {
  def start(buildInvocationId: String, storageDirectory: File, log: g.BuildFacade): ScanCapture =
    new ScanCapture(buildInvocationId, DataDirectoryLocator.locate(storageDirectory, CurrentBuildAgentVersion.get()).getVersionedDataDir, log)

  def previousScan(dataDir: File): File = new File(dataDir, "previous.scan")

  def previousId(dataDir: File): File = new File(dataDir, "previous.id")
}
