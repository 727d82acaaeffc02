package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CatalogSizeSnapshot}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCatalogSizeSnapshot.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "CatalogSizeSnapshot", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableCatalogSizeSnapshot
    implements CatalogSizeSnapshot
{

  private final long items;
  private final long entriesBytes;

  ImmutableCatalogSizeSnapshot(
      long items,
      long entriesBytes) {
    this.items = items;
    this.entriesBytes = entriesBytes;
  }

  /**
   * @return number of items
   * @see CatalogSizeSnapshot#getItems()
   */
  @JsonProperty(value = "items", required = true)
  @Override
  public long getItems() {
    return items;
  }

  /**
   * @return size of entries in bytes
   * @see CatalogSizeSnapshot#getEntriesBytes()
   */
  @JsonProperty(value = "entriesBytes", required = true)
  @Override
  public long getEntriesBytes() {
    return entriesBytes;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogSizeSnapshot#getItems() items} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for items
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCatalogSizeSnapshot withItems(long value) {
    if (this.items == value) return this;
    return new ImmutableCatalogSizeSnapshot(value, this.entriesBytes);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogSizeSnapshot#getEntriesBytes() entriesBytes} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for entriesBytes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCatalogSizeSnapshot withEntriesBytes(long value) {
    if (this.entriesBytes == value) return this;
    return new ImmutableCatalogSizeSnapshot(this.items, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCatalogSizeSnapshot} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCatalogSizeSnapshot
        && equalTo((ImmutableCatalogSizeSnapshot) another);
  }

  private boolean equalTo(ImmutableCatalogSizeSnapshot another) {
    return items == another.items
        && entriesBytes == another.entriesBytes;
  }

  /**
   * Computes a hash code from attributes: {@code items}, {@code entriesBytes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(items);
    h += (h << 5) + Longs.hashCode(entriesBytes);
    return h;
  }

  /**
   * Prints the immutable value {@code CatalogSizeSnapshot} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CatalogSizeSnapshot")
        .omitNullValues()
        .add("items", items)
        .add("entriesBytes", entriesBytes)
        .toString();
  }

  /**
   * Json binding deserializer for {@link CatalogSizeSnapshot}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "CatalogSizeSnapshot", generator = "Immutables")
  static final class CatalogSizeSnapshotJson
      implements CatalogSizeSnapshot {
    @JsonIgnore long items;
    @JsonIgnore boolean itemsSet;
    @JsonIgnore long entriesBytes;
    @JsonIgnore boolean entriesBytesSet;

    @JsonProperty(value = "items", required = true)
    public void setItems(long items) {
      this.items = items;
      this.itemsSet = true;
    }

    @JsonProperty(value = "entriesBytes", required = true)
    public void setEntriesBytes(long entriesBytes) {
      this.entriesBytes = entriesBytes;
      this.entriesBytesSet = true;
    }

    @Override
    public long getItems() { throw new UnsupportedOperationException(); } // Should not be called

    @Override
    public long getEntriesBytes() { throw new UnsupportedOperationException(); } // Should not be called
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type, bound to JSON structure
   * @deprecated This creator is only for Jackson to be used on deserialization
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableCatalogSizeSnapshot fromJson(CatalogSizeSnapshotJson json) {
    ImmutableCatalogSizeSnapshot.Builder builder = ImmutableCatalogSizeSnapshot.builder();
    if (json.itemsSet) {
      builder.setItems(json.items);
    }
    if (json.entriesBytesSet) {
      builder.setEntriesBytes(json.entriesBytes);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link CatalogSizeSnapshot} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CatalogSizeSnapshot instance
   */
  public static ImmutableCatalogSizeSnapshot copyOf(CatalogSizeSnapshot instance) {
    if (instance instanceof ImmutableCatalogSizeSnapshot) {
      return (ImmutableCatalogSizeSnapshot) instance;
    }
    return ImmutableCatalogSizeSnapshot.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCatalogSizeSnapshot ImmutableCatalogSizeSnapshot}.
   * <pre>
   * ImmutableCatalogSizeSnapshot.builder()
   *    .setItems(long) // required {@link CatalogSizeSnapshot#getItems() items}
   *    .setEntriesBytes(long) // required {@link CatalogSizeSnapshot#getEntriesBytes() entriesBytes}
   *    .build();
   * </pre>
   * @return A new ImmutableCatalogSizeSnapshot builder
   */
  public static ImmutableCatalogSizeSnapshot.Builder builder() {
    return new ImmutableCatalogSizeSnapshot.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCatalogSizeSnapshot ImmutableCatalogSizeSnapshot}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CatalogSizeSnapshot", generator = "Immutables")
  public static final class Builder
      implements CatalogSizeSnapshot.Builder {
    private static final long INIT_BIT_ITEMS = 0x1L;
    private static final long INIT_BIT_ENTRIES_BYTES = 0x2L;
    private long initBits = 0x3L;

    private long items;
    private long entriesBytes;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CatalogSizeSnapshot} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(CatalogSizeSnapshot instance) {
      Objects.requireNonNull(instance, "instance");
      setItems(instance.getItems());
      setEntriesBytes(instance.getEntriesBytes());
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogSizeSnapshot#getItems() items} attribute.
     * @param items The value for items 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "items", required = true)
    @CanIgnoreReturnValue
    public final Builder setItems(long items) {
      this.items = items;
      initBits &= ~INIT_BIT_ITEMS;
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogSizeSnapshot#getEntriesBytes() entriesBytes} attribute.
     * @param entriesBytes The value for entriesBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "entriesBytes", required = true)
    @CanIgnoreReturnValue
    public final Builder setEntriesBytes(long entriesBytes) {
      this.entriesBytes = entriesBytes;
      initBits &= ~INIT_BIT_ENTRIES_BYTES;
      return this;
    }

    /**
     * Resets the builder to an empty state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x3L;
      items = 0L;
      entriesBytes = 0L;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCatalogSizeSnapshot ImmutableCatalogSizeSnapshot}.
     * @return An immutable instance of CatalogSizeSnapshot
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCatalogSizeSnapshot build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCatalogSizeSnapshot(
          items,
          entriesBytes);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ITEMS) != 0) attributes.add("items");
      if ((initBits & INIT_BIT_ENTRIES_BYTES) != 0) attributes.add("entriesBytes");
      return "Cannot build CatalogSizeSnapshot, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
