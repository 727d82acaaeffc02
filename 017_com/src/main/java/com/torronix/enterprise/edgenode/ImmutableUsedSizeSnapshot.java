package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.edgenode.CatalogSizeSnapshot.CatalogSizeSnapshotBuilder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "UsedSizeSnapshot",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableUsedSizeSnapshot implements UsedSizeSnapshot {
  private final CatalogSizeSnapshot catalog;
  private final long storageOverheadBytes;
  private final transient long totalBytes;

  ImmutableUsedSizeSnapshot(CatalogSizeSnapshot catalog, long storageOverheadBytes) {
    this.catalog = catalog;
    this.storageOverheadBytes = storageOverheadBytes;
    this.totalBytes = UsedSizeSnapshot.super.totalBytes();
  }

  @JsonProperty(value="catalog", required=true)
  public CatalogSizeSnapshot getCatalog() {
    return catalog;
  }

  /**
   * @return The value of the {@code storageOverheadBytes} attribute
   */
  @JsonProperty(value="storageOverheadBytes", required=true)
  @Override
  public long storageOverheadBytes() {
    return storageOverheadBytes;
  }

  /**
   * @return The value of the {@code totalBytes} attribute
   */
  @JsonProperty("totalBytes")
  @Override
  public long totalBytes() {
    return totalBytes;
  }

  public final ImmutableUsedSizeSnapshot withCatalog(CacheSizeMetrics value) {
    if (this.catalog == value) return this;
    CatalogSizeSnapshot newValue = CatalogSizeSnapshot.builder().from(value).build();
    return new ImmutableUsedSizeSnapshot(newValue, this.storageOverheadBytes);
  }

  public final ImmutableUsedSizeSnapshot withStorageOverheadBytes(long value) {
    if (this.storageOverheadBytes == value) return this;
    return new ImmutableUsedSizeSnapshot(this.catalog, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUsedSizeSnapshot
        && equalTo((ImmutableUsedSizeSnapshot) another);
  }

  private boolean equalTo(ImmutableUsedSizeSnapshot another) {
    return catalog.equals(another.catalog)
        && storageOverheadBytes == another.storageOverheadBytes
        && totalBytes == another.totalBytes;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + catalog.hashCode();
    h += (h << 5) + Longs.hashCode(storageOverheadBytes);
    h += (h << 5) + Longs.hashCode(totalBytes);
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UsedSizeSnapshot")
        .omitNullValues()
        .add("catalog", catalog)
        .add("storageOverheadBytes", storageOverheadBytes)
        .add("totalBytes", totalBytes)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUsedSizeSnapshot fromJson(JsonSnapshot json) {
    ImmutableUsedSizeSnapshotBuilder builder = ImmutableUsedSizeSnapshot.builder();
    if (json.catalog != null) {
      builder.setCatalog(json.catalog);
    }
    if (json.storageOverheadBytesSet) {
      builder.setStorageOverheadBytes(json.storageOverheadBytes);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link UsedSizeSnapshot} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UsedSizeSnapshot instance
   */
  public static ImmutableUsedSizeSnapshot of(UsedSizeSnapshot instance) {
    if (instance instanceof ImmutableUsedSizeSnapshot) {
      return (ImmutableUsedSizeSnapshot) instance;
    }
    return ImmutableUsedSizeSnapshot.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUsedSizeSnapshot ImmutableUsedSizeSnapshot}.
   * <pre>
   * ImmutableUsedSizeSnapshot.builder()
   *    .setCatalog(com.torronix.enterprise.edgenode.CacheSizeMetrics) // required {@link UsedSizeSnapshot#catalog() catalog}
   *    .setStorageOverheadBytes(long) // required {@link UsedSizeSnapshot#storageOverheadBytes() storageOverheadBytes}
   *    .build();
   * </pre>
   * @return A new ImmutableUsedSizeSnapshot builder
   */
  public static ImmutableUsedSizeSnapshotBuilder builder() {
    return new ImmutableUsedSizeSnapshotBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableUsedSizeSnapshot ImmutableUsedSizeSnapshot}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @Generated(
      from = "UsedSizeSnapshot",
      generator = "Immutables"
  )
  public static final class ImmutableUsedSizeSnapshotBuilder implements UsedSizeSnapshotBuilder {
    private static final long CATALOG_BIT = 0x1L;
    private static final long STORAGE_OVERHEAD_BYTES_BIT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable CatalogSizeSnapshotBuilder catalogBuilder;
    private long storageOverheadBytes;

    ImmutableUsedSizeSnapshotBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UsedSizeSnapshot} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableUsedSizeSnapshotBuilder from(UsedSizeSnapshot instance) {
      Objects.requireNonNull(instance, "instance");
      setCatalog(instance.catalog());
      setStorageOverheadBytes(instance.storageOverheadBytes());
      return this;
    }

    /**
     * Initializes the value for the {@link UsedSizeSnapshot#catalog() catalog} attribute.
     * @param catalog The value for catalog 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="catalog", required=true)
    @CanIgnoreReturnValue 
    public final ImmutableUsedSizeSnapshotBuilder setCatalog(CacheSizeMetrics catalog) {
      this.catalogBuilder = com.torronix.enterprise.edgenode.CatalogSizeSnapshot.builder().from(toCatalog(catalog));
      initBits &= ~CATALOG_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link UsedSizeSnapshot#catalog() catalog} attribute.
     * @param consumer A consumer taking a builder as a parameter
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="catalog", required=true)
    public final ImmutableUsedSizeSnapshotBuilder configureCatalog(Consumer<CatalogSizeSnapshotBuilder> consumer) {
      if (this.catalogBuilder == null) {
        this.catalogBuilder = com.torronix.enterprise.edgenode.CatalogSizeSnapshot.builder();
      }
      initBits &= ~CATALOG_BIT;
      consumer.accept(catalogBuilder);
      return this;
    }

    /**
     * Returns the nested value builder for the {@link UsedSizeSnapshot#catalog() catalog} attribute.
     * @return An existing or a fresh new instance of the nested value builder
     */
    @JsonProperty(value="catalog", required=true)
    public final CatalogSizeSnapshotBuilder getCatalogBuilder() {
      if (catalogBuilder == null) {
        this.catalogBuilder = com.torronix.enterprise.edgenode.CatalogSizeSnapshot.builder();
      }
      initBits &= ~CATALOG_BIT;
      return catalogBuilder;
    }

    /**
     * Sets or replaces the value for the {@link UsedSizeSnapshot#catalog() catalog} attribute.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="catalog", required=true)
    @CanIgnoreReturnValue 
    public final ImmutableUsedSizeSnapshotBuilder setCatalogBuilder(CatalogSizeSnapshotBuilder catalog) {
      this.catalogBuilder = catalog;
      initBits &= ~CATALOG_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link UsedSizeSnapshot#storageOverheadBytes() storageOverheadBytes} attribute.
     * @param storageOverheadBytes The value for storageOverheadBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="storageOverheadBytes", required=true)
    @CanIgnoreReturnValue 
    public final ImmutableUsedSizeSnapshotBuilder setStorageOverheadBytes(long storageOverheadBytes) {
      this.storageOverheadBytes = storageOverheadBytes;
      initBits &= ~STORAGE_OVERHEAD_BYTES_BIT;
      return this;
    }

    /**
     * Clears the value of attribute builders.
     * @return this builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableUsedSizeSnapshotBuilder clear() {
      initBits = 0x3L;
      catalogBuilder = null;
      storageOverheadBytes = 0L;
      return this;
    }

    /**
     * Builds a new {@link ImmutableUsedSizeSnapshot ImmutableUsedSizeSnapshot}.
     * @return An immutable instance of UsedSizeSnapshot
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableUsedSizeSnapshot build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUsedSizeSnapshot(buildCatalog(catalogBuilder), storageOverheadBytes);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & CATALOG_BIT) != 0) attributes.add("catalog");
      if ((initBits & STORAGE_OVERHEAD_BYTES_BIT) != 0) attributes.add("storageOverheadBytes");
      return "Cannot build UsedSizeSnapshot, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static CatalogSizeSnapshot buildCatalog(@Nullable CatalogSizeSnapshotBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static CatalogSizeSnapshot toCatalog(@Nullable CacheSizeMetrics catalog) {
      return catalog == null ? null : com.torronix.enterprise.edgenode.CatalogSizeSnapshot.builder().from(catalog).build();
    }

    @Nullable
    private static CatalogSizeSnapshotBuilder toCatalogBuilder(@Nullable CacheSizeMetrics input) {
      return input == null ? null : com.torronix.enterprise.edgenode.CatalogSizeSnapshot.builder().from(input);
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }

  @Nullable
  private static CatalogSizeSnapshot buildCatalog(@Nullable CatalogSizeSnapshotBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static CatalogSizeSnapshot toCatalog(@Nullable CacheSizeMetrics catalog) {
    return catalog == null ? null : com.torronix.enterprise.edgenode.CatalogSizeSnapshot.builder().from(catalog).build();
  }

  @Nullable
  private static CatalogSizeSnapshotBuilder toCatalogBuilder(@Nullable CacheSizeMetrics input) {
    return input == null ? null : com.torronix.enterprise.edgenode.CatalogSizeSnapshot.builder().from(input);
  }

  @Deprecated
  @Generated(
      from = "UsedSizeSnapshot",
      generator = "Immutables"
  )
  @JsonDeserialize
  static final class JsonSnapshot implements UsedSizeSnapshot {
    @JsonIgnore @Nullable CacheSizeMetrics catalog;
    @JsonIgnore long storageOverheadBytes;
    @JsonIgnore boolean storageOverheadBytesSet;

    JsonSnapshot() {
    }

    @JsonProperty(value="catalog", required=true)
    public void setCatalog(CacheSizeMetrics catalog) {
      this.catalog = catalog;
    }

    @JsonProperty(value="storageOverheadBytes", required=true)
    public void setStorageOverheadBytes(long storageOverheadBytes) {
      this.storageOverheadBytes = storageOverheadBytes;
      this.storageOverheadBytesSet = true;
    }

    @Override
    public CacheSizeMetrics catalog() { throw new UnsupportedOperationException(); } // signature only

    @Override
    public long storageOverheadBytes() { throw new UnsupportedOperationException(); } // signature only

    @JsonIgnore
    @Override
    public long totalBytes() { throw new UnsupportedOperationException(); } // signature only

  }

  @JsonProperty(value="catalog", required=true)
  @Override
  public CacheSizeMetrics catalog() {
    return getCatalog();
  }
}
