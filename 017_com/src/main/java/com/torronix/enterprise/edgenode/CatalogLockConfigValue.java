package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CatalogLockConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class CatalogLockConfigValue implements CatalogLockConfig {
  private final Duration overrideCatalogLockOlderThan;

  private CatalogLockConfigValue() {
    this.overrideCatalogLockOlderThan = Objects.requireNonNull(CatalogLockConfig.super.getLockTimeout(), "overrideCatalogLockOlderThan");
  }

  CatalogLockConfigValue(CatalogLockConfigValue.Builder builder) {
    this.overrideCatalogLockOlderThan = builder.overrideCatalogLockOlderThan != null
        ? builder.overrideCatalogLockOlderThan
        : Objects.requireNonNull(CatalogLockConfig.super.getLockTimeout(), "overrideCatalogLockOlderThan");
  }

  private CatalogLockConfigValue(Duration overrideCatalogLockOlderThan) {
    this.overrideCatalogLockOlderThan = overrideCatalogLockOlderThan;
  }

  /**
   * Returns the value of the {@code overrideCatalogLockOlderThan} attribute.
   * @return A value of the {@code overrideCatalogLockOlderThan} attribute
   */
  @JsonProperty("overrideCatalogLockOlderThan")
  @Override
  public java.time.Duration getLockTimeout() {
    return overrideCatalogLockOlderThan;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogLockConfig#getLockTimeout() overrideCatalogLockOlderThan} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for overrideCatalogLockOlderThan
   * @return A modified copy of {@code this} object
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
        && isEqualTo((CatalogLockConfigValue) another);
  }

  private boolean isEqualTo(CatalogLockConfigValue another) {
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

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "CatalogLockConfig", generator = "Immutables")
  static final class JsonCatalogLockConfig implements CatalogLockConfig {
    @JsonIgnore @Nullable Duration overrideCatalogLockOlderThan;

    @JsonProperty("overrideCatalogLockOlderThan") public void setOverrideCatalogLockOlderThan(Duration overrideCatalogLockOlderThan) {
      this.overrideCatalogLockOlderThan = overrideCatalogLockOlderThan;
    }

    @Override
    public java.time.Duration getLockTimeout() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CatalogLockConfigValue fromJson(JsonCatalogLockConfig json) {
    CatalogLockConfigValue.Builder builder = CatalogLockConfigValue.builder();
    if (json.overrideCatalogLockOlderThan != null) {
      builder.setOverrideCatalogLockOlderThan(json.overrideCatalogLockOlderThan);
    }
    return builder.build();
  }

  private static final CatalogLockConfigValue defaultInstance = intern(new CatalogLockConfigValue());

  /**
   * @return An immutable value type
   */
  public static CatalogLockConfigValue getDefaultInstance() {
    return defaultInstance;
  }

  static CatalogLockConfigValue intern(CatalogLockConfigValue instance) {
    return defaultInstance != null && defaultInstance.isEqualTo(instance) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link CatalogLockConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CatalogLockConfig instance
   */
  public static CatalogLockConfigValue copyOf(CatalogLockConfig instance) {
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
   *    .setOverrideCatalogLockOlderThan(java.time.Duration) // optional overrideCatalogLockOlderThan
   *    .build();
   * </pre>
   * @return A new CatalogLockConfigValue builder
   */
  public static CatalogLockConfigValue.Builder builder() {
    return new CatalogLockConfigValue.Builder();
  }

  /**
   * Builds instances of type {@link CatalogLockConfigValue CatalogLockConfigValue}.
   */
  @Generated(from = "CatalogLockConfig", generator = "Immutables")
  public static final class Builder implements CatalogLockConfig.Builder {
    @Nullable Duration overrideCatalogLockOlderThan;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CatalogLockConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final CatalogLockConfigValue.Builder from(CatalogLockConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setOverrideCatalogLockOlderThan(instance.getLockTimeout());
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogLockConfig#getLockTimeout() overrideCatalogLockOlderThan} attribute.
     * @param overrideCatalogLockOlderThan The value for overrideCatalogLockOlderThan 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overrideCatalogLockOlderThan")
    @CanIgnoreReturnValue
    public final CatalogLockConfigValue.Builder setOverrideCatalogLockOlderThan(Duration overrideCatalogLockOlderThan) {
      this.overrideCatalogLockOlderThan = Objects.requireNonNull(overrideCatalogLockOlderThan, "overrideCatalogLockOlderThan");
      return this;
    }

    /**
     * Resets the builder, clearing all accumulated values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public CatalogLockConfigValue.Builder clear() {
      overrideCatalogLockOlderThan = null;
      return this;
    }

    /**
     * Create an immutable value of {@link CatalogLockConfigValue}.
     * Returns the default instance when the built value equals it.
     * @return An immutable value type
     */
    public CatalogLockConfigValue build() {
      return CatalogLockConfigValue.intern(new CatalogLockConfigValue(this));
    }

    public BuildableValue buildValue() {
      return this.build();
    }
  }
}
