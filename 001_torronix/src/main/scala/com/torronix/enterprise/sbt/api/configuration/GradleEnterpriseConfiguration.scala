/*
 * Bundles storage directory, server, build-scan and project-id settings; every field has a
 * default, so the constructor needs no arguments.
 */
package com.torronix.enterprise.sbt.api.configuration

import java.io.File

case class GradleEnterpriseConfiguration(
  storageDirectory: Option[File] = None,
  server: Server = Server(),
  buildScan: BuildScan = BuildScan(),
  projectId: ProjectId = ProjectId.Anonymous,
)
