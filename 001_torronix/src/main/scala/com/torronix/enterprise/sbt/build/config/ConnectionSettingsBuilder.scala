/*
 * Builds plugin connection settings from the user's configuration, starting from
 * ConnectionSettings defaults and overwriting only what the configuration supplies. The server URL
 * and access key are applied only when present, so an unset option keeps the default. The
 * untrusted-server flag and project identifier are always set. The server URL step also picks up
 * proxies from JVM system properties.
 */
package com.torronix.enterprise.sbt.build.config

import java.lang.System.{ getProperty => sys }
import java.net.URL

import com.torronix.enterprise.sbt.api.configuration.{ GradleEnterpriseConfiguration, ProjectId }
import com.torronix.scan.plugin.internal.project.ProjectIdentifier
import com.torronix.scan.agent.transport.connection.proxy.SystemProxies
import com.torronix.scan.agent.transport.connection.Server
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings
import com.torronix.enterprise.sbt.api.configuration.ProjectId.Anonymous
import com.torronix.enterprise.sbt.api.configuration.ProjectId.NamedProject

private[enterprise] object ConnectionSettingsBuilder {

  def buildSettings(userConfig: GradleEnterpriseConfiguration): ConnectionSettings = {
    val settings = ConnectionSettings.defaults()
    val server = userConfig.server

    server.url.foreach(applyServerUrl(settings, _))
    settings.setAllowUntrustedServer(server.allowUntrusted)
    settings.setProjectIdentifier(projectIdentity(userConfig.projectId))
    server.accessKey.foreach(applyAccessKey(settings, _))

    settings
  }

  /**
   * Maps the configured ProjectId onto the scan's ProjectIdentifier: Anonymous becomes an
   * anonymous identifier, and NamedProject passes its id through.
   */
  private def projectIdentity(projId: ProjectId): ProjectIdentifier = {
    projId match {
      case Anonymous               => ProjectIdentifier.anonymous()
      case NamedProject(projectId) => ProjectIdentifier.of(projectId)
    }
  }

  def applyServerUrl(connectionSettings: ConnectionSettings, address: URL) {
    // address.toURI throws URISyntaxException for a URL that is not a valid URI, which aborts
    // buildSettings.
    connectionSettings.setServer(Server.of("Invalid server value", address.toURI.toString))

    // Proxies are read from JVM system properties, and an empty result leaves the default proxies
    // in place rather than clearing them.
    val list = SystemProxies.fromProperties(sys(_: String))
    if (list.size > 0) {
      connectionSettings.setProxies(list)
    }
  }

  def applyAccessKey(connectionSettings: ConnectionSettings, accessKey: String) {
    connectionSettings.setAccessKey(accessKey)
  }

}
