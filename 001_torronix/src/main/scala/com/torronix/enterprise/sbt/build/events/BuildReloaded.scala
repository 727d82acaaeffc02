/*
 * Scan event for a build reload, carrying the new BuildContext.
 */
package com.torronix.enterprise.sbt.build.events

import com.torronix.enterprise.sbt.build.BuildContext

case class BuildReloaded(newCtx: BuildContext) extends BuildScanEvent
