package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Advanced_2;
import com.torronix.enterprise.config.model.model.JvmOptions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "Advanced_2", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableAdvancedJvmOptions2 implements Advanced_2 {
  private final JvmOptionsConfig2 jvmOptions;

  private ImmutableAdvancedJvmOptions2() {
    this.jvmOptions = toJvmOptionsConfig(Advanced_2.super.getJvmOptions());
  }

  ImmutableAdvancedJvmOptions2(ImmutableAdvancedJvmOptions2.Builder builder) {
    this.jvmOptions = builder.jvmOptionsBuilder != null ? buildJvmOptions(builder.jvmOptionsBuilder) : toJvmOptionsConfig(Advanced_2.super.getJvmOptions());
  }

  private ImmutableAdvancedJvmOptions2(JvmOptionsConfig2 jvmOptions) {
    this.jvmOptions = jvmOptions;
  }

  /**
   * @return The value of the {@code jvmOptions} attribute
   */
  @JsonProperty("jvmOptions")
  public JvmOptionsConfig2 jvmOptionsConfig() {
    return jvmOptions;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Advanced_2#getJvmOptions() jvmOptions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for jvmOptions
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableAdvancedJvmOptions2 withJvmOptions(JvmOptions value) {
    if (this.jvmOptions == value) return this;
    JvmOptionsConfig2 jvmOptionsConfig = JvmOptionsConfig2.builder().from(value).build();
    return canonicalize(new ImmutableAdvancedJvmOptions2(jvmOptionsConfig));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAdvancedJvmOptions2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdvancedJvmOptions2
        && sameAs((ImmutableAdvancedJvmOptions2) another);
  }

  private boolean sameAs(ImmutableAdvancedJvmOptions2 another) {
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
   * Prints the immutable value {@code Advanced_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Advanced_2")
        .omitNullValues()
        .add("jvmOptions", jvmOptions)
        .toString();
  }

  /**
   * Creates an instance from its Jackson delegate.
   * @param json The deserialized attribute holder
   * @return An immutable Advanced_2 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAdvancedJvmOptions2 fromJson(Json json) {
    ImmutableAdvancedJvmOptions2.Builder builder = ImmutableAdvancedJvmOptions2.builder();
    if (json.jvmOptions != null) {
      builder.setJvmOptions(json.jvmOptions);
    }
    return builder.build();
  }

  /**
   * Returns a default instance of {@code Advanced_2} interface.
   * @return An immutable instance of Advanced_2
   */
  public static ImmutableAdvancedJvmOptions2 getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Returns the default instance if it is equal to {@code instance}, otherwise {@code instance} itself.
   * @return An immutable instance of Advanced_2
   */
  static ImmutableAdvancedJvmOptions2 canonicalize(ImmutableAdvancedJvmOptions2 instance) {
    return defaultInstance != null && defaultInstance.sameAs(instance)
        ? defaultInstance
        : instance;
  }

  private static final ImmutableAdvancedJvmOptions2 defaultInstance = canonicalize(new ImmutableAdvancedJvmOptions2());

  /**
   * Creates an immutable copy of a {@link Advanced_2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Advanced_2 instance
   */
  public static ImmutableAdvancedJvmOptions2 copyOf(Advanced_2 instance) {
    if (instance instanceof ImmutableAdvancedJvmOptions2) {
      return (ImmutableAdvancedJvmOptions2) instance;
    }
    return ImmutableAdvancedJvmOptions2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAdvancedJvmOptions2 ImmutableAdvancedJvmOptions2}.
   * @return A new ImmutableAdvancedJvmOptions2 builder
   */
  public static ImmutableAdvancedJvmOptions2.Builder builder() {
    return new ImmutableAdvancedJvmOptions2.Builder();
  }

  @Nullable
  private static JvmOptionsConfig2 buildJvmOptions(@Nullable JvmOptionsConfig2.JvmOptionsConfig2Builder jvmOptionsBuilder) {
    return jvmOptionsBuilder == null ? null : jvmOptionsBuilder.build();
  }

  @Nullable
  private static JvmOptionsConfig2 toJvmOptionsConfig(@Nullable JvmOptions instance) {
    return instance == null ? null : JvmOptionsConfig2.builder().from(instance).build();
  }

  @Nullable
  private static JvmOptionsConfig2.JvmOptionsConfig2Builder toJvmOptionsBuilder(@Nullable JvmOptions instance) {
    return instance == null ? null : JvmOptionsConfig2.builder().from(instance);
  }

  @Override
  @JsonProperty("jvmOptions")
  public JvmOptions getJvmOptions() {
    return jvmOptionsConfig();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "Advanced_2", generator = "Immutables")
  static final class Json implements Advanced_2 {
    @JsonIgnore @Nullable JvmOptions jvmOptions;
    @JsonProperty("jvmOptions") public void setJvmOptions(JvmOptions jvmOptions) {
      this.jvmOptions = jvmOptions;
    }
    @Override
    public JvmOptions getJvmOptions() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableAdvancedJvmOptions2 ImmutableAdvancedJvmOptions2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(from = "Advanced_2", generator = "Immutables")
  public static final class Builder implements Advanced_2.Advanced2Builder {
    @Nullable JvmOptionsConfig2.JvmOptionsConfig2Builder jvmOptionsBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Advanced_2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAdvancedJvmOptions2.Builder from(Advanced_2 instance) {
      Objects.requireNonNull(instance, "instance");
      setJvmOptions(instance.getJvmOptions());
      return this;
    }

    /**
     * Copy configuration attributes from the specified object.
     * @param jvmOptions The instance from which to initialize configuration of the {@link JvmOptionsConfig2.JvmOptionsConfig2Builder}.
     */
    @JsonProperty("jvmOptions")
    @CanIgnoreReturnValue
    public final ImmutableAdvancedJvmOptions2.Builder setJvmOptions(JvmOptions jvmOptions) {
      this.jvmOptionsBuilder = JvmOptionsConfig2.builder().from(toJvmOptionsConfig(jvmOptions));
      return this;
    }

    /**
     * Applies the configuration from a configurator to a builder of the {@code jvmOptions} configuration.
     * @param jvmOptions A configurator of configuration to apply
     */
    @JsonProperty("jvmOptions")
    public final ImmutableAdvancedJvmOptions2.Builder configureJvmOptions(Consumer<JvmOptionsConfig2.JvmOptionsConfig2Builder> jvmOptions) {
      if (this.jvmOptionsBuilder == null) {
        this.jvmOptionsBuilder = JvmOptionsConfig2.builder();
      }
      jvmOptions.accept(this.jvmOptionsBuilder);
      return this;
    }

    /**
     * Provides the builder of the {@link ImmutableAdvancedJvmOptions2#jvmOptionsConfig() jvmOptions} attribute,
     * creating it if absent.
     */
    @JsonProperty("jvmOptions")
    public final JvmOptionsConfig2.JvmOptionsConfig2Builder getJvmOptionsBuilder() {
      if (this.jvmOptionsBuilder == null) {
        this.jvmOptionsBuilder = JvmOptionsConfig2.builder();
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
    public final ImmutableAdvancedJvmOptions2.Builder setJvmOptionsBuilder(JvmOptionsConfig2.JvmOptionsConfig2Builder jvmOptions) {
      this.jvmOptionsBuilder = jvmOptions;
      return this;
    }

    /**
     * Drops the nested builder, so the attribute falls back to its default.
     */
    @CanIgnoreReturnValue
    public ImmutableAdvancedJvmOptions2.Builder clear() {
      jvmOptionsBuilder = null;
      return this;
    }

    /**
     * @return An immutable instance of Advanced_2
     */
    public ImmutableAdvancedJvmOptions2 build() {
      return ImmutableAdvancedJvmOptions2.canonicalize(new ImmutableAdvancedJvmOptions2(this));
    }

    @Nullable
    private static JvmOptionsConfig2 buildJvmOptions(@Nullable JvmOptionsConfig2.JvmOptionsConfig2Builder jvmOptionsBuilder) {
      return jvmOptionsBuilder == null ? null : jvmOptionsBuilder.build();
    }

    @Nullable
    private static JvmOptionsConfig2 toJvmOptionsConfig(@Nullable JvmOptions instance) {
      return instance == null ? null : JvmOptionsConfig2.builder().from(instance).build();
    }

    @Nullable
    private static JvmOptionsConfig2.JvmOptionsConfig2Builder toJvmOptionsBuilder(@Nullable JvmOptions instance) {
      return instance == null ? null : JvmOptionsConfig2.builder().from(instance);
    }

    /**
     * @return An immutable instance of Advanced_2
     */
    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
