package com.torronix.scan.plugin.internal.d.b

/**
 * The scan the last build left, with the id of that build.
 */
trait PreviousScanStore extends com.torronix.scan.plugin.internal.event.store.BuildEventStore
