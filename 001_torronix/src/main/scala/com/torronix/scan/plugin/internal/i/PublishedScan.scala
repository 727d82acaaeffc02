package com.torronix.scan.plugin.internal.i

/**
 * A build scan the server has taken: its id and the address to view it at.
 */
final case class PublishedScan(scanId: String, viewUrl: String)
