package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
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
 * Immutable implementation of {@link Edge}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEdge.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "Edge", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableEdge
    implements Edge {
  private final EdgeId identifier;
  private final String publicAddress;
  private final String locationName;

  private ImmutableEdge(
      EdgeId identifier,
      String publicAddress,
      String locationName) {
    this.identifier = identifier;
    this.publicAddress = publicAddress;
    this.locationName = locationName;
  }

  /**
   * @return The value of the {@code identifier} attribute
   */
  @Override
  @JsonProperty("identifier")
  public EdgeId getIdentifier() {
    return identifier;
  }

  /**
   * @return The value of the {@code publicAddress} attribute
   */
  @Override
  @JsonProperty("publicAddress")
  public String getPublicAddress() {
    return publicAddress;
  }

  /**
   * @return The value of the {@code locationName} attribute
   */
  @Override
  @JsonProperty("locationName")
  public String getLocationName() {
    return locationName;
  }

  /**
   * Copy current immutable object by setting a value for the {@link Edge#getIdentifier() identifier} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for identifier
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdge withIdentifier(EdgeId value) {
    if (this.identifier == value) return this;
    EdgeId newValue = Objects.requireNonNull(value, "identifier");
    return new ImmutableEdge(newValue, this.publicAddress, this.locationName);
  }

  /**
   * Copy current immutable object by setting a value for the {@link Edge#getPublicAddress() publicAddress} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for publicAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdge withPublicAddress(String value) {
    String newValue = Objects.requireNonNull(value, "publicAddress");
    if (this.publicAddress.equals(newValue)) return this;
    return new ImmutableEdge(this.identifier, newValue, this.locationName);
  }

  /**
   * Copy current immutable object by setting a value for the {@link Edge#getLocationName() locationName} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for locationName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdge withLocationName(String value) {
    String newValue = Objects.requireNonNull(value, "locationName");
    if (this.locationName.equals(newValue)) return this;
    return new ImmutableEdge(this.identifier, this.publicAddress, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEdge} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdge
        && equalTo(0, (ImmutableEdge) another);
  }

  private boolean equalTo(
      @SuppressWarnings("unused") int synthetic,
      ImmutableEdge another) {
    return identifier.equals(another.identifier)
        && publicAddress.equals(another.publicAddress)
        && locationName.equals(another.locationName);
  }

  /**
   * Computes a hash code from attributes: {@code identifier}, {@code publicAddress}, {@code locationName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + identifier.hashCode();
    h += (h << 5) + publicAddress.hashCode();
    h += (h << 5) + locationName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Edge} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Edge")
        .omitNullValues()
        .add("identifier", identifier)
        .add("publicAddress", publicAddress)
        .add("locationName", locationName)
        .toString();
  }

  /**
   * POJO for JSON deserialization.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Edge", generator = "Immutables")
  static final class EdgeJson implements Edge {
    @Nullable EdgeId identifier;
    @Nullable String publicAddress;
    @Nullable String locationName;
    EdgeJson() {
    }

    @JsonProperty("identifier")
    public void setIdentifier(EdgeId identifier) {
      this.identifier = identifier;
    }

    @JsonProperty("publicAddress")
    public void setPublicAddress(String publicAddress) {
      this.publicAddress = publicAddress;
    }

    @JsonProperty("locationName")
    public void setLocationName(String locationName) {
      this.locationName = locationName;
    }

    @Override
    public EdgeId getIdentifier() { throw new UnsupportedOperationException(); }

    @Override
    public String getPublicAddress() { throw new UnsupportedOperationException(); }

    @Override
    public String getLocationName() { throw new UnsupportedOperationException(); }
  }

  /**
   * Construct a new immutable {@code Edge} instance.
   * @param json The deserialized JSON holder
   * @return An immutable Edge instance
   * @deprecated Do not use this constructor, and use a builder instead.
   * This constructor is only used by serialization frameworks.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEdge fromJson(EdgeJson json) {
    EdgeBuilder builder = ImmutableEdge.builder();
    if (json.identifier != null) {
      builder.setIdentifier(json.identifier);
    }
    if (json.publicAddress != null) {
      builder.setPublicAddress(json.publicAddress);
    }
    if (json.locationName != null) {
      builder.setLocationName(json.locationName);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Edge} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Edge instance
   */
  public static ImmutableEdge copyOf(Edge instance) {
    if (instance instanceof ImmutableEdge) {
      return (ImmutableEdge) instance;
    }
    return ImmutableEdge.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEdge ImmutableEdge}.
   * <pre>
   * ImmutableEdge.builder()
   *    .setIdentifier(EdgeId) // required {@link Edge#getIdentifier() identifier}
   *    .setPublicAddress(String) // required {@link Edge#getPublicAddress() publicAddress}
   *    .setLocationName(String) // required {@link Edge#getLocationName() locationName}
   *    .build();
   * </pre>
   * @return A new ImmutableEdge builder
   */
  public static EdgeBuilder builder() {
    return new EdgeBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableEdge ImmutableEdge}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code EdgeBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Edge", generator = "Immutables")
  @NotThreadSafe
  public static final class EdgeBuilder
      implements Edge.Builder {
    private static final long INIT_BIT_IDENTIFIER = 0x1L;
    private static final long INIT_BIT_PUBLIC_ADDRESS = 0x2L;
    private static final long INIT_BIT_LOCATION_NAME = 0x4L;
    private long initBits = 0x7L;

    private @Nullable EdgeId identifier;
    private @Nullable String publicAddress;
    private @Nullable String locationName;

    private EdgeBuilder() {}

    /**
     * Fill a builder with attribute values from the provided {@code Edge} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final EdgeBuilder from(Edge instance) {
      Objects.requireNonNull(instance, "instance");
      setIdentifier(instance.getIdentifier());
      setPublicAddress(instance.getPublicAddress());
      setLocationName(instance.getLocationName());
      return this;
    }

    /**
     * Initializes the value for the {@link Edge#getIdentifier() identifier} attribute.
     * @param identifier The value for identifier 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("identifier")
    public final EdgeBuilder setIdentifier(EdgeId identifier) {
      this.identifier = Objects.requireNonNull(identifier, "identifier");
      initBits &= ~INIT_BIT_IDENTIFIER;
      return this;
    }

    /**
     * Initializes the value for the {@link Edge#getPublicAddress() publicAddress} attribute.
     * @param publicAddress The value for publicAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("publicAddress")
    public final EdgeBuilder setPublicAddress(String publicAddress) {
      this.publicAddress = Objects.requireNonNull(publicAddress, "publicAddress");
      initBits &= ~INIT_BIT_PUBLIC_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link Edge#getLocationName() locationName} attribute.
     * @param locationName The value for locationName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("locationName")
    public final EdgeBuilder setLocationName(String locationName) {
      this.locationName = Objects.requireNonNull(locationName, "locationName");
      initBits &= ~INIT_BIT_LOCATION_NAME;
      return this;
    }

    @CanIgnoreReturnValue 
    public EdgeBuilder clear() {
      initBits = 0x7L;
      identifier = null;
      publicAddress = null;
      locationName = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEdge ImmutableEdge}.
     * @return An immutable instance of Edge
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEdge build() {
      if (initBits != 0) {
        throw new IllegalStateException(buildMissingAttributesMessage());
      }
      return new ImmutableEdge(
          identifier,
          publicAddress,
          locationName);
    }

    private String buildMissingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IDENTIFIER) != 0) attributes.add("identifier");
      if ((initBits & INIT_BIT_PUBLIC_ADDRESS) != 0) attributes.add("publicAddress");
      if ((initBits & INIT_BIT_LOCATION_NAME) != 0) attributes.add("locationName");
      return "Cannot build Edge, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
