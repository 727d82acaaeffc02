package com.torronix.enterprise.testacceleration.client.descriptors;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestExecutorDescriptor}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestExecutorDescriptor.create(type, id, name, hostname)}
 * 
 */
@Generated(from = "TestExecutorDescriptor", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableTestExecutorDescriptor implements TestExecutorDescriptor {
  private final TestExecutorDescriptor.ExecutorType type;
  private final UUID id;
  private final String name;
  private final String hostname;

  private ImmutableTestExecutorDescriptor(
      TestExecutorDescriptor.ExecutorType type,
      UUID id,
      String name,
      String hostname) {
    this.type = Objects.requireNonNull(type, "type");
    this.id = Objects.requireNonNull(id, "id");
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
  }

  private ImmutableTestExecutorDescriptor() {
    this.type = null;
    this.id = null;
    this.name = null;
    this.hostname = null;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public TestExecutorDescriptor.ExecutorType getType() {
    return type;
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
   * This instance is equal to all instances of {@code ImmutableTestExecutorDescriptor} that have equal attribute values.
   * 
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutorDescriptor
        && fieldsEqual(0, (ImmutableTestExecutorDescriptor) another);
  }

  private boolean fieldsEqual(int unused, ImmutableTestExecutorDescriptor another) {
    return type.equals(another.type)
        && id.equals(another.id)
        && name.equals(another.name)
        && hostname.equals(another.hostname);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code id}, {@code name}, {@code hostname}.
   * 
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + id.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + hostname.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutorDescriptor} with attribute values.
   * 
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutorDescriptor{"
        + "type=" + type
        + ", id=" + id
        + ", name=" + name
        + ", hostname=" + hostname
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutorDescriptor} instance.
   * @param type The value for the {@code type} attribute
   * @param id The value for the {@code id} attribute
   * @param name The value for the {@code name} attribute
   * @param hostname The value for the {@code hostname} attribute
   * @return An immutable TestExecutorDescriptor instance
   */
  public static TestExecutorDescriptor create(ExecutorType type, UUID id, String name, String hostname) {
    return new ImmutableTestExecutorDescriptor(type, id, name, hostname);
  }

  private transient volatile long memoizedBits;
  private transient String shortDescription;

  /**
   * {@inheritDoc}
   * <p>Lazily initialized.
   */
  @Override
  public String getShortDescription() {
    if ((memoizedBits & 0x1L) == 0L) {
      synchronized (this) {
        if ((memoizedBits & 0x1L) == 0L) {
          this.shortDescription = Objects.requireNonNull(TestExecutorDescriptor.super.getShortDescription(), "shortDescription");
          memoizedBits |= 0x1L;
        }
      }
    }
    return shortDescription;
  }
}
