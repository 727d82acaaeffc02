package com.torronix.enterprise.sbt.build.config

import java.lang.System.{ getProperty => sys }
import java.net.URL

import com.torronix.enterprise.sbt.api.configuration.{ GradleEnterpriseConfiguration, ProjectId }
import com.torronix.scan.plugin.internal.h.a
import com.torronix.scan.agent.a.b.a.g
import com.torronix.scan.agent.a.b.b_2
import com.torronix.scan.plugin.internal.j.b.b
import com.torronix.enterprise.sbt.api.configuration.ProjectId.Anonymous
import com.torronix.enterprise.sbt.api.configuration.ProjectId.NamedProject

private[enterprise] object ConnectionSettingsBuilder {

  def buildSettings(userConfig: GradleEnterpriseConfiguration): b = {
    val settings = b.d
    val server = userConfig.server

    // Without a configured URL or access key, those settings are left untouched.
    server.url.foreach(applyServerUrl(settings, _))
    settings.a(server.allowUntrusted)
    settings.a(projectIdentity(userConfig.projectId))
    server.accessKey.foreach(applyAccessKey(settings, _))

    settings
  }

  private def projectIdentity(projId: ProjectId): a = {
    projId match {
      case Anonymous               => a.a
      case NamedProject(projectId) => a.a(projectId)
    }
  }

  def applyServerUrl(connectionSettings: b, address: URL) {
    connectionSettings.a(b_2.a(address.toURI).a)

    // System.getProperty is handed over as the lookup function, so this reads JVM system
    // properties.
    val list = g.a(sys(_: String))
    // An empty result is not applied, so the settings keep their earlier value.
    if (list.size > 0) {
      connectionSettings.a(list)
    }
  }

  def applyAccessKey(connectionSettings: b, accessKey: String) {
    connectionSettings.a(accessKey)
  }

}
