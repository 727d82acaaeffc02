package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
from = "BuildCache_1",
generator = "Immutables"
)
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildCache1 implements BuildCache_1 {
  private final boolean allowUntrustedNodeSsl;

  private ImmutableBuildCache1() {
    this.allowUntrustedNodeSsl = BuildCache_1.super.getAllowUntrustedNodeSsl();
  }

  private ImmutableBuildCache1(ImmutableBuildCache1.Builder builder) {
    this.allowUntrustedNodeSsl = builder.isAllowUntrustedNodeSslSet()
        ? builder.allowUntrustedNodeSsl
        : BuildCache_1.super.getAllowUntrustedNodeSsl();
  }

  private ImmutableBuildCache1(boolean allowUntrustedNodeSsl) {
    this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
  }

  @JsonProperty("allowUntrustedNodeSsl")
  @Override
  public boolean getAllowUntrustedNodeSsl() {
    return allowUntrustedNodeSsl;
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link BuildCache_1#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUntrustedNodeSsl (see {@link BuildCache_1#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCache1 withAllowUntrustedNodeSsl(boolean value) {
    if (this.allowUntrustedNodeSsl == value) return this;
    return intern(new ImmutableBuildCache1(value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCache1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCache1
        && equalTo(0, (ImmutableBuildCache1) another);
  }

  private boolean equalTo(int synthetic, ImmutableBuildCache1 another) {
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
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildCache_1", generator = "Immutables")
  static final class JsonDelegate implements BuildCache_1 {
    boolean allowUntrustedNodeSsl;
    boolean allowUntrustedNodeSslSet;

    JsonDelegate() {
    }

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
  static ImmutableBuildCache1 fromJson(JsonDelegate json) {
    ImmutableBuildCache1.Builder builder = ImmutableBuildCache1.builder();
    if (json.allowUntrustedNodeSslSet) {
      builder.allowUntrustedNodeSsl(json.allowUntrustedNodeSsl);
    }
    return builder.build();
  }

  private static final ImmutableBuildCache1 INSTANCE = intern(new ImmutableBuildCache1());

  /**
   * Returns a shared instance of this abstract value type where all attribute values are initialized to default values.
   * @return A shared instance of this type filled with default values
   */
  public static ImmutableBuildCache1 defaultInstance() {
    return INSTANCE;
  }

  private static ImmutableBuildCache1 intern(ImmutableBuildCache1 instance) {
    return INSTANCE == null || !INSTANCE.equalTo(0, instance) ? instance : INSTANCE;
  }

  /**
   * Creates an immutable copy of a {@link BuildCache_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCache_1 instance
   */
  public static ImmutableBuildCache1 copyOf(BuildCache_1 instance) {
    if (instance instanceof ImmutableBuildCache1) {
      return (ImmutableBuildCache1) instance;
    }
    return ImmutableBuildCache1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildCache1 ImmutableBuildCache1}.
   * <pre>
   * ImmutableBuildCache1.builder()
   *    .allowUntrustedNodeSsl(boolean) // optional {@link BuildCache_1#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildCache1 builder
   */
  public static ImmutableBuildCache1.Builder builder() {
    return new ImmutableBuildCache1.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBuildCache1 ImmutableBuildCache1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCache_1", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements BuildCache_1.Builder {
    private static final long INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL = 0x1L;
    private long initBits;

    private boolean allowUntrustedNodeSsl;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildCache_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableBuildCache1.Builder from(BuildCache_1 instance) {
      Objects.requireNonNull(instance, "instance");
      allowUntrustedNodeSsl(instance.getAllowUntrustedNodeSsl());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCache_1#getAllowUntrustedNodeSsl() allowUntrustedNodeSsl} attribute.
     * @param allowUntrustedNodeSsl The value for allowUntrustedNodeSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUntrustedNodeSsl")
    @CanIgnoreReturnValue
    public final ImmutableBuildCache1.Builder allowUntrustedNodeSsl(boolean allowUntrustedNodeSsl) {
      this.allowUntrustedNodeSsl = allowUntrustedNodeSsl;
      initBits |= INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL;
      return this;
    }

    /**
     * Clears the value of every attribute value
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableBuildCache1.Builder clear() {
      initBits = 0L;
      allowUntrustedNodeSsl = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCache1 ImmutableBuildCache1}.
     * @return An immutable instance of BuildCache_1
     */
    public ImmutableBuildCache1 build() {
      return ImmutableBuildCache1.intern(new ImmutableBuildCache1(this));
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }

    private boolean isAllowUntrustedNodeSslSet() {
      return (initBits & INIT_BIT_ALLOW_UNTRUSTED_NODE_SSL) != 0;
    }
  }
}
