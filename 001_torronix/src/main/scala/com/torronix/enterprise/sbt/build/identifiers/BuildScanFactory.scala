package com.torronix.enterprise.sbt
package build
package identifiers

import com.torronix.enterprise.sbt.build.BuildContext

import com.torronix.scan.plugin.internal.{c, d, e, g, i, j}

/**
  * Creates instances of objects for us.
  */
object BuildScanFactory {
  def createPublisher(loggingController: g.c, ctx: BuildContext): j.a.d = {
    val publisher = new j.a.a(ctx.getOrCreateAgent(), loggingController, com.torronix.enterprise.version.buildagent.a.SBT)
    // Offline builds get a() applied before the publisher is handed out.
    if (ctx.isOffline) publisher.a()
    publisher
  }

  def createLoggingSink(loggingController: g.c, ctx: BuildContext): c.b =
    new c.a(ctx.getBaseDirectory, loggingController, ctx.getToolVersion())

  def createInvocationTracker(buildInvocationId: String, loggingController: g.c, ctx: BuildContext): d.b.b =
    // Agent details are read through the function each time it runs, not at creation.
    new d.b.a(() => ctx.getAgentDetails().b(),
          ctx.getToolVersion().toolType,
          ctx.getToolVersion().toolVersion,
          buildInvocationId,
          loggingController)

  def createUploader(loggingController: g.c, stacktraceSanitizer: e.a, publishFailureReporter: i.j, ctx: BuildContext): i.g =
    // backgroundUpload is likewise re-read from the configuration on every call of its function.
    i.a_2.a(ctx.getAgentDetails().b(),
                   ctx.getAgentDetails().c(),
                   ctx.getOrCreateAgent(),
                   loggingController,
                   ctx.getToolVersion(),
                   stacktraceSanitizer,
                   () => ctx.getConfiguration.buildScan.backgroundUpload,
                   publishFailureReporter,
                   (_: i.l) => ())
}
