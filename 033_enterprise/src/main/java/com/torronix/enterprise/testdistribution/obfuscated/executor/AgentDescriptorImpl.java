package com.torronix.enterprise.testdistribution.obfuscated.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "AgentDescriptor", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class AgentDescriptorImpl implements AgentDescriptor {
  private final UUID id;
  private final String name;
  private final String hostname;

  private AgentDescriptorImpl() {
    this.id = null;
    this.name = null;
    this.hostname = null;
  }

  private AgentDescriptorImpl(
      UUID id,
      String name,
      String hostname) {
    this.id = Objects.requireNonNull(id, "id");
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
  }

  /**
   * Returns the value of the {@code id} attribute.
   */
  @Override
  public UUID getId() {
    return id;
  }

  /**
   * Returns the value of the {@code name} attribute.
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Returns the value of the {@code hostname} attribute.
   */
  @Override
  public String getHostname() {
    return hostname;
  }

  /**
   * This instance is equal to all instances of {@code AgentDescriptorImpl} that have equal attribute values.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentDescriptorImpl
        && sameAs((AgentDescriptorImpl) another);
  }

  private boolean sameAs(AgentDescriptorImpl another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && hostname.equals(another.hostname);
  }

  /**
   * Returns a hash code value for this {@code AgentDescriptorImpl} instance.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + hostname.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AgentDescriptor} with attribute values.
   */
  @Override
  public String toString() {
    return "AgentDescriptor{"
        + "id=" + id
        + ", name=" + name
        + ", hostname=" + hostname
        + "}";
  }
  public static AgentDescriptor of(
      UUID id,
      String name,
      String hostname) {
    return new AgentDescriptorImpl(
        id,
        name,
        hostname);
  }
}
