/*
 * Runs AccessKeyProvisioner against a local HTTP server that answers the init and fetch steps,
 * then checks the keys file. The key fetched for the server's host replaces that host's stale
 * entry while other hosts' lines stay as they were. The confirm path from init is expected to
 * appear in the info messages, and any warning fails the test.
 */
package com.torronix.scan.plugin.internal.access.keys

import java.io.File
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.nio.file.Files

import com.sun.net.httpserver.HttpServer
import com.torronix.enterprise.version.buildagent.{BuildAgentToolVersion, BuildAgentVersion, BuildTool, BuildToolVersion}
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings
import com.torronix.scan.plugin.internal.g
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class AccessKeyProvisionerTest {
  @TempDir var dir: File = _

  @Test def theConfirmedKeyIsStoredForTheServerHostBesideOtherHostsKeys(): Unit = {
    val server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0)
    // Each registered path answers status 200 with the given JSON body.
    def answer(path: String, json: String): Unit = server.createContext(path, exchange => {
      val body = json.getBytes(StandardCharsets.UTF_8)
      exchange.getResponseHeaders.add("Content-Type", "application/json")
      exchange.sendResponseHeaders(200, body.length)
      exchange.getResponseBody.write(body)
      exchange.close()
    })
    // Init returns the confirm and fetch paths for this request; the confirm path is never served
    // here and only needs to appear in the messages.
    answer("/provision-access-key/init/", """{"confirm":"/provision-access-key/confirm/r1","fetch":"/provision-access-key/fetch/r1"}""")
    answer("/provision-access-key/fetch/r1", """{"key":"k3y","message":"ok"}""")
    server.start()
    try {
      val keys = new File(dir, "keys.properties")
      Files.write(keys.toPath, "other.example=old\n127.0.0.1=stale\n".getBytes(StandardCharsets.UTF_8))
      val messages = new StringBuilder
      val log = new g.MessageLogger { def info(m: String): Unit = messages.append(m); def progress(m: String): Unit = (); def warn(m: String): Unit = fail(m) }
      val settings = ConnectionSettings.defaults()
      // The server is named bad, yet the key ends up stored under the URL's host, 127.0.0.1.
      settings.setServer(com.torronix.scan.agent.transport.connection.Server.of("bad", s"http://127.0.0.1:${server.getAddress.getPort}"))
      new AccessKeyProvisioner(log, settings, new BuildAgentToolVersion(BuildTool.SBT, BuildToolVersion.parse("1.10.7"), BuildAgentVersion.parse("1.0")),
        keys, HostEnvironment.forCurrentSystem(), BuildTool.SBT).run(null)
      // Line order is kept and the key for other.example is untouched.
      assertEquals(java.util.Arrays.asList("other.example=old", "127.0.0.1=k3y"), Files.readAllLines(keys.toPath))
      assertTrue(messages.toString.contains("/provision-access-key/confirm/r1"), messages.toString)
    } finally server.stop(0)
  }
}
