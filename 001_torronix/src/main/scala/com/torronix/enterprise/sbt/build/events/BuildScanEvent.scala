/*
 * Marker type for every message EventBus dispatches to listeners.
 */
package com.torronix.enterprise.sbt.build.events

trait BuildScanEvent
