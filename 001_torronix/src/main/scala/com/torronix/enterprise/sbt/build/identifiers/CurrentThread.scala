/*
 * Supplies the name of the calling thread for thread-affinity checks.
 */
package com.torronix.enterprise.sbt.build
package identifiers

object CurrentThread {
  def currentThreadName: String = Thread.currentThread().getName
}
