package com.torronix.enterprise.ratpack.filestore.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link CatalogLockConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code CatalogLockConfigValue.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "CatalogLockConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class CatalogLockConfigValue
    implements CatalogLockConfig {
  private final Duration overrideCatalogLockOlderThan;

  private CatalogLockConfigValue() {
    this.overrideCatalogLockOlderThan = Objects.requireNonNull(CatalogLockConfig.super.getLockTimeout(), "overrideCatalogLockOlderThan");
  }

  private CatalogLockConfigValue(CatalogLockConfigBuilder builder) {
    this.overrideCatalogLockOlderThan = builder.overrideCatalogLockOlderThan != null
        ? builder.overrideCatalogLockOlderThan
        : Objects.requireNonNull(CatalogLockConfig.super.getLockTimeout(), "overrideCatalogLockOlderThan");
  }

  private CatalogLockConfigValue(Duration overrideCatalogLockOlderThan) {
    this.overrideCatalogLockOlderThan = overrideCatalogLockOlderThan;
  }

  /**
   * @return The value of the {@code overrideCatalogLockOlderThan} attribute
   */
  @JsonProperty("overrideCatalogLockOlderThan")
  @Override
  public Duration getLockTimeout() {
    return overrideCatalogLockOlderThan;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogLockConfig#getLockTimeout() overrideCatalogLockOlderThan} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for overrideCatalogLockOlderThan
   * @return A modified copy of the {@code this} object
   */
  public final CatalogLockConfigValue withOverrideCatalogLockOlderThan(Duration value) {
    if (this.overrideCatalogLockOlderThan == value) return this;
    Duration newValue = Objects.requireNonNull(value, "overrideCatalogLockOlderThan");
    return intern(new CatalogLockConfigValue(newValue));
  }

  /**
   * This instance is equal to all instances of {@code CatalogLockConfigValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CatalogLockConfigValue
        && fieldsEqual(0, (CatalogLockConfigValue) another);
  }

  private boolean fieldsEqual(@SuppressWarnings("unused") int __0, CatalogLockConfigValue another) {
    return overrideCatalogLockOlderThan.equals(another.overrideCatalogLockOlderThan);
  }

  /**
   * Computes a hash code from attributes: {@code overrideCatalogLockOlderThan}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + overrideCatalogLockOlderThan.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CatalogLockConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CatalogLockConfig")
        .omitNullValues()
        .add("overrideCatalogLockOlderThan", overrideCatalogLockOlderThan)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "CatalogLockConfig", generator = "Immutables")
  static final class CatalogLockConfigJson implements CatalogLockConfig {
    @Nullable Duration overrideCatalogLockOlderThan;
    @JsonProperty("overrideCatalogLockOlderThan")
    public void setOverrideCatalogLockOlderThan(Duration overrideCatalogLockOlderThan) {
      this.overrideCatalogLockOlderThan = overrideCatalogLockOlderThan;
    }
    @Override
    public Duration getLockTimeout() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CatalogLockConfigValue fromJson(CatalogLockConfigJson json) {
    CatalogLockConfigBuilder builder = CatalogLockConfigValue.builder();
    if (json.overrideCatalogLockOlderThan != null) {
      builder.setOverrideCatalogLockOlderThan(json.overrideCatalogLockOlderThan);
    }
    return builder.build();
  }

  private static final CatalogLockConfigValue DEFAULT_INSTANCE = intern(new CatalogLockConfigValue());

  /**
   * Returns the default value of the {@link CatalogLockConfig CatalogLockConfig} interface, encapsulated in a value type.
   * @return An immutable interned instance of CatalogLockConfig
   */
  public static CatalogLockConfigValue defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static CatalogLockConfigValue intern(CatalogLockConfigValue instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.fieldsEqual(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CatalogLockConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CatalogLockConfigValue instance
   */
  public static CatalogLockConfigValue from(CatalogLockConfig instance) {
    if (instance instanceof CatalogLockConfigValue) {
      return (CatalogLockConfigValue) instance;
    }
    return CatalogLockConfigValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CatalogLockConfigValue CatalogLockConfigValue}.
   * <pre>
   * CatalogLockConfigValue.builder()
   *    .setOverrideCatalogLockOlderThan(java.time.Duration) // optional {@link CatalogLockConfig#getLockTimeout() overrideCatalogLockOlderThan}
   *    .build();
   * </pre>
   * @return A new CatalogLockConfigValue builder
   */
  public static CatalogLockConfigValue.CatalogLockConfigBuilder builder() {
    return new CatalogLockConfigValue.CatalogLockConfigBuilder();
  }

  /**
   * Builds instances of type {@link CatalogLockConfigValue CatalogLockConfigValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code CatalogLockConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CatalogLockConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class CatalogLockConfigBuilder
      implements CatalogLockConfig.Builder {
    private @Nullable Duration overrideCatalogLockOlderThan;

    private CatalogLockConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CatalogLockConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final CatalogLockConfigValue.CatalogLockConfigBuilder from(CatalogLockConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setOverrideCatalogLockOlderThan(instance.getLockTimeout());
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogLockConfig#getLockTimeout() overrideCatalogLockOlderThan} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link CatalogLockConfig#getLockTimeout() overrideCatalogLockOlderThan}.</em>
     * @param overrideCatalogLockOlderThan The value for overrideCatalogLockOlderThan 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overrideCatalogLockOlderThan")
    @CanIgnoreReturnValue 
    public final CatalogLockConfigValue.CatalogLockConfigBuilder setOverrideCatalogLockOlderThan(Duration overrideCatalogLockOlderThan) {
      this.overrideCatalogLockOlderThan = Objects.requireNonNull(overrideCatalogLockOlderThan, "overrideCatalogLockOlderThan");
      return this;
    }

    /**
     * Clears the builder to make it reusable.
     * @return {@code this} builder (uninitialized)
     */
    @CanIgnoreReturnValue 
    public CatalogLockConfigValue.CatalogLockConfigBuilder clear() {
      overrideCatalogLockOlderThan = null;
      return this;
    }

    /**
     * Builds a new {@link CatalogLockConfigValue CatalogLockConfigValue}.
     * @return An immutable instance of CatalogLockConfigValue
     */
    public CatalogLockConfigValue build() {
      return CatalogLockConfigValue.intern(new CatalogLockConfigValue(this));
    }

    @Override
    public Buildable buildBase() {
      return build();
    }
  }
}
