package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Ordering;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.license.active.ActiveLicense;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ActiveLicense}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableActiveLicense.builder()}.
 */
@Generated(from = "ActiveLicense", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableActiveLicense implements ActiveLicense {
  private final Instant loadedAt;
  private final LicensePayload loadedFrom;
  private final ImmutableSortedSet<String> entitlementNames;
  private final LicenseFileId licenseFileId;

  ImmutableActiveLicense(
      Instant loadedAt,
      LicensePayload loadedFrom,
      ImmutableSortedSet<String> entitlementNames,
      LicenseFileId licenseFileId) {
    this.loadedAt = loadedAt;
    this.loadedFrom = loadedFrom;
    this.entitlementNames = entitlementNames;
    this.licenseFileId = licenseFileId;
  }

  /**
   * @return The value of the {@code loadedAt} attribute
   */
  @JsonProperty(value = "loadedAt", required = true) @Override
  public Instant getExpiration() {
    return loadedAt;
  }

  /**
   * @return The value of the {@code loadedFrom} attribute
   */
  @JsonProperty(value = "loadedFrom", required = true) @Override
  public LicensePayload getTier() {
    return loadedFrom;
  }

  /**
   * @return The value of the {@code entitlementNames} attribute
   */
  @JsonProperty("entitlementNames")
  public ImmutableSortedSet<String> getEntitlementNames() {
    return entitlementNames;
  }

  /**
   * @return The value of the {@code licenseFileId} attribute
   */
  @JsonProperty(value = "licenseFileId", required = true) @Override
  public LicenseFileId getOwner() {
    return licenseFileId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActiveLicense#getExpiration() loadedAt} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for loadedAt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveLicense withLoadedAt(Instant value) {
    if (this.loadedAt == value) return this;
    Instant newValue = Objects.requireNonNull(value, "loadedAt");
    return new ImmutableActiveLicense(newValue, this.loadedFrom, this.entitlementNames, this.licenseFileId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActiveLicense#getTier() loadedFrom} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for loadedFrom
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveLicense withLoadedFrom(LicensePayload value) {
    if (this.loadedFrom == value) return this;
    LicensePayload newValue = Objects.requireNonNull(value, "loadedFrom");
    return new ImmutableActiveLicense(this.loadedAt, newValue, this.entitlementNames, this.licenseFileId);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveLicense#getEntitlements() entitlementNames}.
   *
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveLicense withEntitlementNames(String... elements) {
    ImmutableSortedSet<String> newValue = ImmutableSortedSet.copyOf(Ordering.natural(), Arrays.asList(elements));
    return new ImmutableActiveLicense(this.loadedAt, this.loadedFrom, newValue, this.licenseFileId);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveLicense#getEntitlements() entitlementNames}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of entitlementNames elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveLicense withEntitlementNames(Iterable<String> elements) {
    if (this.entitlementNames == elements) return this;
    ImmutableSortedSet<String> newValue = ImmutableSortedSet.copyOf(Ordering.natural(), elements);
    return new ImmutableActiveLicense(this.loadedAt, this.loadedFrom, newValue, this.licenseFileId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActiveLicense#getOwner() licenseFileId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for licenseFileId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveLicense withLicenseFileId(LicenseFileId value) {
    if (this.licenseFileId == value) return this;
    LicenseFileId newValue = Objects.requireNonNull(value, "licenseFileId");
    return new ImmutableActiveLicense(this.loadedAt, this.loadedFrom, this.entitlementNames, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableActiveLicense} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableActiveLicense
        && equalTo((ImmutableActiveLicense) another);
  }

  private boolean equalTo(ImmutableActiveLicense another) {
    return loadedAt.equals(another.loadedAt)
        && loadedFrom.equals(another.loadedFrom)
        && entitlementNames.equals(another.entitlementNames)
        && licenseFileId.equals(another.licenseFileId);
  }

  /**
   * Computes a hash code from attributes: {@code loadedAt}, {@code loadedFrom}, {@code entitlementNames}, {@code licenseFileId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + loadedAt.hashCode();
    h += (h << 5) + loadedFrom.hashCode();
    h += (h << 5) + entitlementNames.hashCode();
    h += (h << 5) + licenseFileId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ActiveLicense} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ActiveLicense")
        .omitNullValues()
        .add("loadedAt", loadedAt)
        .add("loadedFrom", loadedFrom)
        .add("entitlementNames", entitlementNames)
        .add("licenseFileId", licenseFileId)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ActiveLicense} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ActiveLicense instance
   */
  public static ImmutableActiveLicense copyOf(ActiveLicense instance) {
    if (instance instanceof ImmutableActiveLicense) {
      return (ImmutableActiveLicense) instance;
    }
    return ImmutableActiveLicense.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableActiveLicense ImmutableActiveLicense}.
   * <pre>
   * ImmutableActiveLicense.builder()
   *    .setLoadedAt(java.time.Instant) // required {@link ActiveLicense#getExpiration() loadedAt}
   *    .setLoadedFrom(com.torronix.enterprise.edgenode.LicensePayload) // required {@link ActiveLicense#getTier() loadedFrom}
   *    .addEntitlementName|addAllEntitlementNames(String) // {@link ActiveLicense#getEntitlements() entitlementNames} elements
   *    .setLicenseFileId(com.torronix.enterprise.edgenode.LicenseFileId) // required {@link ActiveLicense#getOwner() licenseFileId}
   *    .build();
   * </pre>
   * @return A new ImmutableActiveLicense builder
   */
  public static ActiveLicenseBuilder builder() {
    return new ActiveLicenseBuilder();
  }

  /**
   * A builder for {@link ImmutableActiveLicense ImmutableActiveLicense} initialized with attribute values.
   * <p>
   * Use {@link ImmutableActiveLicense#builder()} to create a new builder, set all necessary attributes and
   * call {@link ActiveLicenseBuilder#build()} to create immutable instance.
   * <em>If not used to build instances of, {@code ImmutableActiveLicense.ActiveLicenseBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ActiveLicense", generator = "Immutables")
  @SuppressWarnings({"all"})
  public static final class ActiveLicenseBuilder implements ActiveLicense.Builder {
    private static final long INIT_BIT_LOADED_AT = 0x1L;
    private static final long INIT_BIT_LOADED_FROM = 0x2L;
    private static final long INIT_BIT_LICENSE_FILE_ID = 0x4L;
    private long initBits = 0x7L;

    private @Nullable Instant loadedAt;
    private @Nullable LicensePayload loadedFrom;
    private ImmutableSortedSet.Builder<String> entitlementNames = ImmutableSortedSet.naturalOrder();
    private @Nullable LicenseFileId licenseFileId;

    ActiveLicenseBuilder() {}

    /**
     * Fill a builder with attribute values from the provided {@code ActiveLicense} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder from(ActiveLicense instance) {
      Objects.requireNonNull(instance, "instance");
      setLoadedAt(instance.getExpiration());
      setLoadedFrom(instance.getTier());
      addAllEntitlementNames(instance.getEntitlements());
      setLicenseFileId(instance.getOwner());
      return this;
    }

    /**
     * Initializes the value for the {@link ActiveLicense#getExpiration() loadedAt} attribute.
     * @param loadedAt The value for loadedAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "loadedAt", required = true)
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder setLoadedAt(Instant loadedAt) {
      this.loadedAt = Objects.requireNonNull(loadedAt, "loadedAt");
      initBits &= ~INIT_BIT_LOADED_AT;
      return this;
    }

    /**
     * Initializes the value for the {@link ActiveLicense#getTier() loadedFrom} attribute.
     * @param loadedFrom The value for loadedFrom 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "loadedFrom", required = true)
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder setLoadedFrom(LicensePayload loadedFrom) {
      this.loadedFrom = Objects.requireNonNull(loadedFrom, "loadedFrom");
      initBits &= ~INIT_BIT_LOADED_FROM;
      return this;
    }

    /**
     * Adds one element to {@link ActiveLicense#getEntitlements() entitlementNames} sorted set.
     * @param element A entitlementNames element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder addEntitlementName(String element) {
      this.entitlementNames.add(element);
      return this;
    }

    /**
     * Adds elements to {@link ActiveLicense#getEntitlements() entitlementNames} sorted set.
     * @param elements An array of entitlementNames elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder addEntitlementNames(String... elements) {
      this.entitlementNames.addAll(Arrays.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ActiveLicense#getEntitlements() entitlementNames} sorted set.
     * @param elements An iterable of entitlementNames elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entitlementNames")
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder setEntitlementNames(Iterable<String> elements) {
      this.entitlementNames = ImmutableSortedSet.naturalOrder();
      return addAllEntitlementNames(elements);
    }

    /**
     * Adds elements to {@link ActiveLicense#getEntitlements() entitlementNames} sorted set.
     * @param elements An iterable of entitlementNames elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder addAllEntitlementNames(Iterable<String> elements) {
      this.entitlementNames.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link ActiveLicense#getOwner() licenseFileId} attribute.
     * @param licenseFileId The value for licenseFileId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "licenseFileId", required = true)
    @CanIgnoreReturnValue 
    public final ActiveLicenseBuilder setLicenseFileId(LicenseFileId licenseFileId) {
      this.licenseFileId = Objects.requireNonNull(licenseFileId, "licenseFileId");
      initBits &= ~INIT_BIT_LICENSE_FILE_ID;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ActiveLicenseBuilder clear() {
      initBits = 0x7L;
      loadedAt = null;
      loadedFrom = null;
      entitlementNames = ImmutableSortedSet.naturalOrder();
      licenseFileId = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableActiveLicense ImmutableActiveLicense}.
     * @return An immutable instance of ActiveLicense
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableActiveLicense build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableActiveLicense(loadedAt, loadedFrom, entitlementNames.build(), licenseFileId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LOADED_AT) != 0) attributes.add("loadedAt");
      if ((initBits & INIT_BIT_LOADED_FROM) != 0) attributes.add("loadedFrom");
      if ((initBits & INIT_BIT_LICENSE_FILE_ID) != 0) attributes.add("licenseFileId");
      return "Cannot build ActiveLicense, some of required attributes are not set " + attributes;
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableActiveLicense fromJson(JsonBean json) {
    ActiveLicenseBuilder builder = ImmutableActiveLicense.builder();
    if (json.loadedAt != null) {
      builder.setLoadedAt(json.loadedAt);
    }
    if (json.loadedFrom != null) {
      builder.setLoadedFrom(json.loadedFrom);
    }
    if (json.entitlementNames != null) {
      builder.addAllEntitlementNames(json.entitlementNames);
    }
    if (json.licenseFileId != null) {
      builder.setLicenseFileId(json.licenseFileId);
    }
    return builder.build();
  }

  @JsonProperty("entitlementNames")
  @Override
  public SortedSet getEntitlements() {
    return getEntitlementNames();
  }

  @JsonDeserialize
  @Deprecated
  @Generated(from = "ActiveLicense", generator = "Immutables")
  static final class JsonBean implements ActiveLicense {
    @JsonIgnore @Nullable Instant loadedAt;
    @JsonIgnore @Nullable LicensePayload loadedFrom;
    @JsonIgnore @Nullable SortedSet<String> entitlementNames = ImmutableSortedSet.of();
    @JsonIgnore @Nullable LicenseFileId licenseFileId;

    @JsonProperty(value = "loadedAt", required = true)
    public void setLoadedAt(Instant loadedAt) {
      this.loadedAt = loadedAt;
    }

    @JsonProperty(value = "loadedFrom", required = true)
    public void setLoadedFrom(LicensePayload loadedFrom) {
      this.loadedFrom = loadedFrom;
    }

    @JsonProperty("entitlementNames")
    public void setEntitlementNames(SortedSet<String> entitlementNames) {
      this.entitlementNames = entitlementNames;
    }

    @JsonProperty(value = "licenseFileId", required = true)
    public void setLicenseFileId(LicenseFileId licenseFileId) {
      this.licenseFileId = licenseFileId;
    }

    @Override
    public Instant getExpiration() { throw new UnsupportedOperationException(); }

    @Override
    public LicensePayload getTier() { throw new UnsupportedOperationException(); }

    @Override
    public SortedSet<String> getEntitlements() { throw new UnsupportedOperationException(); }

    @Override
    public LicenseFileId getOwner() { throw new UnsupportedOperationException(); }
  }
}
