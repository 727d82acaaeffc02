package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.BuildCache_1;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link BuildCache_1}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildCacheSsl.builder()}.
 */
@Generated(from = "BuildCache_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildCacheSsl implements BuildCache_1 {
  private final boolean allowUntrustedNodeSsl;

  private ImmutableBuildCacheSsl() {
    this.allowUntrustedNodeSsl = BuildCache_1.super.getAllowUntrustedNodeSsl();
  }

  ImmutableBuildCacheSsl(ImmutableBuildCacheSsl.Builder builder) {
    this.allowUntrustedNodeSsl = builder.isAllowUntrustedNodeSslSet()
        ? builder.allowUntrustedNodeSsl
        : BuildCache_1.super.getAllowUntrustedNodeSsl();
  }

  private ImmutableBuildCacheSsl(boolean allowUntrustedNodeSsl) {
    this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
  }

  /**
   * @return The computed-at-construction value of {@code allowUntrustedNodeSsl}.
   */
  @JsonProperty("allowUntrustedNodeSsl")
  @Override
  public boolean getAllowUntrustedNodeSsl() {
    return allowUntrustedNodeSsl;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BuildCache_1#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUntrustedNodeSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheSsl withAllowUntrustedNodeSsl(boolean value) {
    if (this.allowUntrustedNodeSsl == value) return this;
    return intern(new ImmutableBuildCacheSsl(value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCacheSsl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCacheSsl
        && equalTo((ImmutableBuildCacheSsl) another);
  }

  private boolean equalTo(ImmutableBuildCacheSsl another) {
    return allowUntrustedNodeSsl == another.allowUntrustedNodeSsl;
  }

  /**
   * Computes a hash code from attributes: {@code allowUntrustedNodeSsl}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Booleans.hashCode(allowUntrustedNodeSsl);
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCache_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCache_1")
        .omitNullValues()
        .add("allowUntrustedNodeSsl", allowUntrustedNodeSsl)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link BuildCache_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCache_1 instance
   */
  public static ImmutableBuildCacheSsl copyOf(BuildCache_1 instance) {
    if (instance instanceof ImmutableBuildCacheSsl) {
      return (ImmutableBuildCacheSsl) instance;
    }
    return ImmutableBuildCacheSsl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildCacheSsl ImmutableBuildCacheSsl}.
   * <pre>
   * ImmutableBuildCacheSsl.builder()
   *    .setAllowUntrustedNodeSsl(boolean) // optional {@link BuildCache_1#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildCacheSsl builder
   */
  public static ImmutableBuildCacheSsl.Builder builder() {
    return new ImmutableBuildCacheSsl.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBuildCacheSsl ImmutableBuildCacheSsl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCache_1", generator = "Immutables")
  public static final class Builder implements BuildCache_1.Builder {
    private static final long INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL = 0x1L;
    private long initBits = 0x1L;

    boolean allowUntrustedNodeSsl;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildCache_1} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheSsl.Builder from(BuildCache_1 instance) {
      Objects.requireNonNull(instance, "instance");
      setAllowUntrustedNodeSsl(instance.getAllowUntrustedNodeSsl());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCache_1#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl} attribute.
     * @param allowUntrustedNodeSsl The value for allowUntrustedNodeSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUntrustedNodeSsl")
    @CanIgnoreReturnValue
    public final ImmutableBuildCacheSsl.Builder setAllowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      initBits &= ~INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL;
      return this;
    }

    /**
     * Clears the value of all attributes of the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableBuildCacheSsl.Builder clear() {
      initBits = 0x1L;
      allowUntrustedNodeSsl = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCacheSsl ImmutableBuildCacheSsl}.
     * @return An immutable instance of BuildCache_1
     */
    public ImmutableBuildCacheSsl build() {
      return ImmutableBuildCacheSsl.intern(new ImmutableBuildCacheSsl(this));
    }

    boolean isAllowUntrustedNodeSslSet() {
      return (initBits & INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL) == 0;
    }

    @Override
    public ConfigModel buildModel() {
      return build();
    }
  }

  /**
   * Bare-bones JSON binding target used only by {@link #fromJson}.
   * @deprecated Do not use.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildCache_1", generator = "Immutables")
  static final class JsonBuildCacheSsl implements BuildCache_1 {
    @JsonIgnore boolean allowUntrustedNodeSsl;
    @JsonIgnore boolean allowUntrustedNodeSslSet;

    @JsonProperty("allowUntrustedNodeSsl")
    public void setAllowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      this.allowUntrustedNodeSslSet = true;
    }

    @Override
    public boolean getAllowUntrustedNodeSsl() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildCacheSsl fromJson(JsonBuildCacheSsl json) {
    ImmutableBuildCacheSsl.Builder builder = ImmutableBuildCacheSsl.builder();
    if (json.allowUntrustedNodeSslSet) {
      builder.setAllowUntrustedNodeSsl(json.allowUntrustedNodeSsl);
    }
    return builder.build();
  }

  /**
   * @return The default instance
   */
  public static ImmutableBuildCacheSsl getDefault() {
    return DEFAULT;
  }

  private static final ImmutableBuildCacheSsl DEFAULT = intern(new ImmutableBuildCacheSsl());

  /*
   * Returns the default instance in place of an equal one.
   */
  static ImmutableBuildCacheSsl intern(ImmutableBuildCacheSsl instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }
}
