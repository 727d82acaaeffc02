package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ConfigError", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ConfigError implements Sized {
  private final int retries;

  ConfigError(int retries) {
    this.retries = retries;
  }

  /**
   * @return The value of the {@code retries} attribute
   */
  @JsonProperty(value = "retries", required = true)
  @Override
  public int getRetries() {
    return retries;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Sized#getRetries() retries} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for retries
   * @return A modified copy of the {@code this} object
   */
  public final ConfigError withRetries(int value) {
    if (this.retries == value) return this;
    return new ConfigError(value);
  }

  /**
   * This instance is equal to all instances of {@code ConfigError} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ConfigError
        && equalTo((ConfigError) another);
  }

  private boolean equalTo(ConfigError another) {
    return retries == another.retries;
  }

  /**
   * Computes a hash code from attributes: {@code retries}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + retries;
    return h;
  }

  /**
   * Prints the immutable value {@code ConfigError} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ConfigError")
        .omitNullValues()
        .add("retries", retries)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "ConfigError", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class ConfigErrorJson implements Sized {
    @JsonIgnore int retries;
    @JsonIgnore boolean retriesIsSet;

    @JsonProperty(value = "retries", required = true)
    public void setRetries(int retries) {
      this.retries = retries;
      this.retriesIsSet = true;
    }

    @Override
    public int getRetries() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ConfigError fromJson(ConfigErrorJson json) {
    ConfigError.ConfigErrorBuilder builder = ConfigError.builder();
    if (json.retriesIsSet) {
      builder.setRetries(json.retries);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Sized} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ConfigError instance
   */
  public static ConfigError copyOf(Sized instance) {
    if (instance instanceof ConfigError) {
      return (ConfigError) instance;
    }
    return ConfigError.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ConfigError ConfigError}.
   * <pre>
   * ConfigError.builder()
   *    .setRetries(int) // required {@link Sized#getRetries() retries}
   *    .build();
   * </pre>
   * @return A new ConfigError builder
   */
  public static ConfigError.ConfigErrorBuilder builder() {
    return new ConfigError.ConfigErrorBuilder();
  }

  /**
   * Builds instances of type {@link ConfigError ConfigError}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ConfigErrorBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ConfigError", generator = "Immutables")
  public static final class ConfigErrorBuilder implements Sized.Factory2 {
    private static final long INIT_BIT_RETRIES = 0x1L;
    private long initBits = 0x1L;

    private int retries;

    ConfigErrorBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Sized} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ConfigError.ConfigErrorBuilder from(Sized instance) {
      Objects.requireNonNull(instance, "instance");
      setRetries(instance.getRetries());
      return this;
    }

    /**
     * Initializes the value for the {@link Sized#getRetries() retries} attribute.
     * @param retries The value for retries 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "retries", required = true)
    @CanIgnoreReturnValue 
    public final ConfigError.ConfigErrorBuilder setRetries(int retries) {
      this.retries = retries;
      initBits &= ~INIT_BIT_RETRIES;
      return this;
    }

    /**
     * Clears the builder. WARNING: this method modifies the internal state of the builder object.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ConfigError.ConfigErrorBuilder clear() {
      initBits = 0x1L;
      retries = 0;
      return this;
    }

    /**
     * Builds a new {@link ConfigError ConfigError}.
     * @return An immutable instance of ConfigError
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ConfigError build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ConfigError(retries);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_RETRIES) != 0) attributes.add("retries");
      return "Cannot build ConfigError, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
