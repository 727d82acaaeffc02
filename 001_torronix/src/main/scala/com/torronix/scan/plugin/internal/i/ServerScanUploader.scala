/*
 * Sends a captured build scan to the server and reports the outcome in the log. upload wraps
 * publish so that any non-fatal exception becomes a logged failure. publish first fills in the
 * access key and builds the payload. It then asks for a publish token sized to that payload and
 * uploads either in this process or by forking a background upload from files in the data
 * directory. Every failure path goes through fail, while a success prints the view address and
 * hands the scan to the published callback.
 */
package com.torronix.scan.plugin.internal
package i

import java.io.{ByteArrayOutputStream, DataOutputStream, File, OutputStream}
import java.nio.file.Files
import java.security.MessageDigest
import java.util.Optional

import scala.util.control.NonFatal

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion
import com.torronix.scan.agent.common.http.ConnectionSpec
import com.torronix.scan.agent.common.http.request.Payload
import com.torronix.scan.plugin.internal.events.spool.SpoolResult
import com.torronix.scan.plugin.internal.publish.{BuildScanUploader2, PublishTokens}
import com.torronix.scan.plugin.internal.publish.background.{BackgroundUpload, PendingUploadFiles, UploadSpec}

/**
 * Publishes a build scan: asks the server for an upload token, prints the scan address, then
 * uploads the payload (a header naming the tool and its versions, then the events) in this
 * process or, when uploading in the background, from a forked one.
 */
final class ServerScanUploader private (dataDir: File, globalUploadFailureLog: File, accessKeys: AccessKeyRegistry, log: com.torronix.scan.plugin.internal.g.BuildFacade,
                         toolVersion: BuildAgentToolVersion, sanitizer: e.StackTraceSanitizer, backgroundUpload: () => Boolean, failures: PublishFailureListener, published: PublishedScan => Unit) extends ScanUploader {

  /**
   * This one adapter over the build log is shared by the token request, the in-process uploader
   * and the forked upload.
   */
  private val scanLog = ScanLoggers.of(log)

  override def upload(connection: ConnectionSpec, buildInvocationId: String, spoolResult: SpoolResult): Boolean =
    try publish(connection, buildInvocationId, spoolResult)
    catch {
      // The exception text passes through the sanitizer before it is logged and given to the
      // failure listener. Fatal errors are not caught here.
      case NonFatal(t) => fail(s"Publishing build scan failed: ${sanitizer.sanitize(t)}")
    }

  private def publish(connection: ConnectionSpec, buildInvocationId: String, spoolResult: SpoolResult): Boolean = {
    // A key already set on the connection wins; otherwise the registry is asked for one by the
    // server's host name. With neither, the key stays null and Optional.ofNullable below sends no
    // key.
    val spec = new ConnectionSpec(connection.serverAddress, connection.proxies, connection.allowUntrustedServer, connection.keepAlive,
      Option(connection.accessKey).orElse(toOption(accessKeys.findKey(connection.serverAddress.hostname))).orNull)
    // The whole payload is built in memory first, because its length goes into the token request
    // and the same bytes are hashed and uploaded.
    val payload = ServerScanUploader.payload(toolVersion, spoolResult)
    log.lifecycle("")
    log.lifecycle("Publishing build scan...")
    val token = PublishTokens.request(scanLog, toolVersion, spec, buildInvocationId, payload.length, Optional.ofNullable(spec.accessKey))
    if (token.isFailure) fail(s"Publishing build scan failed: ${token.getFailure}")
    else if (token.getValue.isRejected) fail(s"The build scan was not published: ${Option(token.getValue.getRejection.message).getOrElse("the server refused it.")}")
    else {
      val ack = token.getValue.getTokenAck
      // Both upload paths receive this one digest of the complete payload.
      val sha512 = MessageDigest.getInstance("SHA-512").digest(payload)
      val uploaded =
        // The function is read at this moment, so the choice can differ from one publish to the
        // next. The forked upload's Boolean decides whether the view address is printed.
        if (backgroundUpload()) {
          val files = PendingUploadFiles.createInDataDir(dataDir)
          Files.write(files.scanFile.toPath, payload)
          BackgroundUpload.forkUpload(scanLog, globalUploadFailureLog, dataDir,
            new UploadSpec(files, globalUploadFailureLog, toolVersion, spec, ack.uploadUrl.toString, ack.uploadToken, sha512))
        } else {
          val result = new BuildScanUploader2(scanLog).upload(spec, ack.uploadUrl, ack.uploadToken, sha512, new Payload {
            override def length(): Int = payload.length
            override def writeTo(out: OutputStream): Unit = out.write(payload)
          })
          // There are two failure layers: the request itself can fail, or the server can answer
          // that the upload failed. Both go through fail.
          if (result.isFailure) fail(s"Publishing build scan failed: ${result.getFailure}")
          else if (result.getValue.isFailed) fail(result.getValue.getFailure.message)
          else true
        }
      if (uploaded) {
        log.lifecycle("")
        log.styled(com.torronix.scan.plugin.internal.g.BuildFacade.Style.Identifier, ack.viewUrl)
        published(PublishedScan(ack.scanId, ack.viewUrl))
      }
      uploaded
    }
  }

  /**
   * It always returns false, so callers can end a branch with fail(...) as their result.
   */
  private def fail(reason: String): Boolean = {
    log.warning(reason)
    failures.publishFailed(reason)
    false
  }

  /**
   * Turns the registry's Optional into an Option so it can chain with orElse.
   */
  private def toOption(key: Optional[String]): Option[String] = if (key.isPresent) Some(key.get) else None
}

object ServerScanUploader {
  def create(dataDir: File, globalUploadFailureLog: File, accessKeys: AccessKeyRegistry, log: com.torronix.scan.plugin.internal.g.BuildFacade, toolVersion: BuildAgentToolVersion,
        sanitizer: e.StackTraceSanitizer, backgroundUpload: () => Boolean, failures: PublishFailureListener, published: PublishedScan => Unit): ScanUploader =
    new ServerScanUploader(dataDir, globalUploadFailureLog, accessKeys, log, toolVersion, sanitizer, backgroundUpload, failures, published)

  /**
   * The header the server reads (magic 10437, format 2, header length, then tool type, tool
   * version and agent version), then the captured events.
   */
  def payload(toolVersion: BuildAgentToolVersion, spoolResult: SpoolResult): Array[Byte] = {
    val header = new ByteArrayOutputStream()
    val fields = new DataOutputStream(header)
    fields.writeUTF(toolVersion.toolType.name)
    fields.writeUTF(toolVersion.toolVersion.asString)
    fields.writeUTF(toolVersion.agentVersion.asString)
    val bytes = new ByteArrayOutputStream()
    val out = new DataOutputStream(bytes)
    // writeUTF puts a two-byte length before each string, so strings of 3, 5 and 3 bytes give a
    // header size of 5 + 7 + 5 = 17. The payload then starts with six bytes of shorts and 17
    // header bytes.
    out.writeShort(10437)
    out.writeShort(2)
    out.writeShort(header.size)
    header.writeTo(out)
    val in = spoolResult.getEvents.openStream()
    try {
      val buffer = new Array[Byte](8192)
      // Events are copied in 8192-byte chunks until read returns -1. A zero-byte read writes
      // nothing and the loop continues.
      Iterator.continually(in.read(buffer)).takeWhile(_ >= 0).foreach(out.write(buffer, 0, _))
    } finally in.close()
    out.flush()
    bytes.toByteArray
  }
}
