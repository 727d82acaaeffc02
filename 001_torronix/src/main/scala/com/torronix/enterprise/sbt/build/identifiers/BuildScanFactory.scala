/*
 * Builds the publishing collaborators for a build scan from a BuildContext and a build facade.
 * Every factory uses the context's shared access key registry, tool version or data directory, so
 * all pieces agree on where data lives and which keys apply.
 */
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
  def createPublishDecider(buildFacade: g.BuildFacade, ctx: BuildContext): DefaultPublishDecider = {
    // The decider is created for the sbt build tool with the context's access key registry.
    val publishDecider = new DefaultPublishDecider(ctx.getOrCreateAccessKeyRegistry, buildFacade, BuildTool.SBT)
    // Offline builds get disable() applied before the publish decider is handed out.
    if (ctx.isOffline) publishDecider.disable()
    publishDecider
  }

  def createDumpWriter(buildFacade: g.BuildFacade, ctx: BuildContext): c.DumpWriter =
    // Writes under the build's base directory and is tagged with the tool version.
    new c.BaseDirDumpWriter(ctx.getBaseDirectory, buildFacade, ctx.getToolVersion)

  def createPreviousScanStore(buildInvocationId: String, buildFacade: g.BuildFacade, ctx: BuildContext): d.b.PreviousScanStore =
    // The data directory is read through the function each time it runs, not at creation.
    new d.b.DataDirScanStore(() => ctx.getDataDirectory.getVersionedDataDir,
          ctx.getToolVersion.toolType,
          ctx.getToolVersion.toolVersion,
          buildInvocationId,
          buildFacade)

  def createUploader(buildFacade: g.BuildFacade, stacktraceSanitizer: e.StackTraceSanitizer, publishFailureReporter: i.PublishFailureListener, ctx: BuildContext): i.ScanUploader =
    // The background upload setting is read through a function on each use, so configuration
    // changes after creation still apply. The published-scan callback ignores its argument.
    i.ServerScanUploader.create(ctx.getDataDirectory.getVersionedDataDir,
                   ctx.getDataDirectory.getGlobalUploadFailureLog,
                   ctx.getOrCreateAccessKeyRegistry,
                   buildFacade,
                   ctx.getToolVersion,
                   stacktraceSanitizer,
                   () => ctx.getConfiguration.buildScan.backgroundUpload,
                   publishFailureReporter,
                   (_: i.PublishedScan) => ())
}
