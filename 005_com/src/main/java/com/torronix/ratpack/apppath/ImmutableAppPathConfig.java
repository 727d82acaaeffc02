package com.torronix.ratpack.apppath;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
    from = "AppPathConfig",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableAppPathConfig implements AppPathConfig {
  private final String base;

  private ImmutableAppPathConfig() {
    this.base = Objects.requireNonNull(AppPathConfig.super.getBase(), "base");
  }

  private ImmutableAppPathConfig(ImmutableAppPathConfigBuilder builder) {
    this.base = builder.base != null
        ? builder.base
        : Objects.requireNonNull(AppPathConfig.super.getBase(), "base");
  }

  private ImmutableAppPathConfig(String base) {
    this.base = base;
  }

  @Override
  @JsonProperty("base")
  public String getBase() {
    return base;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppPathConfig#getBase() base} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for base
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppPathConfig withBase(String value) {
    String newValue = Objects.requireNonNull(value, "base");
    if (this.base.equals(newValue)) return this;
    return validate(new ImmutableAppPathConfig(newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAppPathConfig
        && equalTo(0, (ImmutableAppPathConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableAppPathConfig another) {
    return base.equals(another.base);
  }

  /**
   * Computes a hash code from attributes: {@code base}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + base.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AppPathConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AppPathConfig")
        .omitNullValues()
        .add("base", base)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "AppPathConfig",
      generator = "Immutables"
  )
  static final class AppPathConfigJson implements AppPathConfig {
    @Nullable String base;

    @JsonProperty("base")
    public void setBase(String base) {
      this.base = base;
    }

    @Override
    public String getBase() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAppPathConfig fromJson(AppPathConfigJson json) {
    ImmutableAppPathConfig.ImmutableAppPathConfigBuilder builder = ImmutableAppPathConfig.builder();
    if (json.base != null) {
      builder.setBase(json.base);
    }
    return builder.build();
  }

  private static final ImmutableAppPathConfig defaultInstance = validate(new ImmutableAppPathConfig());

  /**
   * Returns the default runtime instance of this immutable value.
   * @return the default runtime instance of this immutable value
   */
  public static ImmutableAppPathConfig getDefaultInstance() {
    return defaultInstance;
  }

  private static ImmutableAppPathConfig validate(ImmutableAppPathConfig instance) {
    return defaultInstance != null && defaultInstance.equalTo(0, instance) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link AppPathConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AppPathConfig instance
   */
  public static ImmutableAppPathConfig copyOf(AppPathConfig instance) {
    if (instance instanceof ImmutableAppPathConfig) {
      return (ImmutableAppPathConfig) instance;
    }
    return ImmutableAppPathConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAppPathConfig AppPathConfig}.
   * <pre>
   * ImmutableAppPathConfig.builder()
   *    .setBase(String) // {@link AppPathConfig#getBase() base} (optional and defaults to <pre>base()</pre>)
   *    .build();
   * </pre>
   * @return A new ImmutableAppPathConfig builder
   */
  public static ImmutableAppPathConfigBuilder builder() {
    return new ImmutableAppPathConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableAppPathConfig AppPathConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableAppPathConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "AppPathConfig",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class ImmutableAppPathConfigBuilder implements AppPathConfig.AppPathConfigBuilder {
    private @Nullable String base;

    private ImmutableAppPathConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AppPathConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableAppPathConfigBuilder from(AppPathConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setBase(instance.getBase());
      return this;
    }

    /**
     * Initializes the value for the {@link AppPathConfig#getBase() base} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AppPathConfig#getBase() base}.</em>
     * @param base The value for base 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("base")
    @CanIgnoreReturnValue 
    public final ImmutableAppPathConfigBuilder setBase(String base) {
      this.base = Objects.requireNonNull(base, "base");
      return this;
    }

    @CanIgnoreReturnValue 
    public ImmutableAppPathConfigBuilder clear() {
      base = null;
      return this;
    }

    public ImmutableAppPathConfig build() {
      return ImmutableAppPathConfig.validate(new ImmutableAppPathConfig(this));
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
