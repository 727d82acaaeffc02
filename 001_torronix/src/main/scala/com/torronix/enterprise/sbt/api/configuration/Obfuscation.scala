/*
 * Holds transforms for the username, hostname and IP addresses; by default names pass through
 * unchanged and addresses become text.
 */
package com.torronix.enterprise.sbt.api.configuration

import java.net.InetAddress

case class Obfuscation(
  username: String => String = identity,
  hostname: String => String = identity,
  ipAddresses: Seq[InetAddress] => Seq[String] = _.map(_.getHostAddress)
)
