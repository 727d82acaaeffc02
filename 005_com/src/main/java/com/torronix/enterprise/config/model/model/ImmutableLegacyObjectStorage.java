package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.config.model.model.LegacyObjectStorageProvider.LegacyObjectStorageProviderWrapper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "LegacyObjectStorage", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
@SuppressWarnings("all")
public final class ImmutableLegacyObjectStorage implements LegacyObjectStorage {
  private final @Nullable LegacyObjectStorageProvider provider;

  private ImmutableLegacyObjectStorage() {
    this.provider = null;
  }

  private ImmutableLegacyObjectStorage(@Nullable LegacyObjectStorageProvider provider) {
    this.provider = provider;
  }

  /**
   * The provider of object storage.
   */
  @Override
  @JsonProperty("provider")
  public Optional<LegacyObjectStorageProvider> getProvider() {
    return Optional.ofNullable(provider);
  }

  /**
   * Copy the current immutable object with a specified value for the optional property {@link #getProvider provider}.
   * <p>A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A value for provider
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLegacyObjectStorage withProvider(LegacyObjectStorageProvider value) {
    var newValue = Objects.requireNonNull(value, "provider");
    if (this.provider == newValue) return this;
    return intern(new ImmutableLegacyObjectStorage(newValue));
  }

  /**
   * Copy the current immutable object with a value for the optional property {@link #getProvider provider}.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * An equality check is also applied to {@link Optional#isPresent() absent} values to prevent copying of the empty optional.
   * @param optional A value for provider
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLegacyObjectStorage withProvider(Optional<? extends LegacyObjectStorageProvider> optional) {
    var value = optional.orElse(null);
    if (this.provider == value) return this;
    return intern(new ImmutableLegacyObjectStorage(value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLegacyObjectStorage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLegacyObjectStorage
        && equalTo(0, (ImmutableLegacyObjectStorage) another);
  }

  private boolean equalTo(int synthetic, ImmutableLegacyObjectStorage another) {
    return Objects.equals(provider, another.provider);
  }

  /**
   * Computes a hash code from attributes: {@code provider}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(provider);
    return h;
  }

  /**
   * Prints the immutable value {@code LegacyObjectStorage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LegacyObjectStorage")
        .omitNullValues()
        .add("provider", provider)
        .toString();
  }

  /**
   * JSON Immutables utility (de-)serialization class
   */
  @Generated(from = "LegacyObjectStorage", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class LegacyObjectStorageJson implements LegacyObjectStorage {
    @Nullable Optional<LegacyObjectStorageProvider> provider = Optional.empty();
    LegacyObjectStorageJson() {
    }
    @JsonProperty("provider")
    public void setProvider(Optional<LegacyObjectStorageProvider> provider) {
      this.provider = provider;
    }
    @Override
    public Optional<LegacyObjectStorageProvider> getProvider() { throw new UnsupportedOperationException(); }
  }

  /**
   * Construct a new immutable {@code ImmutableLegacyObjectStorage} instance.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of LegacyObjectStorage
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLegacyObjectStorage fromJson(LegacyObjectStorageJson json) {
    LegacyObjectStorageBuilder builder = builder();
    if (json.provider != null) {
      builder.provider(json.provider);
    }
    return builder.build();
  }

  private static final ImmutableLegacyObjectStorage DEFAULT_INSTANCE = intern(new ImmutableLegacyObjectStorage());

  /**
   * Returns a default immutable instance which is equal to an instance constructed by
   * calling {@link ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder#build}
   * with all optional and default attributes being set to their defaults and non-optional attributes
   * set to some values.
   * @return A default immutable instance
   */
  public static ImmutableLegacyObjectStorage defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableLegacyObjectStorage intern(ImmutableLegacyObjectStorage instance) {
    var defaultInstance = DEFAULT_INSTANCE;
    return (defaultInstance != null && defaultInstance.equalTo(0, instance)) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link LegacyObjectStorage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LegacyObjectStorage instance
   */
  public static ImmutableLegacyObjectStorage copyOf(LegacyObjectStorage instance) {
    if (instance instanceof ImmutableLegacyObjectStorage) {
      return (ImmutableLegacyObjectStorage) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link LegacyObjectStorage LegacyObjectStorage}.
   * <pre>
   * ImmutableLegacyObjectStorage.builder()
   *    .provider(com.torronix.enterprise.config.model.model.LegacyObjectStorageProvider) // optional {@link LegacyObjectStorage#getProvider() provider}
   *    .build();
   * </pre>
   * @return A new LegacyObjectStorage builder
   */
  public static LegacyObjectStorageBuilder builder() {
    return new LegacyObjectStorageBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableLegacyObjectStorage ImmutableLegacyObjectStorage}.
   * Use {@code ImmutableLegacyObjectStorage.builder()} to create or get builder instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LegacyObjectStorage", generator = "Immutables")
  @NotThreadSafe
  public static final class LegacyObjectStorageBuilder implements LegacyObjectStorage.LegacyObjectStorageBuilder {
    private @Nullable LegacyObjectStorageProviderWrapper providerBuilder;

    private LegacyObjectStorageBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LegacyObjectStorage} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final LegacyObjectStorageBuilder from(LegacyObjectStorage instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<LegacyObjectStorageProvider> providerOptional = instance.getProvider();
      if (providerOptional.isPresent()) {
        provider(providerOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link LegacyObjectStorage#getProvider() provider} attribute.
     * @param provider The value for provider
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final LegacyObjectStorageBuilder provider(LegacyObjectStorageProvider provider) {
      // switch attribute to builder
      this.providerBuilder = new LegacyObjectStorageProviderWrapper(Objects.requireNonNull(provider, "provider"));
      return this;
    }

    /**
     * Returns builder for nested attribute {@link LegacyObjectStorageProvider}.
     * Applicable only if there is a buildable value type as value for attribute.
     * @return A mutable builder for nested attribute {@code LegacyObjectStorageProvider}, initialized from current value etc for incremental update
     */
    @JsonProperty("provider")
    public final LegacyObjectStorageProviderWrapper providerBuilder() {
      if (providerBuilder == null) {
        // switch to new builder and set as current
        providerBuilder = new LegacyObjectStorageProviderWrapper();
      }
      return providerBuilder;
    }

    /**
     * Sets or replaces value for {@link LegacyObjectStorage#getProvider() provider} from builder for nested value type.
     * @param providerBuilder builder that will supply a value for attribute
     * @return {@code this} builder for use in a chained invocation. It does not reinitialize providerBuilder.
     * @see #providerBuilder
     */
    @JsonProperty("provider")
    @CanIgnoreReturnValue 
    public final LegacyObjectStorageBuilder provider(LegacyObjectStorageProviderWrapper providerBuilder) {
      this.providerBuilder = providerBuilder;
      return this;
    }

    /**
     * Initializes the optional value {@link LegacyObjectStorage#getProvider() provider} to provider.
     * @param provider The value for provider
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("provider")
    @CanIgnoreReturnValue 
    public final LegacyObjectStorageBuilder provider(Optional<? extends LegacyObjectStorageProvider> provider) {
      this.providerBuilder = providerBuilderOf(provider.orElse(null));
      return this;
    }

    /**
     * Resets all attributes to default values for overwriting.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public LegacyObjectStorageBuilder clear() {
      providerBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLegacyObjectStorage ImmutableLegacyObjectStorage}.
     * @return An immutable instance of LegacyObjectStorage
     */
    public ImmutableLegacyObjectStorage build() {
      return ImmutableLegacyObjectStorage.intern(new ImmutableLegacyObjectStorage(
          buildProvider(providerBuilder)));
    }

    /**
     * Converts mutable, initialized builder attribute value into final value type:
     * mutable -> list, set, map, supply, or plain value etc. according to type
     * @param providerBuilder initialized mutable LegacyObjectStorageProviderWrapper builder
     */
    private static @Nullable LegacyObjectStorageProvider buildProvider(@Nullable LegacyObjectStorageProviderWrapper providerBuilder) {
      return providerBuilder == null ? null : providerBuilder.unwrap();
    }

    /**
     * Utility method which copies the only abstract value type attribute ensuring it is immutable.
     * @param provider The attribute to copy.
     * @return  Immutable copy.
     */
    private static @Nullable LegacyObjectStorageProvider providerOf(@Nullable LegacyObjectStorageProvider provider) {
      return provider == null ? null : new LegacyObjectStorageProviderWrapper(provider).unwrap();
    }

    /**
     * Utility method ensures the only abstract value type attribute is initialized using builder.
     * @param provider The attribute instance to copy.
     * @return  A builder initialized from the attribute.
     */
    private static @Nullable LegacyObjectStorageProviderWrapper providerBuilderOf(@Nullable LegacyObjectStorageProvider provider) {
      return provider == null ? null : new LegacyObjectStorageProviderWrapper(provider);
    }

    @Override
    public Buildable buildValue() { return build(); }
  }

  /**
   * Converts mutable, initialized builder attribute value into final value type:
   * mutable -> list, set, map, supply, or plain value etc. according to type
   * @param providerBuilder initialized mutable LegacyObjectStorageProviderWrapper builder
   */
  private static @Nullable LegacyObjectStorageProvider buildProvider(@Nullable LegacyObjectStorageProviderWrapper providerBuilder) {
    return providerBuilder == null ? null : providerBuilder.unwrap();
  }

  /**
   * Utility method which copies the only abstract value type attribute ensuring it is immutable.
   * @param provider The attribute to copy.
   * @return  Immutable copy.
   */
  private static @Nullable LegacyObjectStorageProvider providerOf(@Nullable LegacyObjectStorageProvider provider) {
    return provider == null ? null : new LegacyObjectStorageProviderWrapper(provider).unwrap();
  }

  /**
   * Utility method ensures the only abstract value type attribute is initialized using builder.
   * @param provider The attribute instance to copy.
   * @return  A builder initialized from the attribute.
   */
  private static @Nullable LegacyObjectStorageProviderWrapper providerBuilderOf(@Nullable LegacyObjectStorageProvider provider) {
    return provider == null ? null : new LegacyObjectStorageProviderWrapper(provider);
  }
}
