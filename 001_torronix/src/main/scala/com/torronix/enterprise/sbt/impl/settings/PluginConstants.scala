package com.torronix.enterprise.sbt.impl.settings

import com.torronix.enterprise.sbt.build.config.ScanConfig

object PluginConstants {
  /**
   * -Dscan publishes this build's scan whatever the configuration says; -Dscan=false publishes
   * none.
   */
  val publishOverrideProperty: String = ScanConfig.scanKey

  /** The name the publishing messages give the plugin. */
  val product: String = "Torronix sbt plugin"
}
