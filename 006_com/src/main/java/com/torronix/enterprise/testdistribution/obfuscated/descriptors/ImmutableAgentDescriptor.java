package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AgentDescriptor}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableAgentDescriptor.of()}.
 */
@Generated(from = "AgentDescriptor", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
final class ImmutableAgentDescriptor
    implements AgentDescriptor {
  private final UUID id;
  private final String name;
  private final String hostname;

  private ImmutableAgentDescriptor() {
    this.id = null;
    this.name = null;
    this.hostname = null;
  }

  private ImmutableAgentDescriptor(UUID id, String name, String hostname) {
    this.id = Objects.requireNonNull(id, "id");
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public UUID getId() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code hostname} attribute
   */
  @Override
  public String getHostname() {
    return hostname;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAgentDescriptor} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentDescriptor
        && equalTo(0, (ImmutableAgentDescriptor) another);
  }

  private boolean equalTo(int synthetic, ImmutableAgentDescriptor another) {
    return id.equals(another.id)
        && name.equals(another.name)
        && hostname.equals(another.hostname);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code hostname}.
   * @return hashCode value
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
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentDescriptor{"
        + "id=" + id
        + ", name=" + name
        + ", hostname=" + hostname
        + "}";
  }

  /**
   * Construct a new immutable {@code AgentDescriptor} instance.
   * @param id The value for the {@code id} attribute
   * @param name The value for the {@code name} attribute
   * @param hostname The value for the {@code hostname} attribute
   * @return An immutable AgentDescriptor instance
   */
  public static AgentDescriptor of(UUID id, String name, String hostname) {
    return new ImmutableAgentDescriptor(id, name, hostname);
  }
}
