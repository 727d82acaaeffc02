package com.torronix.enterprise.sbt.internal.events

/**
 * Every message type the EventBus dispatches to its listeners.
 */
trait BuildScanEvent
