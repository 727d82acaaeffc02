/*
 * Parses a descriptor of the form name/version into a client name and a validated
 * BuildAgentVersion, returning empty when the slash is missing or validation fails.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.Optional;

public final class ClientDescriptor {
  public final String name;
  public final BuildAgentVersion version;

  private ClientDescriptor(String name, BuildAgentVersion version) {
    this.name = name;
    this.version = version;
  }

  public static Optional<ClientDescriptor> parse(String raw) {
    // The limit of 2 splits only at the first slash, so "A/1.2/x" gives the name "A" and the
    // version text "1.2/x". A string with no slash yields one part and is rejected.
    String[] parts = raw.split("/", 2);
    if (parts.length != 2) {
      return Optional.empty();
    }
    BuildAgentVersion version = BuildAgentVersion.parse(parts[1]);
    try {
      // A validation failure signalled by IllegalStateException becomes an empty result rather
      // than an error.
      version.validated();
    } catch (IllegalStateException e) {
      return Optional.empty();
    }
    return Optional.of(new ClientDescriptor(parts[0], version));
  }

  @Override
  public String toString() {
    return name + "/" + version.asString();
  }
}
