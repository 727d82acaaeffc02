package com.torronix.enterprise.version.buildagent

/**
 * A version such as an sbt version, compared part by part (major, minor, micro, patch, then
 * qualifier: a qualified version comes before the plain one).
 */
final case class Version(version: com.torronix.enterprise.version.Version) {
  def isAtLeast(other: Version): Boolean = version.compareVersions(other.version) >= 0

  override def toString: String = version.toString
}

object Version {
  def parse(version: String): Version = Version(com.torronix.enterprise.version.Version.parse(version))
}
