package com.torronix.enterprise.sbt.build

import java.io.File

import com.torronix.scan.plugin.internal.access.keys.AccessKeyProvisioner
import com.torronix.enterprise.sbt.build.logging.XsbtiLogger
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment
import com.torronix.enterprise.sbt.build.config.ConnectionSettingsBuilder
import com.torronix.enterprise.version.buildagent.BuildTool

private[enterprise] final class PublishAction(context: BuildContext) {

  def publish(): Unit = {
    val configuration = context.getConfiguration
    // The file name must match the one loadAccessKeyRegistryFromKeys in SbtBuildContext reads from the same
    // storage directory.
    val file: File = new File(context.getStorageDirectory, "keys.properties")
    val logger: XsbtiLogger = new XsbtiLogger(context.getLogger)

    new AccessKeyProvisioner(
      logger,
      ConnectionSettingsBuilder.buildSettings(configuration),
      context.getToolVersion,
      file,
      HostEnvironment.forCurrentSystem(),
      BuildTool.SBT).run(null)

    // An access key registry cached before provisioning would otherwise stay in use, so the next
    // getOrCreateAccessKeyRegistry reloads it from keys.properties.
    context.clearAccessKeyRegistryCache()
  }

}
