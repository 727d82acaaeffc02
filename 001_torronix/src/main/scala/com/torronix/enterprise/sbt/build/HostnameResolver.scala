package com.torronix.enterprise.sbt.build

import java.net.InetAddress

import scala.util.control.NonFatal

/**
 * The name the network knows this host by; null, after a warning, when it can't be found.
 */
object HostnameResolver {
  def resolve(warn: String => Unit): String =
    try InetAddress.getLocalHost.getCanonicalHostName
    catch {
      case NonFatal(e) =>
        warn(s"Could not resolve the public hostname of this machine: $e")
        null
    }
}
