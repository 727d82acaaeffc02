package com.torronix.enterprise.sbt.internal.events

/**
 * Carries no data, so listeners match on the object itself.
 */
case object SbtExit extends BuildScanEvent
