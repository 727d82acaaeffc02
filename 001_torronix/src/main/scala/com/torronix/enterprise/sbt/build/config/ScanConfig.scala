/*
 * Central names for scan-related keys: the tag, link and value prefixes derive from scanKey, while
 * the other names are fixed strings.
 */
package com.torronix.enterprise.sbt.build.config

object ScanConfig {
  val scanKey = "scan"

  val tagPrefix = s"$scanKey.tag."
  val linkPrefix = s"$scanKey.link."
  val valuePrefix = s"$scanKey.value."

  val storageDirProperty = "gradle.enterprise.storage.directory"
  val uploadInBackgroundProperty = "gradle.scan.uploadInBackground"
  val metaBuildProperty = "gradle.scan.metaBuild"

  val projectIdProperty = "gradle.enterprise.projectId"

  /**
   * Evaluated once when the object initialises; true if system property scan.dump exists, whatever
   * its value.
   */
  val dumpEnabled: Boolean = sys.props.contains(scanKey+".dump")
}
