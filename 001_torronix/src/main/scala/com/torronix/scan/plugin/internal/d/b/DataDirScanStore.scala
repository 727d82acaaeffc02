package com.torronix.scan.plugin.internal.d.b

import java.io.File
import java.nio.charset.StandardCharsets
import java.nio.file.{Files, StandardCopyOption}
import java.security.MessageDigest

import com.torronix.enterprise.version.buildagent.{BuildTool, BuildToolVersion}
import com.torronix.scan.plugin.internal.d.c.ScanCapture
import com.torronix.scan.plugin.internal.events.{EventStream, TempEventStream}
import com.torronix.scan.plugin.internal.g

/**
 * Reads the scan the last build wrote to the data directory (given by a function, read on every
 * call). Each load hands out a copy, so the stored scan stays until it is published or a later build
 * replaces it.
 */
final class DataDirScanStore(dataDir: () => File, toolType: BuildTool, toolVersion: BuildToolVersion, currentInvocationId: String, log: g.BuildFacade) extends PreviousScanStore {

  override def buildInvocationId(): String = {
    val id = ScanCapture.previousId(dataDir())
    if (id.exists) new String(Files.readAllBytes(id.toPath), StandardCharsets.UTF_8) else currentInvocationId
  }

  override def load(): EventStream = {
    val scan = ScanCapture.previousScan(dataDir())
    if (!scan.exists) null
    else {
      val copy = File.createTempFile("previous", ".scan")
      Files.copy(scan.toPath, copy.toPath, StandardCopyOption.REPLACE_EXISTING)
      new TempEventStream(copy, MessageDigest.getInstance("SHA-512").digest(Files.readAllBytes(copy.toPath)), com.torronix.scan.plugin.internal.i.ScanLoggers.of(log))
    }
  }

  override def remove(): Unit = {
    Files.deleteIfExists(ScanCapture.previousScan(dataDir()).toPath)
    Files.deleteIfExists(ScanCapture.previousId(dataDir()).toPath)
  }
}
