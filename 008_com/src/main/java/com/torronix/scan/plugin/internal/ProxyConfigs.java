/*
 * Builds a proxy list for outgoing requests from JVM system properties read through SystemInfo. It
 * handles HTTP first, then HTTPS, and adds a Proxy only when "<protocol>.proxyHost" is set. Port,
 * user, password and non-proxy hosts come from the matching properties. The returned list is
 * unmodifiable and is empty when neither host property is set.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.agent.common.http.request.Proxy;
import com.torronix.scan.plugin.internal.environment.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProxyConfigs {

  /**
   * The enum names, lower-cased, give the property prefixes "http" and "https"; defaultPort is
   * used whenever no port parses.
   */
  private enum Protocol {
    HTTP(80),
    HTTPS(443);

    private final int defaultPort;

    Protocol(int defaultPort) {
      this.defaultPort = defaultPort;
    }
  }

  private static final String PROXY_HOST_SUFFIX = ".proxyHost";
  private static final String PROXY_PORT_SUFFIX = ".proxyPort";
  private static final String PROXY_USER_SUFFIX = ".proxyUser";
  private static final String PROXY_PASSWORD_SUFFIX = ".proxyPassword";

  private static final String HTTP_NON_PROXY_HOSTS = "http.nonProxyHosts";
  private static final String HTTPS_NON_PROXY_HOSTS = "https.nonProxyHosts";

  public static List<Proxy> getProxies(SystemInfo systemInfo) {
    List<Proxy> proxyList = new ArrayList<Proxy>();

    for (Protocol protocol : Protocol.values()) {
      Proxy httpProxyOrNull = proxyFor(protocol, systemInfo);
      if (httpProxyOrNull != null) {
        proxyList.add(httpProxyOrNull);
      }
    }

    return Collections.unmodifiableList(proxyList);
  }

  private static Proxy proxyFor(Protocol protocol, SystemInfo systemInfo) {
    String protocolString = protocol.name().toLowerCase();
    String proxyHostKey = protocolString + PROXY_HOST_SUFFIX;
    if (systemInfo.getSystemProperty(proxyHostKey) != null) {
      return new Proxy(
        protocolString,
        systemInfo.getSystemProperty(protocolString + PROXY_HOST_SUFFIX),
        parsePort(systemInfo.getSystemProperty(protocolString + PROXY_PORT_SUFFIX), protocol.defaultPort),
        systemInfo.getSystemProperty(protocolString + PROXY_USER_SUFFIX),
        systemInfo.getSystemProperty(protocolString + PROXY_PASSWORD_SUFFIX),
        nonProxyHostsFor(protocol, systemInfo)
      );
    } else {
      return null;
    }
  }

  private static String nonProxyHostsFor(Protocol protocol, SystemInfo systemInfo) {
    if (protocol == Protocol.HTTP) {
      return systemInfo.getSystemProperty(HTTP_NON_PROXY_HOSTS);
    } else {
      String httpsNonProxyHosts = systemInfo.getSystemProperty(HTTPS_NON_PROXY_HOSTS);
      // HTTPS falls back to http.nonProxyHosts when its own property is null or empty; HTTP never
      // reads the HTTPS value.
      if (CollectionUtils.isNullOrEmpty(httpsNonProxyHosts)) {
        return systemInfo.getSystemProperty(HTTP_NON_PROXY_HOSTS);
      } else {
        return httpsNonProxyHosts;
      }
    }
  }

  /**
   * Example: "8080" gives 8080, while null, "" or "80a" gives the default, which is 80 for HTTP
   * and 443 for HTTPS.
   */
  private static int parsePort(String proxyPortString, int defaultPort) {
    if (CollectionUtils.isNullOrEmpty(proxyPortString)) {
      return defaultPort;
    } else {
      try {
        return Integer.parseInt(proxyPortString);
      } catch (NumberFormatException e) {
        return defaultPort;
      }
    }
  }
}
