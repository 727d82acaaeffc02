package com.torronix.enterprise.version.constants

import com.torronix.enterprise.version.VersionNumber

object BuildAgentVersions {
  /**
   * The plugin uses Def.ifS, excludeLintKeys, extraAppenders and TaskProgress, all from sbt 1.4.
   */
  val MinSbtSupported: VersionNumber = VersionNumber.parse("1.4.0")
}
