/*
 * Overlays JVM system properties onto a GradleEnterpriseConfiguration and returns an updated copy,
 * leaving the input unchanged. For the storage directory, background upload and project id, a set
 * property wins and an unset one falls back to the configured value. Tags, links and custom values
 * come from keys with known prefixes, and they are appended to the configured ones rather than
 * replacing them. The property map is a parameter, so callers can pass systemProperties or any
 * other map.
 */
package com.torronix.enterprise.sbt.build.config

import java.io.File
import java.net.URL

import com.torronix.enterprise.sbt.api.configuration.{GradleEnterpriseConfiguration, ProjectId}
import com.torronix.enterprise.sbt.build.config.ScanConfig._

private[enterprise] object SystemPropertyConfigurer {

  def systemProperties: collection.Map[String, String] = sys.props

  def applySystemProperties(config: GradleEnterpriseConfiguration, sysProps: collection.Map[String, String]): GradleEnterpriseConfiguration = {
    val storageDir = sysProps.get(storageDirProperty).map(new File(_)).orElse(config.storageDirectory)

    // Only the key matters for a tag: a key of tagPrefix followed by "ci" yields the tag "ci",
    // whatever its value.
    val tags = filterByPrefix(tagPrefix, sysProps).map { case (k, _) => k.substring(tagPrefix.length) }
    // new URL throws MalformedURLException on a bad value, so one malformed link property makes
    // the whole call fail.
    val links = filterByPrefix(linkPrefix, sysProps).map { case (k, v) => (k.substring(linkPrefix.length), new URL(v)) }
    val values = filterByPrefix(valuePrefix, sysProps).map { case (k, v) => (k.substring(valuePrefix.length), v) }

    val configuredBuildScan = config.buildScan
    // copy changes only these four fields; every other build-scan setting is kept as configured.
    val buildScan = configuredBuildScan.copy(
      backgroundUpload = booleanProperty(uploadInBackgroundProperty, sysProps).getOrElse(configuredBuildScan.backgroundUpload),
      tags = configuredBuildScan.tags ++ tags,
      links = configuredBuildScan.links ++ links,
      values = configuredBuildScan.values ++ values
    )

    val projectId = sysProps.get(projectIdProperty).map(ProjectId.apply).getOrElse(config.projectId)

    config.copy(
      storageDirectory = storageDir,
      buildScan = buildScan,
      projectId = projectId
    )
  }

  private def filterByPrefix(prefix: String, sysProps: collection.Map[String, String]): collection.Map[String, String] = {
    // Matching is case-sensitive and looks only at the key.
    def hasPrefix(entry: (String, String)): Boolean = entry._1.startsWith(prefix)
    sysProps.filter(hasPrefix)
  }

  private def booleanProperty(key: String, sysProps: collection.Map[String, String]): Option[Boolean] =
    // None when the key is unset, so the caller falls back to the configured value. As with
    // sys.BooleanProp.keyExists, an empty value (a bare -Dkey) or "true" gives true.
    sysProps.get(key).map(value => value.isEmpty || value.equalsIgnoreCase("true"))

}
