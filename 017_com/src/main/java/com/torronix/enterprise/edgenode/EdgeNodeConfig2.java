/*
 * Describes how to reach an edge node, as an immutable value made through the
 * ImmutableEdgeNodeConfig builder; host and port have no default, enabled, verbose and protocol
 * do, and the remaining settings are optional.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.develocity.app.http.client.HttpClientProxyConfig;

import io.micrometer.core.instrument.MeterRegistry;

import java.io.File;
import java.time.Duration;
import java.util.Optional;

@ValueStyle
public interface EdgeNodeConfig2 extends BuildableValue<EdgeNodeConfig2, ImmutableEdgeNodeConfig, ImmutableEdgeNodeConfig.Builder> {

  default boolean isEnabled() {
    return true;
  }

  default boolean isVerbose() {
    return false;
  }

  String getHost();

  int getPort();

  /**
   * Protocol is "gproto" unless the builder sets another.
   */
  default String getProtocol() {
    return "gproto";
  }

  Optional<CertificateFiles> getTlsFiles();

  Optional<Duration> getConnectTimeout();

  Optional<Duration> getReadTimeout();

  Optional<MeterRegistry> getMeterRegistry();

  Optional<Boolean> getUseCompression();

  Optional<Boolean> getUseKeepAlive();

  Optional<HttpClientProxyConfig> getProxyConfig();

  interface Builder extends ValueBuilder<EdgeNodeConfig2, ImmutableEdgeNodeConfig.Builder> {
  }

  /**
   * Carries the key store file and the trust store file together, so TLS settings are either both
   * present or absent.
   */
  record CertificateFiles(File keyStoreFile, File trustStoreFile) {
  }
}
