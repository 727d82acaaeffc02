package com.torronix.scan.plugin.internal.c

import java.io.File
import java.nio.file.{Files, StandardCopyOption}

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion
import com.torronix.scan.plugin.internal.events.EventStream
import com.torronix.scan.plugin.internal.g

/**
 * Writes the dump into the build's base directory, named after the tool, its versions and the
 * build start time.
 */
final class BaseDirDumpWriter(baseDirectory: File, log: g.BuildFacade, toolVersion: BuildAgentToolVersion) extends DumpWriter {
  override def writeDump(buildStartTime: Long, eventStream: EventStream): Unit = {
    val dump = new File(baseDirectory, s"${toolVersion.toolType.getLowerCaseName}-${toolVersion.toolVersion.asString}-${toolVersion.agentVersion.asString}-$buildStartTime.scan")
    val in = eventStream.openStream()
    try Files.copy(in, dump.toPath, StandardCopyOption.REPLACE_EXISTING) finally in.close()
    log.lifecycle(s"Build scan written to $dump")
  }
}
