package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
@SuppressFBWarnings
@Immutable
final class ImmutableAgentDescriptor
implements AgentDescriptor {
  private final UUID agentId;
  private final String agentName;
  private final String agentHostname;

  private ImmutableAgentDescriptor() {
    this.agentId = null;
    this.agentName = null;
    this.agentHostname = null;
  }

  private ImmutableAgentDescriptor(UUID id, String name, String hostname) {
    this.agentId = Objects.requireNonNull(id, "id");
    this.agentName = Objects.requireNonNull(name, "name");
    this.agentHostname = Objects.requireNonNull(hostname, "hostname");
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public UUID getId() {
    return agentId;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return agentName;
  }

  /**
   * @return The value of the {@code hostname} attribute
   */
  @Override
  public String getHostname() {
    return agentHostname;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAgentDescriptor} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentDescriptor
        && equalTo((ImmutableAgentDescriptor) another);
  }

  private boolean equalTo(ImmutableAgentDescriptor another) {
    return agentId.equals(another.agentId)
        && agentName.equals(another.agentName)
        && agentHostname.equals(another.agentHostname);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code hostname}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + agentId.hashCode();
    h += (h << 5) + agentName.hashCode();
    h += (h << 5) + agentHostname.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AgentDescriptor} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentDescriptor{"
        + "id=" + agentId
        + ", name=" + agentName
        + ", hostname=" + agentHostname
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
