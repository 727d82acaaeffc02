package com.torronix.scan.plugin.internal.g

/**
 * The messages of access key provisioning: a and b tell what happens, c warns.
 */
trait MessageLogger {
  def a(message: String): Unit
  def b(message: String): Unit
  def c(message: String): Unit
}
