package com.torronix.enterprise.ratpack.filestore.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link UsedSize}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code UsedSizeSnapshot.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "UsedSizeSnapshot", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class UsedSizeSnapshot
    implements UsedSize {
  private final CatalogSizeSnapshot catalog;
  private final long storageOverheadBytes;
  private final transient long totalBytes;

  private UsedSizeSnapshot(
      CatalogSizeSnapshot catalog,
      long storageOverheadBytes) {
    this.catalog = catalog;
    this.storageOverheadBytes = storageOverheadBytes;
    this.totalBytes = UsedSize.super.totalBytes();
  }

  /**
   * @return The value of the {@code catalog} attribute
   */
  @JsonProperty("catalog")
  public CatalogSizeSnapshot getCatalogImpl() {
    return catalog;
  }

  /**
   * @return The value of the {@code storageOverheadBytes} attribute
   */
  @JsonProperty("storageOverheadBytes")
  @Override
  public long storageOverheadBytes() {
    return storageOverheadBytes;
  }

  /**
   * @return The derived value of the {@code totalBytes} attribute
   */
  @JsonProperty("totalBytes")
  @Override
  public long totalBytes() {
    return totalBytes;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UsedSize#catalog() catalog} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for catalog
   * @return A modified copy of the {@code this} object
   */
  public final UsedSizeSnapshot withCatalog(CatalogSummary value) {
    if (this.catalog == value) return this;
    CatalogSizeSnapshot newValue = CatalogSizeSnapshot.builder().from(value).build();
    return new UsedSizeSnapshot(newValue, this.storageOverheadBytes);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UsedSize#storageOverheadBytes() storageOverheadBytes} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for storageOverheadBytes
   * @return A modified copy of the {@code this} object
   */
  public final UsedSizeSnapshot withStorageOverheadBytes(long value) {
    if (this.storageOverheadBytes == value) return this;
    return new UsedSizeSnapshot(this.catalog, value);
  }

  /**
   * This instance is equal to all instances of {@code UsedSizeSnapshot} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UsedSizeSnapshot
        && fieldsEqual(0, (UsedSizeSnapshot) another);
  }

  private boolean fieldsEqual(@SuppressWarnings("unused") int __0, UsedSizeSnapshot another) {
    return catalog.equals(another.catalog)
        && storageOverheadBytes == another.storageOverheadBytes
        && totalBytes == another.totalBytes;
  }

  /**
   * Computes a hash code from attributes: {@code catalog}, {@code storageOverheadBytes}, {@code totalBytes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + catalog.hashCode();
    h += (h << 5) + Longs.hashCode(storageOverheadBytes);
    h += (h << 5) + Longs.hashCode(totalBytes);
    return h;
  }

  /**
   * Prints the immutable value {@code UsedSizeSnapshot} with attribute values.
   * @return A string representation of the value
   */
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
  static UsedSizeSnapshot fromJson(UsedSizeSnapshotJson json) {
    UsedSizeSnapshotBuilder builder = UsedSizeSnapshot.builder();
    if (json.catalog != null) {
      builder.setCatalog(json.catalog);
    }
    if (json.storageOverheadSet) {
      builder.setStorageOverheadBytes(json.storageOverheadBytes);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link UsedSize} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UsedSizeSnapshot instance
   */
  public static UsedSizeSnapshot from(UsedSize instance) {
    if (instance instanceof UsedSizeSnapshot) {
      return (UsedSizeSnapshot) instance;
    }
    return UsedSizeSnapshot.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UsedSizeSnapshot UsedSizeSnapshot}.
   * <pre>
   * UsedSizeSnapshot.builder()
   *    .setCatalog(com.torronix.enterprise.ratpack.filestore.api.CatalogSummary|null) // required {@link UsedSize#catalog() catalog}
   *    .setStorageOverheadBytes(long) // required {@link UsedSize#storageOverheadBytes() storageOverheadBytes}
   *    .build();
   * </pre>
   * @return A new UsedSizeSnapshot builder
   */
  public static UsedSizeSnapshotBuilder builder() {
    return new UsedSizeSnapshotBuilder();
  }

  @Nullable
  private static CatalogSizeSnapshot buildCatalog(@Nullable CatalogSizeSnapshot.CatalogSizeSnapshotBuilder catalog) {
    if (catalog == null) return null;
    return catalog.build();
  }

  @Nullable
  private static CatalogSizeSnapshot toCatalog(@Nullable CatalogSummary catalog) {
    if (catalog == null) return null;
    return CatalogSizeSnapshot.builder().from(catalog).build();
  }

  @Nullable
  private static CatalogSizeSnapshot.CatalogSizeSnapshotBuilder toCatalogBuilder(@Nullable CatalogSummary catalog) {
    if (catalog == null) return null;
    return CatalogSizeSnapshot.builder().from(catalog);
  }

  /**
   * @return The value of the {@code catalog} attribute
   */
  @JsonProperty("catalog")
  @Override
  public CatalogSummary catalog() {
    return getCatalogImpl();
  }

  /**
   * Builds instances of type {@link UsedSizeSnapshot UsedSizeSnapshot}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code UsedSizeSnapshotBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UsedSizeSnapshot", generator = "Immutables")
  @NotThreadSafe
  public static final class UsedSizeSnapshotBuilder
      implements UsedSize.UsedSizeBuilder {
    private static final long INIT_BIT_CATALOG = 0x1L;
    private static final long INIT_BIT_STORAGE_OVERHEAD_BYTES = 0x2L;
    private long initBits = 0x3L;

    private @Nullable CatalogSizeSnapshot.CatalogSizeSnapshotBuilder catalogBuilder;
    private long storageOverheadBytes;

    private UsedSizeSnapshotBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UsedSize} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final UsedSizeSnapshotBuilder from(UsedSize instance) {
      Objects.requireNonNull(instance, "instance");
      setCatalog(instance.catalog());
      setStorageOverheadBytes(instance.storageOverheadBytes());
      return this;
    }

    /**
     * Initializes the value for the {@link UsedSize#catalog() catalog} attribute.
     * @param catalog The value for catalog 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("catalog")
    @CanIgnoreReturnValue 
    public final UsedSizeSnapshotBuilder setCatalog(CatalogSummary catalog) {
      this.catalogBuilder = CatalogSizeSnapshot.builder().from(toCatalog(catalog));
      initBits &= ~INIT_BIT_CATALOG;
      return this;
    }

    /**
     * Returns builder for attribute {@link UsedSize#catalog() catalog}, initializing it if necessary.
     * @return A builder for attribute {@link UsedSize#catalog() catalog}
     */
    @JsonProperty("catalog")
    public final CatalogSizeSnapshot.CatalogSizeSnapshotBuilder getCatalogBuilder() {
      if (catalogBuilder == null) this.catalogBuilder = CatalogSizeSnapshot.builder();
      initBits &= ~INIT_BIT_CATALOG;
      return catalogBuilder;
    }

    /**
     * Assigns value to the previously initialized builder of attribute {@link #getCatalogBuilder()}, initializing it if necessary.
     * @param catalogBuilder A builder to pass to getCatalogBuilder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("catalog")
    @CanIgnoreReturnValue 
    public final UsedSizeSnapshotBuilder setCatalogBuilder(CatalogSizeSnapshot.CatalogSizeSnapshotBuilder catalogBuilder) {
      this.catalogBuilder = catalogBuilder;
      initBits &= ~INIT_BIT_CATALOG;
      return this;
    }

    /**
     * Initializes the value for the {@link UsedSize#storageOverheadBytes() storageOverheadBytes} attribute.
     * @param storageOverheadBytes The value for storageOverheadBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("storageOverheadBytes")
    @CanIgnoreReturnValue 
    public final UsedSizeSnapshotBuilder setStorageOverheadBytes(long storageOverheadBytes) {
      this.storageOverheadBytes = storageOverheadBytes;
      initBits &= ~INIT_BIT_STORAGE_OVERHEAD_BYTES;
      return this;
    }

    /**
     * Clears the builder to make it reusable.
     * @return {@code this} builder (uninitialized)
     */
    @CanIgnoreReturnValue 
    public UsedSizeSnapshotBuilder clear() {
      initBits = 0x3L;
      catalogBuilder = null;
      storageOverheadBytes = 0L;
      return this;
    }

    /**
     * Builds a new {@link UsedSizeSnapshot UsedSizeSnapshot}.
     * @return An immutable instance of UsedSizeSnapshot
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UsedSizeSnapshot build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatMissingAttributes());
      }
      return new UsedSizeSnapshot(buildCatalog(catalogBuilder), storageOverheadBytes);
    }

    private String formatMissingAttributes() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CATALOG) != 0) attributes.add("catalog");
      if ((initBits & INIT_BIT_STORAGE_OVERHEAD_BYTES) != 0) attributes.add("storageOverheadBytes");
      return "Cannot build UsedSizeSnapshot, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static CatalogSizeSnapshot buildCatalog(@Nullable CatalogSizeSnapshot.CatalogSizeSnapshotBuilder catalog) {
      if (catalog == null) return null;
      return catalog.build();
    }

    @Nullable
    private static CatalogSizeSnapshot toCatalog(@Nullable CatalogSummary catalog) {
      if (catalog == null) return null;
      return CatalogSizeSnapshot.builder().from(catalog).build();
    }

    @Nullable
    private static CatalogSizeSnapshot.CatalogSizeSnapshotBuilder toCatalogBuilder(@Nullable CatalogSummary catalog) {
      if (catalog == null) return null;
      return CatalogSizeSnapshot.builder().from(catalog);
    }

    public Buildable buildBase() {
      return build();
    }
  }

  /**
   * Holder of JSON properties, used only by {@link #fromJson(UsedSizeSnapshotJson)}.
   */
  @Generated(from = "UsedSizeSnapshot", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class UsedSizeSnapshotJson
      implements UsedSize {
    @Nullable CatalogSummary catalog;
    long storageOverheadBytes;
    boolean storageOverheadSet;

    @JsonProperty("catalog")
    public void setCatalog(CatalogSummary catalog) {
      this.catalog = catalog;
    }

    @JsonProperty("storageOverheadBytes")
    public void setStorageOverheadBytes(long storageOverheadBytes) {
      this.storageOverheadBytes = storageOverheadBytes;
      this.storageOverheadSet = true;
    }

    @Override
    public CatalogSummary catalog() { throw new UnsupportedOperationException(); }
    @Override
    public long storageOverheadBytes() { throw new UnsupportedOperationException(); }
    @JsonIgnore
    @Override
    public long totalBytes() { throw new UnsupportedOperationException(); }
  }
}
