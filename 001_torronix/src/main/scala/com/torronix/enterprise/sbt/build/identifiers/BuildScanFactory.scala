package com.torronix.enterprise.sbt
package build
package identifiers

import com.torronix.enterprise.sbt.build.BuildContext

import com.torronix.enterprise.version.buildagent.BuildTool
import com.torronix.scan.plugin.internal.config.publish.DefaultPublishDecider
import com.torronix.scan.plugin.internal.{c, d, e, g, i}

/**
  * Creates instances of objects for us.
  */
object BuildScanFactory {
  def createPublishDecider(loggingController: g.BuildFacade, ctx: BuildContext): DefaultPublishDecider = {
    val publisher = new DefaultPublishDecider(ctx.getOrCreateAgent, loggingController, BuildTool.SBT)
    // Offline builds get disable() applied before the publisher is handed out.
    if (ctx.isOffline) publisher.disable()
    publisher
  }

  def createDumpWriter(loggingController: g.BuildFacade, ctx: BuildContext): c.DumpWriter =
    new c.BaseDirDumpWriter(ctx.getBaseDirectory, loggingController, ctx.getToolVersion)

  def createPreviousScanStore(buildInvocationId: String, loggingController: g.BuildFacade, ctx: BuildContext): d.b.PreviousScanStore =
    // Agent details are read through the function each time it runs, not at creation.
    new d.b.DataDirScanStore(() => ctx.getAgentDetails.getVersionedDataDir,
          ctx.getToolVersion.toolType,
          ctx.getToolVersion.toolVersion,
          buildInvocationId,
          loggingController)

  def createUploader(loggingController: g.BuildFacade, stacktraceSanitizer: e.StackTraceSanitizer, publishFailureReporter: i.PublishFailureListener, ctx: BuildContext): i.ScanUploader =
    // backgroundUpload is likewise re-read from the configuration on every call of its function.
    i.ServerScanUploader.create(ctx.getAgentDetails.getVersionedDataDir,
                   ctx.getAgentDetails.getGlobalUploadFailureLog,
                   ctx.getOrCreateAgent,
                   loggingController,
                   ctx.getToolVersion,
                   stacktraceSanitizer,
                   () => ctx.getConfiguration.buildScan.backgroundUpload,
                   publishFailureReporter,
                   (_: i.PublishedScan) => ())
}
