/*
 * Reports a failed build scan publish by building a publisher from the context's connection, dump,
 * previous-scan, upload and terms-of-service settings, then publishing through it straight away.
 * The message is passed as a closure, so the retry hint with the publish-previous key's label is
 * built only if the publisher asks for it.
 */
package com.torronix.enterprise.sbt.build

import com.torronix.enterprise.sbt.GradleEnterprisePlugin.autoImport.gradleEnterpriseBuildScanPublishPrevious
import com.torronix.enterprise.sbt.build.config.ConnectionSettingsBuilder
import com.torronix.scan.plugin.internal.{ScanControllerFactory => BuildScanPublisher}
import com.torronix.enterprise.sbt.build.config.ScanConfig
import com.torronix.enterprise.sbt.build.identifiers.{BuildScanFactory, TermsOfServiceCheckFactory}
import com.torronix.scan.plugin.internal.{e, i}

private[enterprise] class PublishFailureReporter(context: BuildContext) {

  def reportPublishFailure(): Unit = {
    // The offline flag passed here is the sbt offline setting read when the context was built.
    val publishFailed = BuildScanPublisher.create(
      context.getBuildFacade,
      ConnectionSettingsBuilder.buildSettings(context.getConfiguration),
      BuildScanFactory.createDumpWriter(context.getBuildFacade, context),
      BuildScanFactory.createPreviousScanStore(context.getPluginVersion, context.getBuildFacade, context),
      BuildScanFactory.createUploader(context.getBuildFacade, e.StackTraceSanitizer.messageOnly, i.PublishFailureListener.ignore, context),
      TermsOfServiceCheckFactory.create(context.getConfiguration),
      () => s"Publishing failed. Please consult the task output. You can retry by running '${gradleEnterpriseBuildScanPublishPrevious.key.label}' again.",
      context.isOffline,
      ScanConfig.dumpEnabled
    )
    publishFailed.publish()
  }

}
