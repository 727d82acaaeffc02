package com.torronix.scan.plugin.internal.i

/**
 * Uploads a captured build scan to the server.
 */
trait g extends com.torronix.scan.plugin.internal.publish.PublishController
