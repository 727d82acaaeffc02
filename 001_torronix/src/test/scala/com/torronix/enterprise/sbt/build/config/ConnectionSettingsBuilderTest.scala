/*
 * Checks that ConnectionSettingsBuilder turns a configuration into settings whose finalized spec
 * carries the configured server, trust choice, access key and project. It also checks that with no
 * server configured the spec falls back to a local default URL and has no project.
 */
package com.torronix.enterprise.sbt.build.config

import java.net.URL

import com.torronix.enterprise.sbt.api.configuration.{GradleEnterpriseConfiguration, ProjectId, Server}
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings.FinalizationPoint
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class ConnectionSettingsBuilderTest {

  @Test def configuredServerKeyAndProjectReachTheConnectionSpec(): Unit = {
    val config = GradleEnterpriseConfiguration(
      server = Server(url = Some(new URL("https://scans.example.org")), allowUntrusted = true, accessKey = Some("secret")),
      projectId = ProjectId("shop"))
    val spec = ConnectionSettingsBuilder.buildSettings(config).finalizeSettings(FinalizationPoint.BUILD_SCAN_PUBLISHING)
    // Only the host is compared here; the scheme shows up in the https flag checked next.
    assertEquals("scans.example.org", spec.server.host)
    assertTrue(spec.https)
    // allowUntrusted = true on the server comes out as the spec not requiring a trusted server.
    assertFalse(spec.requireTrustedServer)
    assertEquals("secret", spec.accessKey)
    assertEquals("shop", spec.projectId)
  }

  @Test def withoutAServerTheDefaultUrlIsUsed(): Unit = {
    val spec = ConnectionSettingsBuilder.buildSettings(GradleEnterpriseConfiguration()).finalizeSettings(FinalizationPoint.ACCESS_KEY_PROVISIONING)
    assertEquals("http://localhost:5071", spec.server.toString)
    // With no project configured, the spec holds null rather than some default id.
    assertNull(spec.projectId)
  }
}
