package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "ObjectStorage", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableObjectStorage implements ObjectStorage {
  @Nullable
  private final ObjectStorageProvider provider;

  private ImmutableObjectStorage() {
    this.provider = null;
  }

  private ImmutableObjectStorage(@Nullable ObjectStorageProvider provider) {
    this.provider = provider;
  }

  /**
   * @return The value of the {@code provider} attribute
   */
  @Override
  @JsonProperty("provider")
  public Optional<ObjectStorageProvider> getProvider() {
    return Optional.ofNullable((provider != null)
        ? provider
        : null);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ObjectStorage#getProvider() provider} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for provider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableObjectStorage withProvider(ObjectStorageProvider value) {
    ObjectStorageProvider newValue = Objects.requireNonNull(value, "provider");
    if (this.provider == newValue) return this;
    return validate(new ImmutableObjectStorage(newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ObjectStorage#getProvider() provider} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for provider
   * @return A modified copy of {@code this} object
   */
  public final ImmutableObjectStorage withProvider(Optional<? extends ObjectStorageProvider> optional) {
    ObjectStorageProvider value = optional.orElse(null);
    if (this.provider == value) return this;
    return validate(new ImmutableObjectStorage(value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableObjectStorage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableObjectStorage
        && equalTo(0, (ImmutableObjectStorage) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableObjectStorage another) {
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
   * Prints the immutable value {@code ObjectStorage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ObjectStorage")
        .omitNullValues()
        .add("provider", provider)
        .toString();
  }

  /**
   * Reads the value from its JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ObjectStorage", generator = "Immutables")
  static final class ObjectStorageJson implements ObjectStorage {
    @Nullable Optional<ObjectStorageProvider> provider = Optional.empty();

    @JsonProperty("provider")
    public void setProvider(Optional<ObjectStorageProvider> provider) {
      this.provider = provider;
    }

    @Override
    public Optional<ObjectStorageProvider> getProvider() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableObjectStorage fromJson(ObjectStorageJson json) {
    ImmutableObjectStorage.ObjectStorageBuilder builder = ImmutableObjectStorage.builder();
    if (json.provider != null) {
      builder.setProvider(json.provider);
    }
    return builder.build();
  }

  private static final ImmutableObjectStorage DEFAULT_INSTANCE = validate(new ImmutableObjectStorage());

  /**
   * Returns the default instance pre-initialized with default values for the type.
   * @return An immutable instance of {@link ObjectStorage} with all attributes set to their default values
   */
  public static ImmutableObjectStorage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableObjectStorage validate(ImmutableObjectStorage instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link ObjectStorage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ObjectStorage instance
   */
  public static ImmutableObjectStorage copyOf(ObjectStorage instance) {
    if (instance instanceof ImmutableObjectStorage) {
      return (ImmutableObjectStorage) instance;
    }
    return ImmutableObjectStorage.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableObjectStorage ImmutableObjectStorage}.
   * <pre>
   * ImmutableObjectStorage.builder()
   *    .withProvider(ImmutableObjectStorageProviderS3) // optional {@link ObjectStorage#getProvider() provider}
   *    .build();
   * </pre>
   * @return A new ImmutableObjectStorage builder
   */
  public static ImmutableObjectStorage.ObjectStorageBuilder builder() {
    return new ImmutableObjectStorage.ObjectStorageBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableObjectStorage ImmutableObjectStorage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ObjectStorageBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ObjectStorage", generator = "Immutables")
  @NotThreadSafe
  public static final class ObjectStorageBuilder implements ObjectStorage.ObjectStorageBuilder {
    private @Nullable ObjectStorageProvider.ObjectStorageProviderWrapper providerBuilder;

    private ObjectStorageBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ObjectStorage} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableObjectStorage.ObjectStorageBuilder from(ObjectStorage instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<ObjectStorageProvider> providerOptional = instance.getProvider();
      if (providerOptional.isPresent()) {
        setProvider(providerOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ObjectStorage#getProvider() provider} attribute.
     * @param provider The value for provider
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ImmutableObjectStorage.ObjectStorageBuilder withProvider(ObjectStorageProvider provider) {
      this.providerBuilder = new ObjectStorageProvider.ObjectStorageProviderWrapper(Objects.requireNonNull(provider, "provider"));
      return this;
    }

    /**
     * Returns a nested builder for the attribute {@link ObjectStorage#getProvider() provider}.
     * Calling this method will ensure that nested builder is initialized.
     * @return A nested builder instance
     */
    @JsonProperty("provider")
    public final ObjectStorageProvider.ObjectStorageProviderWrapper getProviderBuilder() {
      if (this.providerBuilder == null) {
        this.providerBuilder = new ObjectStorageProvider.ObjectStorageProviderWrapper();
      }
      return this.providerBuilder;
    }

    @JsonProperty("provider")
    @CanIgnoreReturnValue
    public final ImmutableObjectStorage.ObjectStorageBuilder setProvider(ObjectStorageProvider.ObjectStorageProviderWrapper provider) {
      this.providerBuilder = provider;
      return this;
    }

    @JsonProperty("provider")
    @CanIgnoreReturnValue
    public final ImmutableObjectStorage.ObjectStorageBuilder setProvider(Optional<? extends ObjectStorageProvider> provider) {
      this.providerBuilder = ImmutableObjectStorage.toBuilder(provider.orElse(null));
      return this;
    }

    @CanIgnoreReturnValue
    public ImmutableObjectStorage.ObjectStorageBuilder clear() {
      this.providerBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableObjectStorage ImmutableObjectStorage}.
     * @return An immutable instance of ObjectStorage
     */
    public ImmutableObjectStorage build() {
      return ImmutableObjectStorage.validate(new ImmutableObjectStorage(unwrapBuilder(providerBuilder)));
    }

    private static @Nullable ObjectStorageProvider unwrapBuilder(@Nullable ObjectStorageProvider.ObjectStorageProviderWrapper builder) {
      return builder == null ? null : builder.unwrap();
    }

    private static @Nullable ObjectStorageProvider copyOf(@Nullable ObjectStorageProvider instance) {
      return instance == null ? null : new ObjectStorageProvider.ObjectStorageProviderWrapper(instance).unwrap();
    }

    private static @Nullable ObjectStorageProvider.ObjectStorageProviderWrapper toBuilder(@Nullable ObjectStorageProvider instance) {
      return instance == null ? null : new ObjectStorageProvider.ObjectStorageProviderWrapper(instance);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  private static @Nullable ObjectStorageProvider unwrapBuilder(@Nullable ObjectStorageProvider.ObjectStorageProviderWrapper builder) {
    return builder == null ? null : builder.unwrap();
  }

  private static @Nullable ObjectStorageProvider copyOf(@Nullable ObjectStorageProvider instance) {
    return instance == null ? null : new ObjectStorageProvider.ObjectStorageProviderWrapper(instance).unwrap();
  }

  private static @Nullable ObjectStorageProvider.ObjectStorageProviderWrapper toBuilder(@Nullable ObjectStorageProvider instance) {
    return instance == null ? null : new ObjectStorageProvider.ObjectStorageProviderWrapper(instance);
  }
}
