package com.torronix.scan.plugin.internal.b.c.b

import java.net.{InetAddress, NetworkInterface}

import scala.collection.JavaConverters._
import scala.util.Try

import com.torronix.scan.plugin.internal.c.os.OperatingSystem

/**
 * What the build runs on: the operating system, system properties, the user, the host name and
 * the addresses of the network interfaces that are up (loopback left out).
 */
final class SystemInfo private () {

  def os(): SystemInfo.Os = {
    val os = OperatingSystem.current()
    new SystemInfo.Os(os.getFamilyName, os.getName, os.getVersion, os.getArch)
  }

  def systemProperty(property: String): String = System.getProperty(property)

  def userName: String = System.getProperty("user.name")

  /** Null when the local host name can't be found. */
  def hostName: String = Try(InetAddress.getLocalHost.getHostName).getOrElse(null)

  def networkAddresses(): java.util.List[InetAddress] = Try {
    NetworkInterface.getNetworkInterfaces.asScala
      .filter(network => network.isUp && !network.isLoopback)
      .flatMap(_.getInetAddresses.asScala)
      .toList
  }.getOrElse(Nil).asJava
}

object SystemInfo {
  def apply(): SystemInfo = new SystemInfo()

  /** The family (windows, os x, linux, solaris or unknown), name, version and architecture. */
  final class Os(family: String, name: String, version: String, arch: String) {
    def getFamily(): String = family
    def getName(): String = name
    def getVersion(): String = version
    def getArch(): String = arch
  }
}
