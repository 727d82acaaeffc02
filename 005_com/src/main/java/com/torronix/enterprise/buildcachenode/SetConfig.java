package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SetConfig_1", generator = "Immutables")
@SuppressFBWarnings
public final class SetConfig {
  private SetConfig() {
  }

  /**
   * Immutable implementation of {@link SetConfigEndpoint.SetConfigRequest}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code SetConfig.SetConfigRequest.builder()}.
   */
  @Generated(from = "SetConfig_1.Request", generator = "Immutables")
  @CheckReturnValue
  @Immutable
  public static final class SetConfigRequest implements SetConfigEndpoint.SetConfigRequest {
    private final int format;
    private final byte[] serializedConfig;

    private SetConfigRequest(int format, byte[] serializedConfig) {
      this.format = format;
      this.serializedConfig = serializedConfig;
    }

    /**
     * @return The value of the {@code format} attribute
     */
    @JsonProperty("format")
    @Override
    public int getFormat() {
      return format;
    }

    /**
     * @return The value of the {@code serializedConfig} attribute
     */
    @JsonProperty("serializedConfig")
    @Override
    public byte[] getConfig() {
      return serializedConfig.clone();
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetConfigEndpoint.SetConfigRequest#getFormat() format} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for format
     * @return A modified copy of the {@code this} object
     */
    public final SetConfigRequest withFormat(int value) {
      if (this.format == value) return this;
      return new SetConfigRequest(value, this.serializedConfig);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetConfigEndpoint.SetConfigRequest#getConfig() serializedConfig} attribute.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final SetConfigRequest withSerializedConfig(byte... elements) {
      byte[] newValue = elements.clone();
      return new SetConfigRequest(this.format, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof SetConfigRequest
          && sameAs(0, (SetConfigRequest) another);
    }

    private boolean sameAs(int __unused, SetConfigRequest another) {
      return this.format == another.format
          && Arrays.equals(this.serializedConfig, another.serializedConfig);
    }

    /**
     * Computes a hash code from attributes: {@code format}, {@code serializedConfig}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + format;
      h += (h << 5) + Arrays.hashCode(serializedConfig);
      return h;
    }

    /**
     * Prints the immutable value {@code Request} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Request")
          .omitNullValues()
          .add("format", format)
          .add("serializedConfig", Arrays.toString(serializedConfig))
          .toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SetConfig_1.Request", generator = "Immutables")
    static final class SetConfigRequestJson implements SetConfigEndpoint.SetConfigRequest {
      int format;
      boolean formatSet;
      @Nullable byte[] serializedConfig;

      @JsonProperty("format")
      public void setFormat(int format) {
        this.format = format;
        this.formatSet = true;
      }

      @JsonProperty("serializedConfig")
      public void setSerializedConfig(byte[] serializedConfig) {
        this.serializedConfig = serializedConfig;
      }

      @Override
      public int getFormat() { throw new UnsupportedOperationException(); }

      @Override
      public byte[] getConfig() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static SetConfigRequest fromJson(SetConfigRequestJson json) {
      SetConfigRequestBuilder builder = SetConfigRequest.builder();
      if (json.formatSet) {
        builder.setFormat(json.format);
      }
      if (json.serializedConfig != null) {
        builder.setSerializedConfig(json.serializedConfig);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetConfigEndpoint.SetConfigRequest} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static SetConfigRequest of(SetConfigEndpoint.SetConfigRequest instance) {
      if (instance instanceof SetConfigRequest) {
        return (SetConfigRequest) instance;
      }
      return SetConfigRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link SetConfigEndpoint.SetConfigRequest SetConfigRequest}.
     * <pre>
     * SetConfigRequest.builder()
     *    .setFormat(int) // required {@link SetConfigEndpoint.SetConfigRequest#getFormat() format}
     *    .setSerializedConfig(byte[]) // required {@link SetConfigEndpoint.SetConfigRequest#getConfig() serializedConfig}
     *    .build();
     * </pre>
     * @return A new SetConfigRequest builder
     */
    public static SetConfigRequestBuilder builder() {
      return new SetConfigRequestBuilder();
    }

    /**
     * Builds instances of type {@link SetConfigEndpoint.SetConfigRequest SetConfigRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code SetConfigRequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetConfig_1.Request", generator = "Immutables")
    @NotThreadSafe
    public static final class SetConfigRequestBuilder implements SetConfigEndpoint.SetConfigRequest.SetConfigReply {
      private static final long FORMAT_BIT = 0x1L;
      private static final long SERIALIZED_CONFIG_BIT = 0x2L;
      private long initBits = 0x3L;

      private int format;
      @Nullable private byte[] serializedConfig;

      private SetConfigRequestBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code SetConfigEndpoint.SetConfigRequest} instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final SetConfigRequestBuilder from(SetConfigEndpoint.SetConfigRequest instance) {
        Objects.requireNonNull(instance, "instance");
        setFormat(instance.getFormat());
        setSerializedConfig(instance.getConfig());
        return this;
      }

      /**
       * Initializes the value for the {@link SetConfigEndpoint.SetConfigRequest#getFormat() format} attribute.
       * @param format The value for format 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("format")
      @CanIgnoreReturnValue
      public final SetConfigRequestBuilder setFormat(int format) {
        this.format = format;
        initBits &= ~FORMAT_BIT;
        return this;
      }

      /**
       * Initializes the value for the {@link SetConfigEndpoint.SetConfigRequest#getConfig() serializedConfig} attribute.
       * @param serializedConfig The elements for serializedConfig
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty("serializedConfig")
      @CanIgnoreReturnValue
      public final SetConfigRequestBuilder setSerializedConfig(byte... serializedConfig) {
        this.serializedConfig = serializedConfig.clone();
        initBits &= ~SERIALIZED_CONFIG_BIT;
        return this;
      }

      /**
       * Builds a new {@link SetConfigEndpoint.SetConfigRequest SetConfigRequest}.
       * @return An immutable instance of Request
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public SetConfigRequest build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new SetConfigRequest(format, serializedConfig);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & FORMAT_BIT) != 0) attributes.add("format");
        if ((initBits & SERIALIZED_CONFIG_BIT) != 0) attributes.add("serializedConfig");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      /**
       * {@inheritDoc}
       */
      public Buildable buildInterface() {
        return build();
      }
    }
  }
}
