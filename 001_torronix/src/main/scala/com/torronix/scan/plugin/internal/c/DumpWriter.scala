package com.torronix.scan.plugin.internal.c

/**
 * Writes a build scan as a dump file instead of publishing it.
 */
trait DumpWriter extends com.torronix.scan.plugin.internal.dump.DumpController
