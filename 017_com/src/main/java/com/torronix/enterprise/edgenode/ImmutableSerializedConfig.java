package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "SerializedConfig_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@SuppressWarnings({"all"})
public final class ImmutableSerializedConfig
    implements SerializedConfig
{
  private final int format;
  private final byte[] config;

  ImmutableSerializedConfig(int format, byte[] config) {
    this.format = format;
    this.config = config;
  }

  /**
   * The config format
   * @return The value of the {@code format} attribute
   */
  @JsonProperty(value = "format", required = true)
  @Override
  public int getFormat() {
    return format;
  }

  /**
   * The serialized config
   * @return A cloned {@code config} array
   */
  @JsonProperty(value = "config", required = true)
  @Override
  public byte[] getConfig() {
    return config.clone();
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SerializedConfig#getFormat() format} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for format
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSerializedConfig withFormat(int value) {
    if (this.format == value) return this;
    return new ImmutableSerializedConfig(value, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SerializedConfig#getConfig() config} attribute.
   * The array is cloned.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSerializedConfig withConfig(byte... elements) {
    byte[] newValue = elements.clone();
    return new ImmutableSerializedConfig(this.format, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSerializedConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSerializedConfig
        && equalTo((ImmutableSerializedConfig) another);
  }

  private boolean equalTo(ImmutableSerializedConfig another) {
    return format == another.format
        && Arrays.equals(config, another.config);
  }

  /**
   * Computes a hash code from attributes: {@code format}, {@code config}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + format;
    h += (h << 5) + Arrays.hashCode(config);
    return h;
  }

  /**
   * Prints the immutable value {@code SerializedConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SerializedConfig_1")
        .omitNullValues()
        .add("format", format)
        .add("config", Arrays.toString(config))
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "SerializedConfig_1", generator = "Immutables")
  static final class SerializedConfigJson
      implements SerializedConfig
  {
    @JsonIgnore int format;
    @JsonIgnore boolean formatSet;

    @JsonIgnore @Nullable byte[] config;

    @JsonProperty(value = "format", required = true)
    public void setFormat(int format) {
      this.format = format;
      this.formatSet = true;
    }

    @JsonProperty(value = "config", required = true)
    public void setConfig(byte[] config) {
      this.config = config;
    }

    @Override
    public int getFormat() { throw new UnsupportedOperationException(); }

    @Override
    public byte[] getConfig() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSerializedConfig fromJson(SerializedConfigJson json) {
    ImmutableSerializedConfigBuilder builder = builder();
    if (json.formatSet) {
      builder.format(json.format);
    }
    if (json.config != null) {
      builder.config(json.config);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SerializedConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SerializedConfig instance
   */
  public static ImmutableSerializedConfig copyOf(SerializedConfig instance) {
    if (instance instanceof ImmutableSerializedConfig) {
      return (ImmutableSerializedConfig) instance;
    }
    return ImmutableSerializedConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSerializedConfig ImmutableSerializedConfig}.
   * <pre>
   * ImmutableSerializedConfig.builder()
   *    .format(int) // required {@link SerializedConfig#getFormat() format}
   *    .config(byte) // required {@link SerializedConfig#getConfig() config}
   *    .build();
   * </pre>
   * @return A new ImmutableSerializedConfig builder
   */
  public static ImmutableSerializedConfigBuilder builder() {
    return new ImmutableSerializedConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableSerializedConfig ImmutableSerializedConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableSerializedConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SerializedConfig_1", generator = "Immutables")
  public static final class ImmutableSerializedConfigBuilder
      implements SerializedConfig.Builder {
    private static final long INIT_BIT_FORMAT = 0x1L;
    private static final long INIT_BIT_CONFIG = 0x2L;
    private long initBits = 0x3L;

    private int format;
    private @Nullable byte[] config;

    ImmutableSerializedConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableSerializedConfigBuilder from(SerializedConfig instance) {
      Objects.requireNonNull(instance, "instance");
      format(instance.getFormat());
      config(instance.getConfig());
      return this;
    }

    /**
     * Initializes the value for the {@link SerializedConfig#getFormat() format} attribute.
     * @param format The value for format 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "format", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableSerializedConfigBuilder format(int format) {
      this.format = format;
      initBits &= ~INIT_BIT_FORMAT;
      return this;
    }

    /**
     * Initializes the value for the {@link SerializedConfig#getConfig() config} attribute.
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "config", required = true)
    @CanIgnoreReturnValue 
    public final ImmutableSerializedConfigBuilder config(byte... elements) {
      byte[] newValue = elements.clone();
      this.config = newValue;
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Clears the value of the value to the same as it was when the builder was created.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableSerializedConfigBuilder clear() {
      initBits = 0x3L;
      format = 0;
      config = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSerializedConfig ImmutableSerializedConfig}.
     * @return An immutable instance of SerializedConfig
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSerializedConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(requiredAttributesMessage());
      }
      return new ImmutableSerializedConfig(format, config);
    }

    private String requiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FORMAT) != 0) attributes.add("format");
      if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
      return "Cannot build SerializedConfig_1, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildUntyped() { return build(); }
  }
}
