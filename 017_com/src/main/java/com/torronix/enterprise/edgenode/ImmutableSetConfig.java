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
@Generated(from = "SetConfig_1", generator = "Immutables")
@SuppressFBWarnings
@SuppressWarnings({"all"})
public final class ImmutableSetConfig {
  private ImmutableSetConfig() {
  }

  /**
   * Immutable implementation of {@link SetConfigEndpoint.Request2}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableRequest.builder()}.
   */
  @CheckReturnValue
  @Generated(from = "SetConfig_1.Request", generator = "Immutables")
  @Immutable
  @SuppressWarnings({"all"})
  public static final class ImmutableRequest
      implements SetConfigEndpoint.Request2
  {
    private final int format;
    private final byte[] serializedConfig;

    ImmutableRequest(int format, byte[] serializedConfig) {
      this.format = format;
      this.serializedConfig = serializedConfig;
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
     * @return A cloned {@code serializedConfig} array
     */
    @JsonProperty(value = "serializedConfig", required = true)
    @Override
    public byte[] getSerializedConfig() {
      return serializedConfig.clone();
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetConfigEndpoint.Request2#getFormat() format} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for format
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRequest withFormat(int value) {
      if (this.format == value) return this;
      return new ImmutableRequest(value, this.serializedConfig);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SetConfigEndpoint.Request2#getSerializedConfig() serializedConfig} attribute.
     * The array is cloned.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRequest withSerializedConfig(byte... elements) {
      byte[] newValue = elements.clone();
      return new ImmutableRequest(this.format, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableRequest
          && equalTo((ImmutableRequest) another);
    }

    private boolean equalTo(ImmutableRequest another) {
      return format == another.format
          && Arrays.equals(serializedConfig, another.serializedConfig);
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

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "SetConfig_1.Request", generator = "Immutables")
    static final class JsonRequest
        implements SetConfigEndpoint.Request2
    {
      @JsonIgnore int format;
      @JsonIgnore boolean formatSet;

      @JsonIgnore @Nullable byte[] serializedConfig;

      @JsonProperty(value = "format", required = true)
      public void setFormat(int format) {
        this.format = format;
        this.formatSet = true;
      }

      @JsonProperty(value = "serializedConfig", required = true)
      public void setSerializedConfig(byte[] serializedConfig) {
        this.serializedConfig = serializedConfig;
      }

      @Override
      public int getFormat() { throw new UnsupportedOperationException(); }

      @Override
      public byte[] getSerializedConfig() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableRequest fromJson(JsonRequest json) {
      ImmutableRequestBuilder builder = ImmutableRequest.builder();
      if (json.formatSet) {
        builder.format(json.format);
      }
      if (json.serializedConfig != null) {
        builder.serializedConfig(json.serializedConfig);
      }
      return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link SetConfigEndpoint.Request2} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Request instance
     */
    public static ImmutableRequest copyOf(SetConfigEndpoint.Request2 instance) {
      if (instance instanceof ImmutableRequest) {
        return (ImmutableRequest) instance;
      }
      return ImmutableRequest.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link ImmutableRequest ImmutableRequest}.
     * <pre>
     * ImmutableRequest.builder()
     *    .format(int) // required {@link SetConfigEndpoint.Request2#getFormat() format}
     *    .serializedConfig(byte) // required {@link SetConfigEndpoint.Request2#getSerializedConfig() serializedConfig}
     *    .build();
     * </pre>
     * @return A new ImmutableRequest builder
     */
    public static ImmutableRequestBuilder builder() {
      return new ImmutableRequestBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableRequest ImmutableRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableRequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SetConfig_1.Request", generator = "Immutables")
    public static final class ImmutableRequestBuilder
        implements SetConfigEndpoint.Request2.RequestBuilder {
      private static final long INIT_BIT_FORMAT = 0x1L;
      private static final long INIT_BIT_SERIALIZED_CONFIG = 0x2L;
      private long initBits = 0x3L;

      private int format;
      private @Nullable byte[] serializedConfig;

      ImmutableRequestBuilder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code instance}.
       * Regular attribute values will be replaced with those from the given instance.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue 
      public final ImmutableRequestBuilder from(SetConfigEndpoint.Request2 instance) {
        Objects.requireNonNull(instance, "instance");
        format(instance.getFormat());
        serializedConfig(instance.getSerializedConfig());
        return this;
      }

      /**
       * Initializes the value for the {@link SetConfigEndpoint.Request2#getFormat() format} attribute.
       * @param format The value for format 
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "format", required = true)
      @CanIgnoreReturnValue 
      public final ImmutableRequestBuilder format(int format) {
        this.format = format;
        initBits &= ~INIT_BIT_FORMAT;
        return this;
      }

      /**
       * Initializes the value for the {@link SetConfigEndpoint.Request2#getSerializedConfig() serializedConfig} attribute.
       * @param elements The elements to set
       * @return {@code this} builder for use in a chained invocation
       */
      @JsonProperty(value = "serializedConfig", required = true)
      @CanIgnoreReturnValue 
      public final ImmutableRequestBuilder serializedConfig(byte... elements) {
        byte[] newValue = elements.clone();
        this.serializedConfig = newValue;
        initBits &= ~INIT_BIT_SERIALIZED_CONFIG;
        return this;
      }

      /**
       * Builds a new {@link ImmutableRequest ImmutableRequest}.
       * @return An immutable instance of Request
       * @throws IllegalStateException if any required attributes are missing
       */
      public ImmutableRequest build() {
        if (initBits != 0) {
          throw new IllegalStateException(requiredAttributesMessage());
        }
        return new ImmutableRequest(format, serializedConfig);
      }

      private String requiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_FORMAT) != 0) attributes.add("format");
        if ((initBits & INIT_BIT_SERIALIZED_CONFIG) != 0) attributes.add("serializedConfig");
        return "Cannot build Request, some of required attributes are not set " + attributes;
      }

      public BuildableValue buildUntyped() { return build(); }
    }
  }
}
