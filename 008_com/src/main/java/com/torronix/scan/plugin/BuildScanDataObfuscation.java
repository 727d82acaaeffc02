package com.torronix.scan.plugin;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

/**
 * Hooks for rewriting identifying build environment data before it is recorded in a build scan.
 */
public interface BuildScanDataObfuscation {

  /**
   * Allows transforming the username before it is used in the build scan.
   *
   * @param transform a function to transform the username
   */
  void username(Function<? super String, ? extends String> transform);

  /**
   * Allows transforming the host name before it is used in the build scan.
   *
   * @param transform a function to transform the host name
   */
  void hostname(Function<? super String, ? extends String> transform);

  /**
   * Allows transforming the IP addresses before they are used in the build scan.
   *
   * @param transform a function to transform the IP addresses
   */
  void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> transform);

}
