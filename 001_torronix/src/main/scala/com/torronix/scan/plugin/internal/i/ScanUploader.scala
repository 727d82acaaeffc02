package com.torronix.scan.plugin.internal.i

/**
 * Uploads a captured build scan to the server.
 */
trait ScanUploader extends com.torronix.scan.plugin.internal.publish.PublishController
