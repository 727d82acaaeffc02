package com.torronix.scan.plugin.internal.k

/**
 * Runs tasks off the calling thread, one at a time, in the order they are given.
 */
trait Worker {
  def submit(task: Runnable): Unit
}
