package com.torronix.enterprise.sbt
package build.identifiers

import com.torronix.enterprise.sbt.build.BuildContext
import com.torronix.scan.plugin.internal.k

/**
 * Marks, in the debug log, where a task-engine run starts and where its events are all handed to
 * the worker; the scan itself is published when the build ends.
 */
class BuildScanPublisher(ctx: BuildContext) {

  def publish(): Unit = ctx.getLogger.debug("Capturing build scan events of this task run.")

  def publishPrevious(worker: k.Worker): Unit = worker.submit(() => ctx.getLogger.debug("Build scan events of this task run captured."))
}
