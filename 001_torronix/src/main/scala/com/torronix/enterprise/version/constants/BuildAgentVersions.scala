package com.torronix.enterprise.version.constants

import com.torronix.enterprise.version.Version

object BuildAgentVersions {
  /**
   * The plugin uses Def.ifS, excludeLintKeys, extraAppenders and TaskProgress, all from sbt 1.4.
   */
  val MinSbtSupported: Version = Version.parse("1.4.0")
}
