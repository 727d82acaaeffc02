/*
 * Collects the proxies configured through system properties, read via a caller-supplied lookup
 * function, and through environment variables. resolveProxies first looks for Develocity-specific
 * settings, protocol by protocol in HTTP, HTTPS, SOCKS order. Only when none are found for any
 * protocol does it fall back to the standard JVM proxy properties. Each JVM-style lookup yields at
 * most one proxy per protocol. Each Develocity lookup yields either one general proxy or up to one
 * server and one build cache proxy.
 */
package com.torronix.scan.agent.http.client;

import com.torronix.enterprise.java.exception.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ProxyResolver {

  // Develocity-specific proxy settings take precedence over the JVM proxy properties
  public static List<Proxy> resolveProxies(Function<String, String> systemPropertyResolver) {
    List<Proxy> proxies = new ArrayList<>();
    proxies.addAll(resolveProtocolProxies(ProxyProtocol.HTTP, systemPropertyResolver));
    proxies.addAll(resolveProtocolProxies(ProxyProtocol.HTTPS, systemPropertyResolver));
    proxies.addAll(resolveProtocolProxies(ProxyProtocol.SOCKS, systemPropertyResolver));
    // For example, if only develocity.server.http.proxy.host is set, the list holds one
    // server-scoped http proxy and http.proxyHost is ignored.
    return proxies.isEmpty()
      ? resolveAllProxies(systemPropertyResolver)
      : Collections.unmodifiableList(proxies);
  }

  public static List<Proxy> resolveAllProxies(Function<String, String> systemPropertyResolver) {
    return resolveProxies(systemPropertyResolver, proxy -> true);
  }

  public static List<Proxy> resolveProxies(Function<String, String> systemPropertyResolver, Predicate<Proxy> predicate) {
    List<Proxy> proxies = new ArrayList<>();
    for (ProxyProtocol type : ProxyProtocol.values()) {
      // JVM-style proxies are built without a scope, so they get DEVELOCITY and serve both server
      // and build cache.
      Proxy proxy = resolveProtocolProxy(type, systemPropertyResolver);
      if (proxy != null && predicate.test(proxy)) {
        proxies.add(proxy);
      }
    }
    return Collections.unmodifiableList(proxies);
  }

  private static Proxy resolveProtocolProxy(ProxyProtocol proxyType, Function<String, String> resolver) {
    String protocol = proxyType.protocolName();
    String proxyHost = resolver.apply(proxyType.proxyHostProperty());
    // Without a host the protocol has no JVM-style proxy, whatever the port or user properties
    // say.
    if (!Strings.isEmpty(proxyHost)) {
      return new Proxy(protocol, proxyHost,
        parsePort(resolver.apply(proxyType.proxyPortProperty()), proxyType.defaultPort()),
        resolver.apply(proxyType.proxyUserProperty()),
        resolver.apply(proxyType.proxyPasswordProperty()),
        resolveNonProxyHosts(proxyType, resolver)
      );
    }
    return null;
  }

  private static List<Proxy> resolveProtocolProxies(ProxyProtocol proxyType, Function<String, String> resolver) {
    // A general proxy for a protocol shadows the scoped ones: server and build cache names are
    // consulted only when it is absent.
    Optional<Proxy> proxyOutcome = resolveDevelocityProxy(proxyType, proxyType.develocityProxyProperties(), resolver);
    if (proxyOutcome.isPresent()) {
      return Collections.singletonList(proxyOutcome.get());
    } else {
      List<Proxy> proxies = new ArrayList<>();
      resolveDevelocityProxy(proxyType, proxyType.develocityServerProxyProperties(), resolver).ifPresent(proxies::add);
      resolveDevelocityProxy(proxyType, proxyType.develocityBuildCacheProxyProperties(), resolver).ifPresent(proxies::add);
      return proxies;
    }
  }

  private static Optional<Proxy> resolveDevelocityProxy(
    ProxyProtocol proxyType,
    DevelocityProxyProperties proxyProperties,
    Function<String, String> systemPropertyResolver
  ) {
    // Each value is looked up as a property through the resolver first, and as an environment
    // variable read directly with System.getenv only when the property gives nothing.
    String proxyHost = systemPropertyResolver.apply(proxyProperties.proxyHostProperty());
    if (Strings.isEmpty(proxyHost)) {
      proxyHost = System.getenv(proxyProperties.proxyHostEnvVar());
    }
    if (Strings.hasText(proxyHost)) {
      String proxyPort = systemPropertyResolver.apply(proxyProperties.proxyPortProperty());
      if (Strings.isEmpty(proxyPort)) {
        proxyPort = System.getenv(proxyProperties.proxyPortEnvVar());
      }

      String proxyUser = systemPropertyResolver.apply(proxyProperties.proxyUserProperty());
      if (Strings.isEmpty(proxyUser)) {
        proxyUser = System.getenv(proxyProperties.proxyUserEnvVar());
      }

      String proxyPassword = systemPropertyResolver.apply(proxyProperties.proxyPasswordProperty());
      if (Strings.isEmpty(proxyPassword)) {
        proxyPassword = System.getenv(proxyProperties.proxyPasswordEnvVar());
      }

      // Unlike the other values, only a null from the resolver falls back to the environment; an
      // empty string is kept. Both names are absent for socks, which yields null.
      String nonProxyHosts = proxyProperties.nonProxyHostsProperty()
        .map(systemPropertyResolver)
        .orElseGet(() -> proxyProperties.nonProxyHostsEnvVar()
          .map(System::getenv)
          .orElse(null)
        );
      return Optional.of(new Proxy(
        proxyType.protocolName(),
        proxyHost,
        parsePort(proxyPort, proxyType.defaultPort()),
        proxyUser,
        proxyPassword,
        nonProxyHosts,
        proxyProperties.application()
      ));
    }
    return Optional.empty();
  }

  private static String resolveNonProxyHosts(ProxyProtocol proxyType, Function<String, String> resolver) {
    if (proxyType.nonProxyHostsProperty().isPresent()) {
      // HTTPS takes http.nonProxyHosts when https.nonProxyHosts is empty; SOCKS gets null because
      // it has no such property.
      if (proxyType == ProxyProtocol.HTTPS) {
        String nonProxyHosts = resolver.apply(proxyType.nonProxyHostsProperty().get());
        if (Strings.isEmpty(nonProxyHosts) && ProxyProtocol.HTTP.nonProxyHostsProperty().isPresent()) {
          nonProxyHosts = resolver.apply(ProxyProtocol.HTTP.nonProxyHostsProperty().get());
        }
        return nonProxyHosts;
      } else {
        return resolver.apply(proxyType.nonProxyHostsProperty().get());
      }
    } else {
      return null;
    }
  }

  /**
   * A missing or non-numeric port gives the protocol's default; for HTTPS, "abc" resolves to 443
   * and "8443" to 8443.
   */
  private static int parsePort(String proxyPortString, int defaultPort) {
    if (Strings.isEmpty(proxyPortString)) {
      return defaultPort;
    }
    try {
      return Integer.parseInt(proxyPortString);
    } catch (NumberFormatException e) {
      return defaultPort;
    }
  }
}
