package com.torronix.scan.plugin.internal.g

/**
 * The messages of access key provisioning: info and progress tell what happens, warn warns.
 */
trait MessageLogger {
  def info(message: String): Unit
  def progress(message: String): Unit
  def warn(message: String): Unit
}
