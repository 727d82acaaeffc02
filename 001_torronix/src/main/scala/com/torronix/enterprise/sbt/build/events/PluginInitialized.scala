/*
 * Payload-free BuildScanEvent signalling PluginInitialized on the event bus.
 */
package com.torronix.enterprise.sbt.build.events

case object PluginInitialized extends BuildScanEvent
