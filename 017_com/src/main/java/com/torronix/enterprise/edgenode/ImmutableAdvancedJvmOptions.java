package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Advanced_1;
import com.torronix.enterprise.config.model.model.JvmOptions_1;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "Advanced_1", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableAdvancedJvmOptions implements Advanced_1 {
  private final JvmOptionsConfig jvmOptions;

  private ImmutableAdvancedJvmOptions() {
    this.jvmOptions = toJvmOptionsConfig(Advanced_1.super.getJvmOptions());
  }

  ImmutableAdvancedJvmOptions(ImmutableAdvancedJvmOptions.Builder builder) {
    this.jvmOptions = builder.jvmOptionsBuilder != null ? buildJvmOptions(builder.jvmOptionsBuilder) : toJvmOptionsConfig(Advanced_1.super.getJvmOptions());
  }

  private ImmutableAdvancedJvmOptions(JvmOptionsConfig jvmOptions) {
    this.jvmOptions = jvmOptions;
  }

  /**
   * @return The value of the {@code jvmOptions} attribute
   */
  @JsonProperty("jvmOptions")
  public JvmOptionsConfig jvmOptionsConfig() {
    return jvmOptions;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced_1#getJvmOptions() jvmOptions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for jvmOptions
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAdvancedJvmOptions withJvmOptions(JvmOptions_1 value) {
    if (this.jvmOptions == value) return this;
    JvmOptionsConfig jvmOptionsConfig = JvmOptionsConfig.builder().from(value).build();
    return canonicalize(new ImmutableAdvancedJvmOptions(jvmOptionsConfig));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvancedJvmOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedJvmOptions
        && sameAs((ImmutableAdvancedJvmOptions) another);
  }

  private boolean sameAs(ImmutableAdvancedJvmOptions another) {
    return jvmOptions.equals(another.jvmOptions);
  }

  /**
   * Computes a hash code from attributes: {@code jvmOptions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + jvmOptions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Advanced_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Advanced_1")
        .omitNullValues()
        .add("jvmOptions", jvmOptions)
        .toString();
  }

  /**
   * Creates an instance from its Jackson delegate.
   * @param json The deserialized attribute holder
   * @return An immutable Advanced_1 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvancedJvmOptions fromJson(Json json) {
    ImmutableAdvancedJvmOptions.Builder builder = ImmutableAdvancedJvmOptions.builder();
    if (json.jvmOptions != null) {
      builder.setJvmOptions(json.jvmOptions);
    }
    return builder.build();
  }

  /**
   * Returns a default instance of {@code Advanced_1} interface.
   * @return An immutable instance of Advanced_1
   */
  public static ImmutableAdvancedJvmOptions getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Returns the default instance if it is equal to {@code instance}, otherwise {@code instance} itself.
   * @return An immutable instance of Advanced_1
   */
  static ImmutableAdvancedJvmOptions canonicalize(ImmutableAdvancedJvmOptions instance) {
    return defaultInstance != null && defaultInstance.sameAs(instance)
        ? defaultInstance
        : instance;
  }

  private static final ImmutableAdvancedJvmOptions defaultInstance = canonicalize(new ImmutableAdvancedJvmOptions());

  /**
   * Creates an immutable copy of a {@link Advanced_1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Advanced_1 instance
   */
  public static ImmutableAdvancedJvmOptions copyOf(Advanced_1 instance) {
    if (instance instanceof ImmutableAdvancedJvmOptions) {
      return (ImmutableAdvancedJvmOptions) instance;
    }
    return ImmutableAdvancedJvmOptions.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAdvancedJvmOptions ImmutableAdvancedJvmOptions}.
   * @return A new ImmutableAdvancedJvmOptions builder
   */
  public static ImmutableAdvancedJvmOptions.Builder builder() {
    return new ImmutableAdvancedJvmOptions.Builder();
  }

  @Nullable
  private static JvmOptionsConfig buildJvmOptions(@Nullable JvmOptionsConfig.JvmOptionsConfigBuilder jvmOptionsBuilder) {
    return jvmOptionsBuilder == null ? null : jvmOptionsBuilder.build();
  }

  @Nullable
  private static JvmOptionsConfig toJvmOptionsConfig(@Nullable JvmOptions_1 instance) {
    return instance == null ? null : JvmOptionsConfig.builder().from(instance).build();
  }

  @Nullable
  private static JvmOptionsConfig.JvmOptionsConfigBuilder toJvmOptionsBuilder(@Nullable JvmOptions_1 instance) {
    return instance == null ? null : JvmOptionsConfig.builder().from(instance);
  }

  @Override
  @JsonProperty("jvmOptions")
  public JvmOptions_1 getJvmOptions() {
    return jvmOptionsConfig();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "Advanced_1", generator = "Immutables")
  static final class Json implements Advanced_1 {
    @JsonIgnore @Nullable JvmOptions_1 jvmOptions;
    @JsonProperty("jvmOptions") public void setJvmOptions(JvmOptions_1 jvmOptions) {
      this.jvmOptions = jvmOptions;
    }
    @Override
    public JvmOptions_1 getJvmOptions() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableAdvancedJvmOptions ImmutableAdvancedJvmOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(from = "Advanced_1", generator = "Immutables")
  public static final class Builder implements Advanced_1.Advanced1Builder {
    @Nullable JvmOptionsConfig.JvmOptionsConfigBuilder jvmOptionsBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Advanced_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAdvancedJvmOptions.Builder from(Advanced_1 instance) {
      Objects.requireNonNull(instance, "instance");
      setJvmOptions(instance.getJvmOptions());
      return this;
    }

    /**
     * Copy configuration attributes from the specified object.
     * @param jvmOptions The instance from which to initialize configuration of the {@link JvmOptionsConfig.JvmOptionsConfigBuilder}.
     */
    @JsonProperty("jvmOptions")
    @CanIgnoreReturnValue
    public final ImmutableAdvancedJvmOptions.Builder setJvmOptions(JvmOptions_1 jvmOptions) {
      this.jvmOptionsBuilder = JvmOptionsConfig.builder().from(toJvmOptionsConfig(jvmOptions));
      return this;
    }

    /**
     * Applies the configuration from a configurator to a builder of the {@code jvmOptions} configuration.
     * @param jvmOptions A configurator of configuration to apply
     */
    @JsonProperty("jvmOptions")
    public final ImmutableAdvancedJvmOptions.Builder configureJvmOptions(Consumer<JvmOptionsConfig.JvmOptionsConfigBuilder> jvmOptions) {
      if (this.jvmOptionsBuilder == null) {
        this.jvmOptionsBuilder = JvmOptionsConfig.builder();
      }
      jvmOptions.accept(this.jvmOptionsBuilder);
      return this;
    }

    /**
     * Provides the builder of the {@link ImmutableAdvancedJvmOptions#jvmOptionsConfig() jvmOptions} attribute,
     * creating it if absent.
     */
    @JsonProperty("jvmOptions")
    public final JvmOptionsConfig.JvmOptionsConfigBuilder getJvmOptionsBuilder() {
      if (this.jvmOptionsBuilder == null) {
        this.jvmOptionsBuilder = JvmOptionsConfig.builder();
      }
      return this.jvmOptionsBuilder;
    }

    /**
     * Set the configuration using the provided value.
     * @param jvmOptions The builder to use
     * @see #getJvmOptionsBuilder()
     */
    @JsonProperty("jvmOptions")
    @CanIgnoreReturnValue
    public final ImmutableAdvancedJvmOptions.Builder setJvmOptionsBuilder(JvmOptionsConfig.JvmOptionsConfigBuilder jvmOptions) {
      this.jvmOptionsBuilder = jvmOptions;
      return this;
    }

    /**
     * Drops the nested builder, so the attribute falls back to its default.
     */
    @CanIgnoreReturnValue
    public ImmutableAdvancedJvmOptions.Builder clear() {
      jvmOptionsBuilder = null;
      return this;
    }

    /**
     * @return An immutable instance of Advanced_1
     */
    public ImmutableAdvancedJvmOptions build() {
      return ImmutableAdvancedJvmOptions.canonicalize(new ImmutableAdvancedJvmOptions(this));
    }

    @Nullable
    private static JvmOptionsConfig buildJvmOptions(@Nullable JvmOptionsConfig.JvmOptionsConfigBuilder jvmOptionsBuilder) {
      return jvmOptionsBuilder == null ? null : jvmOptionsBuilder.build();
    }

    @Nullable
    private static JvmOptionsConfig toJvmOptionsConfig(@Nullable JvmOptions_1 instance) {
      return instance == null ? null : JvmOptionsConfig.builder().from(instance).build();
    }

    @Nullable
    private static JvmOptionsConfig.JvmOptionsConfigBuilder toJvmOptionsBuilder(@Nullable JvmOptions_1 instance) {
      return instance == null ? null : JvmOptionsConfig.builder().from(instance);
    }

    /**
     * @return An immutable instance of Advanced_1
     */
    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
