package com.torronix.ratpack.health.info;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "HealthCheckInfoConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableHealthCheckInfoConfig implements HealthCheckInfoConfig {
  private final ImmutableSet<String> excludeFromAll;

  private ImmutableHealthCheckInfoConfig() {
    this.excludeFromAll = ImmutableSet.copyOf(HealthCheckInfoConfig.super.getExcludeFromAll());
  }

  private ImmutableHealthCheckInfoConfig(
      ImmutableSet<String> excludeFromAll) {
    this.excludeFromAll = excludeFromAll;
  }

  private ImmutableHealthCheckInfoConfig(ImmutableConfigBuilder builder) {
    this.excludeFromAll = builder.isExcludeFromAllSet()
        ? builder.excludeFromAllBuilder.build()
        : ImmutableSet.copyOf(HealthCheckInfoConfig.super.getExcludeFromAll());
  }

  /**
   * List of health checks that should be excluded from the overall health check.
   * <p>
   * Defaults to an empty list.
   * @return A immutable set of the value
   */
  @JsonProperty("excludeFromAll")
  public ImmutableSet<String> getImmutableExcludeFromAll() {
    return excludeFromAll;
  }

  /**
   * Copy current immutable object by setting a value for the {@link HealthCheckInfoConfig#getExcludeFromAll() excludeFromAll} set.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckInfoConfig withExcludeFromAll(String... elements) {
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return intern(new ImmutableHealthCheckInfoConfig(newValue));
  }

  /**
   * Copy current immutable object by replacing the {@link HealthCheckInfoConfig#getExcludeFromAll() excludeFromAll} set with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of excludeFromAll elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckInfoConfig withExcludeFromAll(Iterable<String> elements) {
    if (this.excludeFromAll == elements) return this;
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return intern(new ImmutableHealthCheckInfoConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHealthCheckInfoConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHealthCheckInfoConfig
        && equalTo(0, (ImmutableHealthCheckInfoConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableHealthCheckInfoConfig another) {
    return excludeFromAll.equals(another.excludeFromAll);
  }

  /**
   * Computes a hash code from attributes: {@code excludeFromAll}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + excludeFromAll.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HealthCheckInfoConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HealthCheckInfoConfig")
        .omitNullValues()
        .add("excludeFromAll", excludeFromAll)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHealthCheckInfoConfig fromJson(HealthCheckInfoConfigJson json) {
    ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder builder = ImmutableHealthCheckInfoConfig.builder();
    if (json.hasExcludeFromAll) {
      builder.addAllExcludeFromAll(json.excludeFromAll);
    }
    return builder.build();
  }

  /**
   * Simply returns the already-constructed default instance (for all optional and collection attributes have defaults).
   * @return An initialized immutable instance with default attribute values
   */
  public static ImmutableHealthCheckInfoConfig defaultInstance() {
    return DEFAULT;
  }

  private static final ImmutableHealthCheckInfoConfig DEFAULT = intern(new ImmutableHealthCheckInfoConfig());

  private static ImmutableHealthCheckInfoConfig intern(ImmutableHealthCheckInfoConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(0, instance) ? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link HealthCheckInfoConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HealthCheckInfoConfig instance
   */
  public static ImmutableHealthCheckInfoConfig copyOf(HealthCheckInfoConfig instance) {
    if (instance instanceof ImmutableHealthCheckInfoConfig) {
      return (ImmutableHealthCheckInfoConfig) instance;
    }
    return ImmutableHealthCheckInfoConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHealthCheckInfoConfig ImmutableHealthCheckInfoConfig}.
   * <pre>
   * ImmutableHealthCheckInfoConfig.builder()
   *    .addExcludeFromAll|addAllExcludeFromAll(Iterable&amp;lt;String&amp;gt;) // {@link HealthCheckInfoConfig#getExcludeFromAll() excludeFromAll} elements
   *    .build();
   * </pre>
   * @return A new ImmutableHealthCheckInfoConfig builder
   */
  public static ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder builder() {
    return new ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableHealthCheckInfoConfig ImmutableHealthCheckInfoConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HealthCheckInfoConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableConfigBuilder implements HealthCheckInfoConfig.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;

    private ImmutableSet.Builder<String> excludeFromAllBuilder = ImmutableSet.builder();

    private ImmutableConfigBuilder() {
    }

    @Override
    @CanIgnoreReturnValue
    public final ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder from(HealthCheckInfoConfig instance) {
      Objects.requireNonNull(instance, "instance");
      addAllExcludeFromAll(instance.getExcludeFromAll());
      return this;
    }

    /**
     * Adds one element to {@link HealthCheckInfoConfig#getExcludeFromAll() excludeFromAll} set.
     * @param element A excludeFromAll element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder addExcludeFromAll(String element) {
      this.excludeFromAllBuilder.add(element);
      initBits |= 0x1;
      return this;
    }

    /**
     * Adds elements to {@link HealthCheckInfoConfig#getExcludeFromAll() excludeFromAll} set.
     * @param elements An array of excludeFromAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder addExcludeFromAll(String... elements) {
      this.excludeFromAllBuilder.add(elements);
      initBits |= 0x1;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link HealthCheckInfoConfig#getExcludeFromAll() excludeFromAll} set.
     * @param elements An iterable of excludeFromAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("excludeFromAll")
    @CanIgnoreReturnValue
    public final ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder replaceExcludeFromAll(Iterable<String> elements) {
      this.excludeFromAllBuilder = ImmutableSet.builder();
      return addAllExcludeFromAll(elements);
    }

    /**
     * Adds elements to {@link HealthCheckInfoConfig#getExcludeFromAll() excludeFromAll} set.
     * @param elements An iterable of excludeFromAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder addAllExcludeFromAll(Iterable<String> elements) {
      this.excludeFromAllBuilder.addAll(elements);
      initBits |= 0x1;
      return this;
    }

    /**
     * Clears the value of this builder
     * @return builder cleared
     */
    @CanIgnoreReturnValue
    public ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder clear() {
      initBits = 0;
      excludeFromAllBuilder = ImmutableSet.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableHealthCheckInfoConfig ImmutableHealthCheckInfoConfig}.
     * @return An immutable instance of HealthCheckInfoConfig
     */
    public ImmutableHealthCheckInfoConfig build() {
      return ImmutableHealthCheckInfoConfig.intern(new ImmutableHealthCheckInfoConfig(this));
    }

    private boolean isExcludeFromAllSet() {
      return (initBits & 0x1) != 0;
    }

    public Buildable buildConfig() {return build();}
  }

  /**
   * Mutable holder used to read the value from its JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HealthCheckInfoConfig", generator = "Immutables")
  static final class HealthCheckInfoConfigJson implements HealthCheckInfoConfig {
    @Nullable Set<String> excludeFromAll = ImmutableSet.of();

    boolean hasExcludeFromAll;

    HealthCheckInfoConfigJson() {
    }

    @JsonProperty("excludeFromAll")
    public void setExcludeFromAll(Set<String> excludeFromAll) {
      this.excludeFromAll = excludeFromAll;
      this.hasExcludeFromAll = null != excludeFromAll;
    }

    @Override
    public Set<String> getExcludeFromAll() { throw new UnsupportedOperationException(); }

  }

  @Override
  public Set<String> getExcludeFromAll() {return getImmutableExcludeFromAll();}
}
