package com.torronix.scan.plugin.internal
package d.c

import java.io.File
import java.util.concurrent.CompletableFuture

import com.torronix.enterprise.sbt.build.config.ScanConfig
import com.torronix.scan.plugin.BuildScanException
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings
import com.torronix.scan.plugin.internal.config.publish.{DualPublishConfig, PublishDecider, PublishSettings}
import com.torronix.scan.plugin.internal.config.terms.TermsOfServiceCheck

/**
 * The end of a build scan: the capture is closed and, when the publish decision says so, the
 * scan is published.
 */
object ScanCompletion {

  /**
   * Ends the capture on the worker, after every event queued before, and returns the scan file.
   */
  def finishCapture(worker: k.Worker, capture: ScanCapture): File = {
    val scan = new CompletableFuture[File]()
    worker.submit(() => try scan.complete(capture.finish()) catch { case t: Throwable => scan.completeExceptionally(t) })
    scan.get()
  }

  /**
   * Publishes the finished scan of this build when the decider, given whether the build failed,
   * the publish condition of the build and the plugin's own settings, says so.
   */
  def publish(product: String, pluginLogger: g.MessageLogger, pluginSettings: PublishSettings, scan: File, store: _root_.com.torronix.scan.plugin.internal.d.b.PreviousScanStore, dump: _root_.com.torronix.scan.plugin.internal.c.DumpWriter, sanitizer: e.StackTraceSanitizer, failures: i.PublishFailureListener,
        uploader: i.ScanUploader, buildInvocationId: String, decider: PublishDecider, log: g.BuildFacade, pluginVersion: String, connection: ConnectionSettings,
        buildSettings: PublishSettings, dualPublish: DualPublishConfig, terms: TermsOfServiceCheck, buildFailed: Boolean): Unit = {
    val settings = new PublishSettings {
      override def condition(): PublishSettings.PublishCondition = buildSettings.condition()
      override def requiresAuthentication(): Boolean = pluginSettings.requiresAuthentication()
      override def printHints(): Boolean = pluginSettings.printHints()
    }
    val spec = connection.finalizeSettings(ConnectionSettings.FinalizationPoint.BUILD_SCAN_PUBLISHING)
    if (decider.shouldPublish(buildFailed, spec, settings)) {
      try {
        ScanControllerFactory.create(log, connection, dump, store, uploader, terms,
          () => s"Publishing the build scan of $scan failed; it stays there to be published later.", false, ScanConfig.dumpEnabled).publish()
        decider.markPublished()
      } catch {
        case e: BuildScanException => pluginLogger.warn(e.getMessage)
      }
    } else if (!decider.isDisabled) {
      pluginLogger.info(s"The $product did not publish this build's scan; it is kept in $scan.")
    }
  }
}
