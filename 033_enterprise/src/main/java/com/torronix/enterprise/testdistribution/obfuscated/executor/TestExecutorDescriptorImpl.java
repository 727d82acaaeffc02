package com.torronix.enterprise.testdistribution.obfuscated.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutor.TestExecutorDescriptor", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestExecutorDescriptorImpl implements TestExecutor.TestExecutorDescriptor {
  private final TestExecutor.TestExecutorDescriptor.TestExecutorType type;
  private final UUID id;
  private final String name;
  private final String hostname;

  private TestExecutorDescriptorImpl() {
    this.type = null;
    this.id = null;
    this.name = null;
    this.hostname = null;
  }

  private TestExecutorDescriptorImpl(
      TestExecutor.TestExecutorDescriptor.TestExecutorType type,
      UUID id,
      String name,
      String hostname) {
    this.type = Objects.requireNonNull(type, "type");
    this.id = Objects.requireNonNull(id, "id");
    this.name = Objects.requireNonNull(name, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
  }

  /**
   * Returns the value of the {@code type} attribute.
   */
  @Override
  public TestExecutor.TestExecutorDescriptor.TestExecutorType getType() {
    return type;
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
   * This instance is equal to all instances of {@code TestExecutorDescriptorImpl} that have equal attribute values.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestExecutorDescriptorImpl
        && sameAs((TestExecutorDescriptorImpl) another);
  }

  private boolean sameAs(TestExecutorDescriptorImpl another) {
    return type.equals(another.type)
        && id.equals(another.id)
        && name.equals(another.name)
        && hostname.equals(another.hostname);
  }

  /**
   * Returns a hash code value for this {@code TestExecutorDescriptorImpl} instance.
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
  public static TestExecutor.TestExecutorDescriptor of(
      TestExecutor.TestExecutorDescriptor.TestExecutorType type,
      UUID id,
      String name,
      String hostname) {
    return new TestExecutorDescriptorImpl(
        type,
        id,
        name,
        hostname);
  }
}
