/*
 * Builds, for one application scope and one proxy protocol, the system property and environment
 * variable names under which proxy host, port, user, password and non-proxy hosts are read. The
 * static factories fix the protocol to http, https or socks. The constructor derives every name
 * once from the application's two prefixes, and the getters only return them. ProxyProtocol holds
 * one instance per scope, and ProxyResolver reads the values through them.
 */
package com.torronix.scan.agent.http.client;

import java.util.Locale;
import java.util.Optional;

public final class DevelocityProxyProperties {

  private final Application application;

  private final String proxyHostProperty;
  private final String proxyPortProperty;
  private final String proxyUserProperty;
  private final String proxyPasswordProperty;
  private final String nonProxyHostsProperty;
  private final String proxyHostEnvVar;
  private final String proxyPortEnvVar;
  private final String proxyUserEnvVar;
  private final String proxyPasswordEnvVar;
  private final String nonProxyHostsEnvVar;

  /**
   * Scope a proxy setting belongs to; each constant supplies a dotted prefix for property names
   * and an underscored prefix for environment variable names.
   */
  public enum Application {
    DEVELOCITY("develocity", "DEVELOCITY"),
    DEVELOCITY_SERVER("develocity.server", "DEVELOCITY_SERVER"),
    DEVELOCITY_BUILDCACHE("develocity.buildcache", "DEVELOCITY_BUILDCACHE");

    private final String propertyPrefix;
    private final String environmentPrefix;

    Application(String propertyPrefix, String environmentPrefix) {
      this.propertyPrefix = propertyPrefix;
      this.environmentPrefix = environmentPrefix;
    }
  }

  private DevelocityProxyProperties(Application application, String proxyProtocol) {
    this.application = application;

    // Property names follow prefix.protocol.proxy.key; for DEVELOCITY_SERVER with https the host
    // property is develocity.server.https.proxy.host.
    this.proxyHostProperty = application.propertyPrefix + "." + proxyProtocol + ".proxy.host";
    this.proxyPortProperty = application.propertyPrefix + "." + proxyProtocol + ".proxy.port";
    this.proxyUserProperty = application.propertyPrefix + "." + proxyProtocol + ".proxy.user";
    this.proxyPasswordProperty = application.propertyPrefix + "." + proxyProtocol + ".proxy.password";
    // socks gets no non-proxy-hosts name, so this stays null and nonProxyHostsProperty returns an
    // empty Optional.
    this.nonProxyHostsProperty = proxyProtocol.equals("socks") ? null : application.propertyPrefix + "." + proxyProtocol + ".proxy.nonProxyHosts";

    String uppercaseProxyProtocol = proxyProtocol.toUpperCase(Locale.ROOT);
    // Environment names follow PREFIX_PROTOCOL_PROXY_KEY; for DEVELOCITY with socks the host
    // variable is DEVELOCITY_SOCKS_PROXY_HOST.
    this.proxyHostEnvVar = application.environmentPrefix + "_" + uppercaseProxyProtocol + "_PROXY_HOST";
    this.proxyPortEnvVar = application.environmentPrefix + "_" + uppercaseProxyProtocol + "_PROXY_PORT";
    this.proxyUserEnvVar = application.environmentPrefix + "_" + uppercaseProxyProtocol + "_PROXY_USER";
    this.proxyPasswordEnvVar = application.environmentPrefix + "_" + uppercaseProxyProtocol + "_PROXY_PASSWORD";
    this.nonProxyHostsEnvVar = proxyProtocol.equals("socks") ? null : application.environmentPrefix + "_" + uppercaseProxyProtocol + "_PROXY_NON_PROXY_HOSTS";
  }

  static DevelocityProxyProperties forHttp(Application application) {
    return new DevelocityProxyProperties(application, "http");
  }

  static DevelocityProxyProperties forHttps(Application application) {
    return new DevelocityProxyProperties(application, "https");
  }

  static DevelocityProxyProperties forSocks(Application application) {
    return new DevelocityProxyProperties(application, "socks");
  }

  /**
   * Returns the application of the proxy.
   */
  public Application application() {
    return application;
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
   * Empty for the socks instances, present for http and https.
   */
  public Optional<String> nonProxyHostsProperty() {
    return Optional.ofNullable(nonProxyHostsProperty);
  }

  public String proxyHostEnvVar() {
    return proxyHostEnvVar;
  }

  public String proxyPortEnvVar() {
    return proxyPortEnvVar;
  }

  public String proxyUserEnvVar() {
    return proxyUserEnvVar;
  }

  public String proxyPasswordEnvVar() {
    return proxyPasswordEnvVar;
  }

  public Optional<String> nonProxyHostsEnvVar() {
    return Optional.ofNullable(nonProxyHostsEnvVar);
  }
}
