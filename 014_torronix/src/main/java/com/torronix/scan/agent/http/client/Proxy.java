/*
 * Describes one configured proxy and decides whether it serves a given protocol and host. A host
 * is exempt when it fully matches one of the non-proxy patterns parsed from a pipe-separated
 * string. A SOCKS proxy is taken for every request regardless of protocol or exemptions. The
 * application scope tells whether the proxy is for the server, the build cache or both, and
 * equality covers every field, with non-proxy hosts compared by pattern text.
 */
package com.torronix.scan.agent.http.client;

import com.torronix.enterprise.java.exception.Strings;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class Proxy {
  public final String protocol;
  public final String host;
  public final int port;
  public final String username;
  public final String password;
  public final NonProxyHosts nonProxyHosts;
  public final DevelocityProxyProperties.Application application;

  public Proxy(String protocol, String host, int port, String username, String password, String nonProxyHosts) {
    // Without an explicit scope the proxy gets DEVELOCITY, which counts as both server and build
    // cache.
    this(protocol, host, port, username, password, nonProxyHosts, DevelocityProxyProperties.Application.DEVELOCITY);
  }

  public Proxy(String protocol, String host, int port, String username, String password, String nonProxyHosts, DevelocityProxyProperties.Application application) {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
    this.username = username;
    this.password = password;
    this.nonProxyHosts = NonProxyHosts.parse(nonProxyHosts);
    this.application = application;
  }

  public boolean isSocks() {
    // Exact, case-sensitive comparison with "socks", unlike the case-insensitive protocol check in
    // appliesTo.
    return ProxyProtocol.SOCKS.protocolName().equals(protocol);
  }

  public boolean appliesTo(URL url) {
    return appliesTo(url.getProtocol(), url.getHost());
  }

  public boolean appliesTo(String protocol, String host) {
    // Non-SOCKS proxies need a case-insensitive protocol match and a host not excluded; for an
    // http proxy with "*.local", ("HTTP", "ci.local") is false and ("http", "cache") is true.
    return isSocks() || (this.protocol.equalsIgnoreCase(protocol) && nonProxyHosts != null && nonProxyHosts.appliesToHost(host));
  }

  public boolean isForBuildCache() {
    return application == DevelocityProxyProperties.Application.DEVELOCITY || application == DevelocityProxyProperties.Application.DEVELOCITY_BUILDCACHE;
  }

  public boolean isForServer() {
    return application == DevelocityProxyProperties.Application.DEVELOCITY || application == DevelocityProxyProperties.Application.DEVELOCITY_SERVER;
  }

  public static final class NonProxyHosts {
    private final List<Pattern> patterns;
    private final String value;

    private NonProxyHosts(List<Pattern> patterns, String value) {
      this.patterns = patterns;
      this.value = value;
    }

    /**
     * Splits on "|" and turns each entry into one pattern; the original string is kept for value
     * and toString.
     */
    public static NonProxyHosts parse(String nonProxyHostsString) {
      if (Strings.isEmpty(nonProxyHostsString)) {
        // no patterns, so the proxy applies to every host
        return new NonProxyHosts(Collections.<Pattern>emptyList(), nonProxyHostsString);
      }
      List<Pattern> list = new ArrayList<>();
      for (String nonProxyHost : nonProxyHostsString.split("\\|")) {
        list.add(toPattern(nonProxyHost));
      }
      return new NonProxyHosts(list, nonProxyHostsString);
    }

    private static Pattern toPattern(String nonProxyHost) {
      // Only a leading or a trailing star acts as a wildcard, and the rest is quoted so dots match
      // literally. "*.local" becomes .* plus a quoted ".local", "build*" becomes a quoted "build"
      // plus .*, and anything else must match exactly.
      if (nonProxyHost.startsWith("*")) {
        return Pattern.compile(".*" + Pattern.quote(nonProxyHost.substring(1)));
      } else if (nonProxyHost.endsWith("*")) {
        return Pattern.compile(Pattern.quote(nonProxyHost.substring(0, nonProxyHost.length() - 1)) + ".*");
      } else {
        return Pattern.compile(Pattern.quote(nonProxyHost));
      }
    }

    // false if the host is excluded by one of the non-proxy patterns
    public boolean appliesToHost(String host) {
      for (Pattern pattern : patterns) {
        // matches() requires the whole host to match, so "*.local" does not exclude
        // "ci.local.net".
        if (pattern.matcher(host).matches()) {
          return false;
        }
      }
      return true;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      NonProxyHosts that = (NonProxyHosts) o;
      // Compares the pattern source strings, since Pattern does not override equals.
      return patternStrings().equals(that.patternStrings());
    }

    @Override
    public int hashCode() {
      // Derived from the same pattern texts as equals, so equal instances hash alike; the raw
      // value string is not part of either.
      return patternStrings().hashCode();
    }

    private List<String> patternStrings() {
      List<String> result = new ArrayList<>();
      for (Pattern pattern : patterns) {
        result.add(pattern.pattern());
      }
      return result;
    }

    public String value() {
      return value;
    }

    @Override
    public String toString() {
      // May be null or empty when the proxy was built without non-proxy hosts.
      return value();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Proxy proxy = (Proxy) o;
    if (port != proxy.port) return false;
    if (!Objects.equals(protocol, proxy.protocol)) return false;
    if (!Objects.equals(host, proxy.host)) return false;
    if (!Objects.equals(username, proxy.username)) return false;
    if (!Objects.equals(password, proxy.password)) return false;
    if (!Objects.equals(application, proxy.application)) return false;
    return Objects.equals(nonProxyHosts, proxy.nonProxyHosts);
  }

  @Override
  public int hashCode() {
    return Objects.hash(protocol, host, port, username, password, nonProxyHosts, application);
  }
}
