package com.torronix.enterprise.license.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.license.key.KeyId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
    from = "LicenseFileDetails",
    generator = "Immutables"
)
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableLicenseFileDetails implements LicenseFileDetails {
  private final LicenseFileId id;
  private final @Nullable CustomerId customerId;
  private final String issuedTo;
  private final Instant issuedAt;
  private final Instant expiresAt;
  private final ImmutableSet<Entitlement> entitlements;
  private final @Nullable Integer seatCount;
  private final KeyId signingKeyId;
  private final @Nullable Duration expirationWarningPeriod;

  private ImmutableLicenseFileDetails(
      LicenseFileId id,
      @Nullable CustomerId customerId,
      String issuedTo,
      Instant issuedAt,
      Instant expiresAt,
      ImmutableSet<Entitlement> entitlements,
      @Nullable Integer seatCount,
      KeyId signingKeyId,
      @Nullable Duration expirationWarningPeriod) {
    this.id = id;
    this.customerId = customerId;
    this.issuedTo = issuedTo;
    this.issuedAt = issuedAt;
    this.expiresAt = expiresAt;
    this.entitlements = entitlements;
    this.seatCount = seatCount;
    this.signingKeyId = signingKeyId;
    this.expirationWarningPeriod = expirationWarningPeriod;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public LicenseFileId id() {
    return id;
  }

  /**
   * @return The value of the {@code customerId} attribute
   */
  @JsonProperty("customerId")
  @Override
  public Optional<CustomerId> customerId() {
    return Optional.ofNullable(customerId);
  }

  /**
   * @return The value of the {@code issuedTo} attribute
   */
  @JsonProperty("issuedTo")
  @Override
  public String issuedTo() {
    return issuedTo;
  }

  /**
   * @return The value of the {@code issuedAt} attribute
   */
  @JsonProperty("issuedAt")
  @Override
  public Instant issuedAt() {
    return issuedAt;
  }

  /**
   * @return The value of the {@code expiresAt} attribute
   */
  @JsonProperty("expiresAt")
  @Override
  public Instant expiresAt() {
    return expiresAt;
  }

  /**
   * @return The value of the {@code entitlements} attribute
   */
  @JsonProperty("entitlements")
  @Override
  public ImmutableSet<Entitlement> entitlements() {
    return entitlements;
  }

  /**
   * @return The value of the {@code seatCount} attribute
   */
  @JsonProperty("seatCount")
  @Override
  public Optional<Integer> seatCount() {
    return Optional.ofNullable(seatCount);
  }

  /**
   * @return The value of the {@code signingKeyId} attribute
   */
  @JsonProperty("signingKeyId")
  @Override
  public KeyId signingKeyId() {
    return signingKeyId;
  }

  /**
   * @return The value of the {@code expirationWarningPeriod} attribute
   */
  @JsonProperty("expirationWarningPeriod")
  @Override
  public Optional<Duration> expirationWarningPeriod() {
    return Optional.ofNullable(expirationWarningPeriod);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseFileDetails#id() id} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseFileDetails withId(LicenseFileId value) {
    if (this.id == value) return this;
    LicenseFileId newValue = Objects.requireNonNull(value, "id");
    return normalize(new ImmutableLicenseFileDetails(
        newValue,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link LicenseFileDetails#customerId() customerId} attribute.
   * @param value The value for customerId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withCustomerId(CustomerId value) {
    CustomerId newValue = Objects.requireNonNull(value, "customerId");
    if (this.customerId == newValue) return this;
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        newValue,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LicenseFileDetails#customerId() customerId} attribute.
   * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for customerId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withCustomerId(Optional<? extends CustomerId> optional) {
    @Nullable CustomerId value = optional.orElse(null);
    if (this.customerId == value) return this;
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        value,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseFileDetails#issuedTo() issuedTo} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for issuedTo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseFileDetails withIssuedTo(String value) {
    String newValue = Objects.requireNonNull(value, "issuedTo");
    if (this.issuedTo.equals(newValue)) return this;
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        newValue,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseFileDetails#issuedAt() issuedAt} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for issuedAt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseFileDetails withIssuedAt(Instant value) {
    if (this.issuedAt == value) return this;
    Instant newValue = Objects.requireNonNull(value, "issuedAt");
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        newValue,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseFileDetails#expiresAt() expiresAt} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expiresAt
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseFileDetails withExpiresAt(Instant value) {
    if (this.expiresAt == value) return this;
    Instant newValue = Objects.requireNonNull(value, "expiresAt");
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        newValue,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LicenseFileDetails#entitlements() entitlements}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withEntitlements(Entitlement... elements) {
    ImmutableSet<Entitlement> newValue = ImmutableSet.copyOf(elements);
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        newValue,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LicenseFileDetails#entitlements() entitlements}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of entitlements elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withEntitlements(Iterable<? extends Entitlement> elements) {
    if (this.entitlements == elements) return this;
    ImmutableSet<Entitlement> newValue = ImmutableSet.copyOf(elements);
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        newValue,
        this.seatCount,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link LicenseFileDetails#seatCount() seatCount} attribute.
   * @param value The value for seatCount
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withSeatCount(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.seatCount, newValue)) return this;
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        newValue,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LicenseFileDetails#seatCount() seatCount} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for seatCount
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withSeatCount(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.seatCount, value)) return this;
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        value,
        this.signingKeyId,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LicenseFileDetails#signingKeyId() signingKeyId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for signingKeyId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLicenseFileDetails withSigningKeyId(KeyId value) {
    if (this.signingKeyId == value) return this;
    KeyId newValue = Objects.requireNonNull(value, "signingKeyId");
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        newValue,
        this.expirationWarningPeriod));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link LicenseFileDetails#expirationWarningPeriod() expirationWarningPeriod} attribute.
   * @param value The value for expirationWarningPeriod
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withExpirationWarningPeriod(Duration value) {
    Duration newValue = Objects.requireNonNull(value, "expirationWarningPeriod");
    if (this.expirationWarningPeriod == newValue) return this;
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LicenseFileDetails#expirationWarningPeriod() expirationWarningPeriod} attribute.
   * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for expirationWarningPeriod
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLicenseFileDetails withExpirationWarningPeriod(Optional<? extends Duration> optional) {
    @Nullable Duration value = optional.orElse(null);
    if (this.expirationWarningPeriod == value) return this;
    return normalize(new ImmutableLicenseFileDetails(
        this.id,
        this.customerId,
        this.issuedTo,
        this.issuedAt,
        this.expiresAt,
        this.entitlements,
        this.seatCount,
        this.signingKeyId,
        value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLicenseFileDetails} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLicenseFileDetails
        && equalTo(0, (ImmutableLicenseFileDetails) another);
  }

  private boolean equalTo(int synthetic, ImmutableLicenseFileDetails another) {
    return id.equals(another.id)
        && Objects.equals(customerId, another.customerId)
        && issuedTo.equals(another.issuedTo)
        && issuedAt.equals(another.issuedAt)
        && expiresAt.equals(another.expiresAt)
        && entitlements.equals(another.entitlements)
        && Objects.equals(seatCount, another.seatCount)
        && signingKeyId.equals(another.signingKeyId)
        && Objects.equals(expirationWarningPeriod, another.expirationWarningPeriod);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code customerId}, {@code issuedTo}, {@code issuedAt}, {@code expiresAt}, {@code entitlements}, {@code seatCount}, {@code signingKeyId}, {@code expirationWarningPeriod}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(customerId);
    h += (h << 5) + issuedTo.hashCode();
    h += (h << 5) + issuedAt.hashCode();
    h += (h << 5) + expiresAt.hashCode();
    h += (h << 5) + entitlements.hashCode();
    h += (h << 5) + Objects.hashCode(seatCount);
    h += (h << 5) + signingKeyId.hashCode();
    h += (h << 5) + Objects.hashCode(expirationWarningPeriod);
    return h;
  }

  /**
   * Prints the immutable value {@code LicenseFileDetails} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LicenseFileDetails")
        .omitNullValues()
        .add("id", id)
        .add("customerId", customerId)
        .add("issuedTo", issuedTo)
        .add("issuedAt", issuedAt)
        .add("expiresAt", expiresAt)
        .add("entitlements", entitlements)
        .add("seatCount", seatCount)
        .add("signingKeyId", signingKeyId)
        .add("expirationWarningPeriod", expirationWarningPeriod)
        .toString();
  }

  /**
   * Creates an immutable {@code LicenseFileDetails} instance from its JSON transport form.
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   * @param json A JSON-bindable data structure
   * @return An immutable LicenseFileDetails instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLicenseFileDetails fromJson(LicenseFileDetailsJson json) {
    Builder builder = builder();
    if (json.id != null) {
      builder.setId(json.id);
    }
    if (json.customerId != null) {
      builder.setCustomerId(json.customerId);
    }
    if (json.issuedTo != null) {
      builder.setIssuedTo(json.issuedTo);
    }
    if (json.issuedAt != null) {
      builder.setIssuedAt(json.issuedAt);
    }
    if (json.expiresAt != null) {
      builder.setExpiresAt(json.expiresAt);
    }
    if (json.entitlements != null) {
      builder.addAllEntitlements(json.entitlements);
    }
    if (json.seatCount != null) {
      builder.setSeatCount(json.seatCount);
    }
    if (json.signingKeyId != null) {
      builder.setSigningKeyId(json.signingKeyId);
    }
    if (json.expirationWarningPeriod != null) {
      builder.setExpirationWarningPeriod(json.expirationWarningPeriod);
    }
    return builder.build();
  }

  private static ImmutableLicenseFileDetails normalize(ImmutableLicenseFileDetails instance) {
    return (ImmutableLicenseFileDetails) ((ImmutableLicenseFileDetails) instance.verifyUniqueEntitlementNames()).truncateSubSeconds();
  }

  /**
   * Creates an immutable copy of a {@link LicenseFileDetails} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LicenseFileDetails instance
   */
  public static ImmutableLicenseFileDetails copyOf(LicenseFileDetails instance) {
    if (instance instanceof ImmutableLicenseFileDetails) {
      return (ImmutableLicenseFileDetails) instance;
    }
    return ImmutableLicenseFileDetails.builder()
        .copyOf(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLicenseFileDetails ImmutableLicenseFileDetails}.
   * <pre>
   * ImmutableLicenseFileDetails.builder()
   *    .setId(com.torronix.enterprise.license.model.LicenseFileId) // required {@link LicenseFileDetails#id() id}
   *    .setCustomerId(Optional&amp;lt;com.torronix.enterprise.license.model.CustomerId&amp;gt;) // optional {@link LicenseFileDetails#customerId() customerId}
   *    .setIssuedTo(String) // required {@link LicenseFileDetails#issuedTo() issuedTo}
   *    .setIssuedAt(java.time.Instant) // required {@link LicenseFileDetails#issuedAt() issuedAt}
   *    .setExpiresAt(java.time.Instant) // required {@link LicenseFileDetails#expiresAt() expiresAt}
   *    .addEntitlement|addEntitlements(com.torronix.enterprise.license.model.Entitlement) // {@link LicenseFileDetails#entitlements() entitlements} elements
   *    .setSeatCount(Integer) // optional {@link LicenseFileDetails#seatCount() seatCount}
   *    .setSigningKeyId(com.torronix.enterprise.license.key.KeyId) // required {@link LicenseFileDetails#signingKeyId() signingKeyId}
   *    .setExpirationWarningPeriod(Optional&amp;lt;java.time.Duration&amp;gt;) // optional {@link LicenseFileDetails#expirationWarningPeriod() expirationWarningPeriod}
   *    .build();
   * </pre>
   * @return A new ImmutableLicenseFileDetails builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLicenseFileDetails ImmutableLicenseFileDetails}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LicenseFileDetails", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LicenseFileDetails.BuilderType {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_ISSUED_TO = 0x2L;
    private static final long INIT_BIT_ISSUED_AT = 0x4L;
    private static final long INIT_BIT_EXPIRES_AT = 0x8L;
    private static final long INIT_BIT_SIGNING_KEY_ID = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable LicenseFileId id;
    private @Nullable CustomerId customerId;
    private @Nullable String issuedTo;
    private @Nullable Instant issuedAt;
    private @Nullable Instant expiresAt;
    private ImmutableSet.Builder<Entitlement> entitlements = ImmutableSet.builder();
    private @Nullable Integer seatCount;
    private @Nullable KeyId signingKeyId;
    private @Nullable Duration expirationWarningPeriod;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LicenseFileDetails} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder copyOf(LicenseFileDetails instance) {
      Objects.requireNonNull(instance, "instance");
      setId(instance.id());
      Optional<CustomerId> customerIdOptional = instance.customerId();
      if (customerIdOptional.isPresent()) {
        setCustomerId(customerIdOptional);
      }
      setIssuedTo(instance.issuedTo());
      setIssuedAt(instance.issuedAt());
      setExpiresAt(instance.expiresAt());
      addAllEntitlements(instance.entitlements());
      Optional<Integer> seatCountOptional = instance.seatCount();
      if (seatCountOptional.isPresent()) {
        setSeatCount(seatCountOptional);
      }
      setSigningKeyId(instance.signingKeyId());
      Optional<Duration> expirationWarningPeriodOptional = instance.expirationWarningPeriod();
      if (expirationWarningPeriodOptional.isPresent()) {
        setExpirationWarningPeriod(expirationWarningPeriodOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseFileDetails#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder setId(LicenseFileId id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link LicenseFileDetails#customerId() customerId} to customerId.
     * @param customerId The value for customerId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setCustomerId(CustomerId customerId) {
      this.customerId = Objects.requireNonNull(customerId, "customerId");
      return this;
    }

    /**
     * Initializes the optional value {@link LicenseFileDetails#customerId() customerId} to customerId.
     * @param customerId The value for customerId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("customerId")
    @CanIgnoreReturnValue 
    public final Builder setCustomerId(Optional<? extends CustomerId> customerId) {
      this.customerId = customerId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseFileDetails#issuedTo() issuedTo} attribute.
     * @param issuedTo The value for issuedTo 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("issuedTo")
    @CanIgnoreReturnValue 
    public final Builder setIssuedTo(String issuedTo) {
      this.issuedTo = Objects.requireNonNull(issuedTo, "issuedTo");
      initBits &= ~INIT_BIT_ISSUED_TO;
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseFileDetails#issuedAt() issuedAt} attribute.
     * @param issuedAt The value for issuedAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("issuedAt")
    @CanIgnoreReturnValue 
    public final Builder setIssuedAt(Instant issuedAt) {
      this.issuedAt = Objects.requireNonNull(issuedAt, "issuedAt");
      initBits &= ~INIT_BIT_ISSUED_AT;
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseFileDetails#expiresAt() expiresAt} attribute.
     * @param expiresAt The value for expiresAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("expiresAt")
    @CanIgnoreReturnValue 
    public final Builder setExpiresAt(Instant expiresAt) {
      this.expiresAt = Objects.requireNonNull(expiresAt, "expiresAt");
      initBits &= ~INIT_BIT_EXPIRES_AT;
      return this;
    }

    /**
     * Adds one element to {@link LicenseFileDetails#entitlements() entitlements} set.
     * @param element A entitlements element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addEntitlement(Entitlement element) {
      this.entitlements.add(element);
      return this;
    }

    /**
     * Adds elements to {@link LicenseFileDetails#entitlements() entitlements} set.
     * @param elements An array of entitlements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addEntitlements(Entitlement... elements) {
      this.entitlements.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link LicenseFileDetails#entitlements() entitlements} set.
     * @param elements An iterable of entitlements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("entitlements")
    @CanIgnoreReturnValue 
    public final Builder setEntitlements(Iterable<? extends Entitlement> elements) {
      this.entitlements = ImmutableSet.builder();
      return addAllEntitlements(elements);
    }

    /**
     * Adds elements to {@link LicenseFileDetails#entitlements() entitlements} set.
     * @param elements An iterable of entitlements elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllEntitlements(Iterable<? extends Entitlement> elements) {
      this.entitlements.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link LicenseFileDetails#seatCount() seatCount} to seatCount.
     * @param seatCount The value for seatCount
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setSeatCount(int seatCount) {
      this.seatCount = seatCount;
      return this;
    }

    /**
     * Initializes the optional value {@link LicenseFileDetails#seatCount() seatCount} to seatCount.
     * @param seatCount The value for seatCount
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("seatCount")
    @CanIgnoreReturnValue 
    public final Builder setSeatCount(Optional<Integer> seatCount) {
      this.seatCount = seatCount.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link LicenseFileDetails#signingKeyId() signingKeyId} attribute.
     * @param signingKeyId The value for signingKeyId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("signingKeyId")
    @CanIgnoreReturnValue 
    public final Builder setSigningKeyId(KeyId signingKeyId) {
      this.signingKeyId = Objects.requireNonNull(signingKeyId, "signingKeyId");
      initBits &= ~INIT_BIT_SIGNING_KEY_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link LicenseFileDetails#expirationWarningPeriod() expirationWarningPeriod} to expirationWarningPeriod.
     * @param expirationWarningPeriod The value for expirationWarningPeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setExpirationWarningPeriod(Duration expirationWarningPeriod) {
      this.expirationWarningPeriod = Objects.requireNonNull(expirationWarningPeriod, "expirationWarningPeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link LicenseFileDetails#expirationWarningPeriod() expirationWarningPeriod} to expirationWarningPeriod.
     * @param expirationWarningPeriod The value for expirationWarningPeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("expirationWarningPeriod")
    @CanIgnoreReturnValue 
    public final Builder setExpirationWarningPeriod(Optional<? extends Duration> expirationWarningPeriod) {
      this.expirationWarningPeriod = expirationWarningPeriod.orElse(null);
      return this;
    }

    /**
     * Clears the values for all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation.
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1fL;
      id = null;
      customerId = null;
      issuedTo = null;
      issuedAt = null;
      expiresAt = null;
      entitlements = ImmutableSet.builder();
      seatCount = null;
      signingKeyId = null;
      expirationWarningPeriod = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLicenseFileDetails ImmutableLicenseFileDetails}.
     * @return An immutable instance of LicenseFileDetails
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLicenseFileDetails build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return ImmutableLicenseFileDetails.normalize(new ImmutableLicenseFileDetails(
          id,
          customerId,
          issuedTo,
          issuedAt,
          expiresAt,
          entitlements.build(),
          seatCount,
          signingKeyId,
          expirationWarningPeriod));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_ISSUED_TO) != 0) attributes.add("issuedTo");
      if ((initBits & INIT_BIT_ISSUED_AT) != 0) attributes.add("issuedAt");
      if ((initBits & INIT_BIT_EXPIRES_AT) != 0) attributes.add("expiresAt");
      if ((initBits & INIT_BIT_SIGNING_KEY_ID) != 0) attributes.add("signingKeyId");
      return "Cannot build LicenseFileDetails, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }


  /**
   * JSON transport DTO for Jackson.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LicenseFileDetails", generator = "Immutables")
  static final class LicenseFileDetailsJson implements LicenseFileDetails {
    @Nullable LicenseFileId id;
    @Nullable Optional<CustomerId> customerId = Optional.empty();
    @Nullable String issuedTo;
    @Nullable Instant issuedAt;
    @Nullable Instant expiresAt;
    @Nullable Set<Entitlement> entitlements = ImmutableSet.of();
    @Nullable Optional<Integer> seatCount = Optional.empty();
    @Nullable KeyId signingKeyId;
    @Nullable Optional<Duration> expirationWarningPeriod = Optional.empty();

    @JsonProperty("id")
    public void setId(LicenseFileId id) {
      this.id = id;
    }

    @JsonProperty("customerId")
    public void setCustomerId(Optional<CustomerId> customerId) {
      this.customerId = customerId;
    }

    @JsonProperty("issuedTo")
    public void setIssuedTo(String issuedTo) {
      this.issuedTo = issuedTo;
    }

    @JsonProperty("issuedAt")
    public void setIssuedAt(Instant issuedAt) {
      this.issuedAt = issuedAt;
    }

    @JsonProperty("expiresAt")
    public void setExpiresAt(Instant expiresAt) {
      this.expiresAt = expiresAt;
    }

    @JsonProperty("entitlements")
    public void setEntitlements(Set<Entitlement> entitlements) {
      this.entitlements = entitlements;
    }

    @JsonProperty("seatCount")
    public void setSeatCount(Optional<Integer> seatCount) {
      this.seatCount = seatCount;
    }

    @JsonProperty("signingKeyId")
    public void setSigningKeyId(KeyId signingKeyId) {
      this.signingKeyId = signingKeyId;
    }

    @JsonProperty("expirationWarningPeriod")
    public void setExpirationWarningPeriod(Optional<Duration> expirationWarningPeriod) {
      this.expirationWarningPeriod = expirationWarningPeriod;
    }

    @Override
    public LicenseFileId id() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<CustomerId> customerId() { throw new UnsupportedOperationException(); }

    @Override
    public String issuedTo() { throw new UnsupportedOperationException(); }

    @Override
    public Instant issuedAt() { throw new UnsupportedOperationException(); }

    @Override
    public Instant expiresAt() { throw new UnsupportedOperationException(); }

    @Override
    public Set<Entitlement> entitlements() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Integer> seatCount() { throw new UnsupportedOperationException(); }

    @Override
    public KeyId signingKeyId() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Duration> expirationWarningPeriod() { throw new UnsupportedOperationException(); }
  }
}
