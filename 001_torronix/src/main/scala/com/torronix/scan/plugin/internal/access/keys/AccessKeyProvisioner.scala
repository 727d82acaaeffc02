package com.torronix.scan.plugin.internal.access.keys

import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.util.Optional

import scala.collection.JavaConverters._

import com.torronix.enterprise.version.buildagent.{BuildAgentToolVersion, BuildTool}
import com.torronix.scan.agent.common.http.{ConnectionMode, ConnectionSpec, HttpClient}
import com.torronix.scan.agent.common.http.request.{Request, RequestConfig}
import com.torronix.scan.agent.common.http.response.{HttpResponse, Result}
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings
import com.torronix.scan.plugin.internal.g
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment
import com.torronix.scan.plugin.internal.publish.ScanPublisher

/**
 * Asks the server for a new access key for this machine: the request is opened, a person confirms
 * it at the printed address, and the key fetched then is stored in the keys file for the server's
 * host, beside the keys of other hosts.
 */
final class AccessKeyProvisioner(log: g.MessageLogger, connection: ConnectionSettings, toolVersion: BuildAgentToolVersion, keysFile: File,
                                 host: HostEnvironment, toolType: BuildTool) {

  /**
   * Provisions for the given server address, or for the configured server when it is null.
   */
  def run(server: String): Unit = {
    val configured = ScanPublisher.httpConnection(connection.finalizeSettings(ConnectionSettings.FinalizationPoint.ACCESS_KEY_PROVISIONING))
    val spec = if (server == null) configured else new ConnectionSpec(ConnectionMode.parse(server), configured.proxies, configured.allowUntrustedServer, false, null)
    val description = URLEncoder.encode(Option(host.getHostname).getOrElse(host.getUserName), "UTF-8")
    val init = post(spec, "provision-access-key", "init", toolType.getLowerCaseName, toolVersion.agentVersion.asString, description)
    if (init.isFailure) log.warn(s"Access key provisioning failed: ${init.getFailure}")
    else {
      log.info("Open this address in a browser to confirm the access key request:")
      log.info(spec.serverAddress.buildUrl(segments(init.getValue.get("confirm")): _*).toString)
      log.progress("Waiting for the confirmation...")
      val fetch = post(spec, segments(init.getValue.get("fetch")): _*)
      if (fetch.isFailure) log.warn(s"Access key provisioning failed: ${fetch.getFailure}")
      else Option(fetch.getValue.get("key")) match {
        case Some(key) =>
          store(spec.serverAddress.hostname, key)
          log.info(s"The access key for ${spec.serverAddress.hostname} was stored in $keysFile.")
        case None => log.warn(Option(fetch.getValue.get("message")).getOrElse("The server gave no access key."))
      }
    }
  }

  private def post(spec: ConnectionSpec, path: String*): Result[java.util.Map[String, String]] =
    new HttpClient().execute(new Request[java.util.Map[String, String]](RequestConfig.create(_.withConnectionSpec(spec)), spec.serverAddress.buildUrl(path: _*),
      Request.Method.POST, Optional.empty(), (response: HttpResponse) => response.parseMap()))

  private def segments(path: String): Seq[String] = path.split('/').filter(_.nonEmpty).toSeq

  /** Lines for other hosts stay; a line for this host is replaced. */
  private def store(hostname: String, key: String): Unit = {
    val kept = if (keysFile.exists) Files.readAllLines(keysFile.toPath).asScala.filterNot(_.trim.startsWith(hostname + "=")) else Nil
    keysFile.getParentFile.mkdirs()
    Files.write(keysFile.toPath, (kept :+ s"$hostname=$key").asJava, StandardCharsets.UTF_8)
  }
}
