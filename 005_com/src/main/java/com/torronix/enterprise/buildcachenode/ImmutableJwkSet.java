package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(
    ignoreUnknown = true
)
@Generated(
    from = "Jwks",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableJwkSet implements JwkSet {
  private final ImmutableList<JsonWebKey> keys;

  private ImmutableJwkSet(ImmutableList<JsonWebKey> keys) {
    this.keys = keys;
  }

  /**
   * @return The value of the {@code keys} attribute
   */
  @JsonProperty("keys")
  public ImmutableList<JsonWebKey> getKeys2() {
    return keys;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link JwkSet#getKeys() keys}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableJwkSet withKeys(JsonWebKey... elements) {
    ImmutableList<JsonWebKey> newValue = ImmutableList.copyOf(elements);
    return new ImmutableJwkSet(newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link JwkSet#getKeys() keys}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of keys elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableJwkSet withKeys(Iterable<? extends JsonWebKey> elements) {
    if (this.keys == elements) return this;
    ImmutableList<JsonWebKey> newValue = ImmutableList.copyOf(elements);
    return new ImmutableJwkSet(newValue);
  }

  /**
   * Compares this immutable object to another object by checking if they have the same identity or have an equal state.
   * @param another The other object to compare to
   * @return {@code true} if {@code this} and {@code another} have the same state; {@code false} otherwise
   * @see #hashCode()
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJwkSet
        && equalTo(0, (ImmutableJwkSet) another);
  }

  private boolean equalTo(int synthetic, ImmutableJwkSet another) {
    return keys.equals(another.keys);
  }

  /**
   * Computes a hash code from attributes: {@code keys}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + keys.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ImmutableJwkSet} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Jwks")
        .omitNullValues()
        .add("keys", keys)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableJwkSet fromJson(ImmutableJwkSetJson json) {
    ImmutableJwkSet.ImmutableJwkSetBuilder builder = ImmutableJwkSet.builder();
    if (json.keys != null) {
      builder.addAllKeys(json.keys);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link JwkSet} value, or returns it as is if it already is an {@code ImmutableJwkSet}.
   * @param instance The instance to copy
   * @return A copied immutable JwkSet instance
   */
  public static ImmutableJwkSet from(JwkSet instance) {
    if (instance instanceof ImmutableJwkSet) {
      return (ImmutableJwkSet) instance;
    }
    return ImmutableJwkSet.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableJwkSet ImmutableJwkSet}.
   *
   * @return A new ImmutableJwkSet builder
   */
  public static ImmutableJwkSet.ImmutableJwkSetBuilder builder() {
    return new ImmutableJwkSet.ImmutableJwkSetBuilder();
  }

  @Nullable
  private static ImmutableJwk buildKey(@Nullable ImmutableJwk.ImmutableJwkBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }
  
  @Nullable
  private static ImmutableJwk toImmutableKey(@Nullable JsonWebKey value) {
    if (value == null) return null;
    return ImmutableJwk.builder().from(value).build();
  }
  
  @Nullable
  private static ImmutableJwk.ImmutableJwkBuilder toKeyBuilder(@Nullable JsonWebKey value) {
    if (value == null) return null;
    return ImmutableJwk.builder().from(value);
  }
  
  private static List<JsonWebKey> buildKeys(Iterable<? extends ImmutableJwk.ImmutableJwkBuilder> builderList) {
    ImmutableList.Builder<JsonWebKey> builder;
    if (builderList instanceof Collection<?>) {
      int size = ((Collection<?>) builderList).size();
      if (size == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(size);
    } else {
      builder = ImmutableList.builder();
    }
    for (ImmutableJwk.ImmutableJwkBuilder builderItem : builderList) {
      builder.add(builderItem.build());
    }
    return builder.build();
  }
  
  private static List<JsonWebKey> buildKeys(ImmutableJwk.ImmutableJwkBuilder... builderArray) {
    if (builderArray.length == 0) return Collections.emptyList();
    ImmutableList.Builder<JsonWebKey> builder = ImmutableList.builderWithExpectedSize(builderArray.length);
    for (ImmutableJwk.ImmutableJwkBuilder builderItem : builderArray) {
      builder.add(builderItem.build());
    }
    return builder.build();
  }

  private static List<ImmutableJwk.ImmutableJwkBuilder> toKeyBuilders(Iterable<? extends ImmutableJwk> valueList) {
    ImmutableList.Builder<ImmutableJwk.ImmutableJwkBuilder> builder;
    if (valueList instanceof Collection<?>) {
      int size = ((Collection<?>) valueList).size();
      if (size == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(size);
    } else {
      builder = ImmutableList.builder();
    }
    for (ImmutableJwk value : valueList) {
      builder.add(ImmutableJwk.builder().from(value));
    }
    return builder.build();
  }
  
  private static List<ImmutableJwk.ImmutableJwkBuilder> toKeyBuilders(ImmutableJwk... valueArray) {
    if (valueArray.length == 0) return Collections.emptyList();
    ImmutableList.Builder<ImmutableJwk.ImmutableJwkBuilder> builder = ImmutableList.builderWithExpectedSize(valueArray.length);
    for (ImmutableJwk value : valueArray) {
      builder.add(ImmutableJwk.builder().from(value));
    }
    return builder.build();
  }

  @Override
  public List getKeys() { return this.getKeys2(); }

  /**
   * Immutable Jackson-only deserialization workaround.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "Jwks",
      generator = "Immutables"
  )
  static final class ImmutableJwkSetJson implements JwkSet {
    @Nullable List<JsonWebKey> keys = ImmutableList.of();

    @JsonProperty("keys")
    public void setKeys(List<JsonWebKey> keys) {
      this.keys = keys;
    }

    @Override
    public List<JsonWebKey> getKeys() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link ImmutableJwkSet ImmutableJwkSet}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableJwkSetBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "Jwks",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class ImmutableJwkSetBuilder implements JwkSet.JwkSetBuilder {
    private ImmutableList.Builder<ImmutableJwk.ImmutableJwkBuilder> keys = ImmutableList.builder();

    private ImmutableJwkSetBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code JwkSet} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableJwkSetBuilder from(JwkSet instance) {
      Objects.requireNonNull(instance, "instance");
      addAllKeys(instance.getKeys());
      return this;
    }

    /**
     * Adds one element to {@link JwkSet#getKeys() keys} list.
     * @param element A keys element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkSetBuilder addKey(JsonWebKey element) {
      ImmutableJwk value = toImmutableKey(element);
      keys.add(ImmutableJwk.builder().from(value));
      return this;
    }

    /**
     * Adds elements to {@link JwkSet#getKeys() keys} list.
     * @param elements An array of keys elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkSetBuilder addKeys(JsonWebKey... elements) {
      for (JsonWebKey element : elements) {
        ImmutableJwk value = toImmutableKey(element);
        keys.add(ImmutableJwk.builder().from(Objects.requireNonNull(value, "keys element")));
      }
      return this;
    }

    /**
     * Adds new {@link JwkSet#getKeys() keys} ImmutableJwkBuilder.
     * @return The created builder, to be filled with values for the new Jwk
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwk.ImmutableJwkBuilder addKeyBuilder() {
      ImmutableJwk.ImmutableJwkBuilder keyBuilder = ImmutableJwk.builder();
      keys.add(keyBuilder);
      return keyBuilder;
    }

    /**
     * Add builders for {@link JwkSet#getKeys() keys} to the ImmutableJwkSet being built.
     * @param builders An array of keys builders to add
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkSetBuilder addKeyBuilders(ImmutableJwk.ImmutableJwkBuilder... builders) {
      for (ImmutableJwk.ImmutableJwkBuilder builderItem : builders) {
        keys.add(Objects.requireNonNull(builderItem, "keys element"));
      }
      return this;
    }

    /**
     * Get builders for {@link JwkSet#getKeys() keys} to the ImmutableJwkSet being built.
     * @return existing keys builders
     */
    public final List<ImmutableJwk.ImmutableJwkBuilder> getKeyBuilders() {
      return keys.build();
    }

    /**
     * Sets or replaces all elements for {@link JwkSet#getKeys() keys} list.
     * @param elements An iterable of keys elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("keys")
    @CanIgnoreReturnValue 
    public final ImmutableJwkSetBuilder setKeys(Iterable<? extends JsonWebKey> elements) {
      keys = ImmutableList.builder();
      return addAllKeys(elements);
    }

    /**
     * Adds elements to {@link JwkSet#getKeys() keys} list.
     * @param elements An iterable of keys elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkSetBuilder addAllKeys(Iterable<? extends JsonWebKey> elements) {
      for (JsonWebKey element : elements) {
        ImmutableJwk value = toImmutableKey(element);
        keys.add(ImmutableJwk.builder().from(Objects.requireNonNull(value, "keys element")));
      }
      return this;
    }

    /**
     * Adds builders for {@link JwkSet#getKeys() keys} to the ImmutableJwkSet being built.
     * @param builders An iterable of keys builders to add
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableJwkSetBuilder addAllKeyBuilders(Iterable<ImmutableJwk.ImmutableJwkBuilder> builders) {
      for (ImmutableJwk.ImmutableJwkBuilder builderItem : builders) {
        keys.add(Objects.requireNonNull(builderItem, "keys element"));
      }
      return this;
    }

    /**
     * Resets the builder to its just-created state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableJwkSetBuilder clear() {
      keys = ImmutableList.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableJwkSet ImmutableJwkSet}.
     * @return An immutable instance of JwkSet
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableJwkSet build() {
      return new ImmutableJwkSet(ImmutableList.copyOf(buildKeys(keys.build())));
    }

    @Nullable
    private static ImmutableJwk buildKey(@Nullable ImmutableJwk.ImmutableJwkBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableJwk toImmutableKey(@Nullable JsonWebKey value) {
      if (value == null) return null;
      return ImmutableJwk.builder().from(value).build();
    }

    @Nullable
    private static ImmutableJwk.ImmutableJwkBuilder toKeyBuilder(@Nullable JsonWebKey value) {
      if (value == null) return null;
      return ImmutableJwk.builder().from(value);
    }

    private static List<JsonWebKey> buildKeys(Iterable<? extends ImmutableJwk.ImmutableJwkBuilder> builderList) {
      ImmutableList.Builder<JsonWebKey> builder;
      if (builderList instanceof Collection<?>) {
        int size = ((Collection<?>) builderList).size();
        if (size == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(size);
      } else {
        builder = ImmutableList.builder();
      }
      for (ImmutableJwk.ImmutableJwkBuilder builderItem : builderList) {
        builder.add(builderItem.build());
      }
      return builder.build();
    }

    private static List<JsonWebKey> buildKeys(ImmutableJwk.ImmutableJwkBuilder... builderArray) {
      if (builderArray.length == 0) return Collections.emptyList();
      ImmutableList.Builder<JsonWebKey> builder = ImmutableList.builderWithExpectedSize(builderArray.length);
      for (ImmutableJwk.ImmutableJwkBuilder builderItem : builderArray) {
        builder.add(builderItem.build());
      }
      return builder.build();
    }

    private static List<ImmutableJwk.ImmutableJwkBuilder> toKeyBuilders(Iterable<? extends ImmutableJwk> valueList) {
      ImmutableList.Builder<ImmutableJwk.ImmutableJwkBuilder> builder;
      if (valueList instanceof Collection<?>) {
        int size = ((Collection<?>) valueList).size();
        if (size == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(size);
      } else {
        builder = ImmutableList.builder();
      }
      for (ImmutableJwk value : valueList) {
        builder.add(ImmutableJwk.builder().from(value));
      }
      return builder.build();
    }

    private static List<ImmutableJwk.ImmutableJwkBuilder> toKeyBuilders(ImmutableJwk... valueArray) {
      if (valueArray.length == 0) return Collections.emptyList();
      ImmutableList.Builder<ImmutableJwk.ImmutableJwkBuilder> builder = ImmutableList.builderWithExpectedSize(valueArray.length);
      for (ImmutableJwk value : valueArray) {
        builder.add(ImmutableJwk.builder().from(value));
      }
      return builder.build();
    }

    @Override
    public Buildable build2() { return build(); }
  }
}
