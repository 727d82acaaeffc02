/*
 * Lists the three supported proxy protocols. Each carries its protocol name, its default port, the
 * standard JVM networking property names for host, port, user, password and non-proxy hosts, and
 * three sets of Develocity-specific names for the general, server and build cache scopes.
 * ProxyResolver reads JVM-style proxies through the first group of names and Develocity proxies
 * through the second, and Proxy compares its protocol string with protocolName.
 */
package com.torronix.scan.agent.http.client;

import java.util.Optional;

public enum ProxyProtocol {
  /**
   * Default port 80 is used when the port property is missing or not a number.
   */
  HTTP(
    "http", 80,
    "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword", "http.nonProxyHosts",
    DevelocityProxyProperties.forHttp(DevelocityProxyProperties.Application.DEVELOCITY),
    DevelocityProxyProperties.forHttp(DevelocityProxyProperties.Application.DEVELOCITY_SERVER),
    DevelocityProxyProperties.forHttp(DevelocityProxyProperties.Application.DEVELOCITY_BUILDCACHE)
  ),
  /**
   * Default port 443; ProxyResolver also falls back to http.nonProxyHosts when https.nonProxyHosts
   * is empty.
   */
  HTTPS(
    "https", 443,
    "https.proxyHost", "https.proxyPort", "https.proxyUser", "https.proxyPassword", "https.nonProxyHosts",
    DevelocityProxyProperties.forHttps(DevelocityProxyProperties.Application.DEVELOCITY),
    DevelocityProxyProperties.forHttps(DevelocityProxyProperties.Application.DEVELOCITY_SERVER),
    DevelocityProxyProperties.forHttps(DevelocityProxyProperties.Application.DEVELOCITY_BUILDCACHE)
  ),
  /**
   * SOCKS uses socksProxyHost and socksProxyPort with the java.net.socks credentials, and has no
   * non-proxy-hosts property, so nonProxyHostsProperty returns an empty Optional for it.
   */
  SOCKS(
    "socks", 1080,
    "socksProxyHost", "socksProxyPort", "java.net.socks.username", "java.net.socks.password", null,
    DevelocityProxyProperties.forSocks(DevelocityProxyProperties.Application.DEVELOCITY),
    DevelocityProxyProperties.forSocks(DevelocityProxyProperties.Application.DEVELOCITY_SERVER),
    DevelocityProxyProperties.forSocks(DevelocityProxyProperties.Application.DEVELOCITY_BUILDCACHE)
  ),
  ;

  private final String protocolName;
  private final int defaultPort;
  private final String proxyHostProperty;
  private final String proxyPortProperty;
  private final String proxyUserProperty;
  private final String proxyPasswordProperty;
  private final String nonProxyHostsProperty;
  /**
   * One DevelocityProxyProperties per scope, each built for this constant's own protocol, for
   * instance forHttps for HTTPS.
   */
  private final DevelocityProxyProperties develocityProxyProperties;
  private final DevelocityProxyProperties develocityServerProxyProperties;
  private final DevelocityProxyProperties develocityBuildCacheProxyProperties;

  ProxyProtocol(
    String protocolName,
    int defaultPort,
    String proxyHostSystemPropertyName,
    String proxyPortSystemPropertyName,
    String proxyUserSystemPropertyName,
    String proxyPasswordSystemPropertyName,
    String proxyNonProxyHostSystemPropertyName,
    DevelocityProxyProperties develocityProxyProperties,
    DevelocityProxyProperties develocityServerProxyProperties,
    DevelocityProxyProperties develocityBuildCacheProxyProperties
  ) {
    this.protocolName = protocolName;
    this.defaultPort = defaultPort;

    this.proxyHostProperty = proxyHostSystemPropertyName;
    this.proxyPortProperty = proxyPortSystemPropertyName;
    this.proxyUserProperty = proxyUserSystemPropertyName;
    this.proxyPasswordProperty = proxyPasswordSystemPropertyName;
    this.nonProxyHostsProperty = proxyNonProxyHostSystemPropertyName;
    this.develocityProxyProperties = develocityProxyProperties;
    this.develocityServerProxyProperties = develocityServerProxyProperties;
    this.develocityBuildCacheProxyProperties = develocityBuildCacheProxyProperties;
  }

  public String protocolName() {
    return protocolName;
  }

  public int defaultPort() {
    return defaultPort;
  }

  public String proxyHostProperty() {
    return proxyHostProperty;
  }

  public String proxyPortProperty() {
    return proxyPortProperty;
  }

  public String proxyUserProperty() {
    return proxyUserProperty;
  }

  public String proxyPasswordProperty() {
    return proxyPasswordProperty;
  }

  /**
   * The null passed for SOCKS becomes an empty Optional here; ProxyResolver then resolves no
   * non-proxy hosts for SOCKS.
   */
  public Optional<String> nonProxyHostsProperty() {
    return Optional.ofNullable(nonProxyHostsProperty);
  }

  /**
   * Names for the general DEVELOCITY scope; a proxy found under them is used for both server and
   * build cache.
   */
  public DevelocityProxyProperties develocityProxyProperties() {
    return develocityProxyProperties;
  }

  public DevelocityProxyProperties develocityServerProxyProperties() {
    return develocityServerProxyProperties;
  }

  public DevelocityProxyProperties develocityBuildCacheProxyProperties() {
    return develocityBuildCacheProxyProperties;
  }
}
