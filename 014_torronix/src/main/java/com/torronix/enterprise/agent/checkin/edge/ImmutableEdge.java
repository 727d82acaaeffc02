package com.torronix.enterprise.agent.checkin.edge;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.google.common.base.MoreObjects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Edge}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEdge.builder()}.
 */
@Generated(from = "Edge", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableEdge implements Edge {
  private final String identifier;
  private final String locationName;
  private final URI publicAddress;

  private ImmutableEdge(String identifier, String locationName, URI publicAddress) {
    this.identifier = identifier;
    this.locationName = locationName;
    this.publicAddress = publicAddress;
  }

  /**
   * @return The value of the {@code identifier} attribute
   */
  @JsonProperty(value = "identifier", required = true)
  @Override
  public String getIdentifier() {
    return identifier;
  }

  /**
   * @return The value of the {@code locationName} attribute
   */
  @JsonProperty(value = "locationName", required = true)
  @Override
  public String getLocationName() {
    return locationName;
  }

  /**
   * @return The value of the {@code publicAddress} attribute
   */
  @JsonProperty(value = "publicAddress", required = true)
  @Override
  public URI getPublicAddress() {
    return publicAddress;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEdge} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdge
        && isEqualTo((ImmutableEdge) another);
  }

  private boolean isEqualTo(ImmutableEdge another) {
    return identifier.equals(another.identifier)
        && locationName.equals(another.locationName)
        && publicAddress.equals(another.publicAddress);
  }

  /**
   * Computes a hash code from attributes: {@code identifier}, {@code locationName}, {@code publicAddress}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + identifier.hashCode();
    h += (h << 5) + locationName.hashCode();
    h += (h << 5) + publicAddress.hashCode();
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
        .add("locationName", locationName)
        .add("publicAddress", publicAddress)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "Edge", generator = "Immutables")
  static final class EdgeJson implements Edge {
    @JsonIgnore
    @Nullable String identifier;
    @JsonIgnore
    @Nullable String locationName;
    @JsonIgnore
    @Nullable URI publicAddress;
    @JsonProperty(value = "identifier", required = true)
    public void setIdentifier(String identifier) {
      this.identifier = identifier;
    }
    @JsonProperty(value = "locationName", required = true)
    public void setLocationName(String locationName) {
      this.locationName = locationName;
    }
    @JsonProperty(value = "publicAddress", required = true)
    public void setPublicAddress(URI publicAddress) {
      this.publicAddress = publicAddress;
    }
    @Override
    public String getIdentifier() { throw new UnsupportedOperationException(); }
    @Override
    public String getLocationName() { throw new UnsupportedOperationException(); }
    @Override
    public URI getPublicAddress() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableEdge fromJson(EdgeJson json) {
    EdgeBuilder builder = ImmutableEdge.builder();
    if (json.identifier != null) {
      builder.setIdentifier(json.identifier);
    }
    if (json.locationName != null) {
      builder.setLocationName(json.locationName);
    }
    if (json.publicAddress != null) {
      builder.setPublicAddress(json.publicAddress);
    }
    return builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableEdge ImmutableEdge}.
   * <pre>
   * ImmutableEdge.builder()
   *    .setIdentifier(String) // required {@link Edge#getIdentifier() identifier}
   *    .setLocationName(String) // required {@link Edge#getLocationName() locationName}
   *    .setPublicAddress(java.net.URI) // required {@link Edge#getPublicAddress() publicAddress}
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
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Edge", generator = "Immutables")
  public static final class EdgeBuilder {
    private static final long INIT_BIT_IDENTIFIER = 0x1L;
    private static final long INIT_BIT_LOCATION_NAME = 0x2L;
    private static final long INIT_BIT_PUBLIC_ADDRESS = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String identifier;
    private @Nullable String locationName;
    private @Nullable URI publicAddress;

    private EdgeBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Edge} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final EdgeBuilder from(Edge instance) {
      Objects.requireNonNull(instance, "instance");
      setIdentifier(instance.getIdentifier());
      setLocationName(instance.getLocationName());
      setPublicAddress(instance.getPublicAddress());
      return this;
    }

    /**
     * Initializes the value for the {@link Edge#getIdentifier() identifier} attribute.
     * @param identifier The value for identifier 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "identifier", required = true)
    public final EdgeBuilder setIdentifier(String identifier) {
      this.identifier = Objects.requireNonNull(identifier, "identifier");
      initBits &= ~INIT_BIT_IDENTIFIER;
      return this;
    }

    /**
     * Initializes the value for the {@link Edge#getLocationName() locationName} attribute.
     * @param locationName The value for locationName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "locationName", required = true)
    public final EdgeBuilder setLocationName(String locationName) {
      this.locationName = Objects.requireNonNull(locationName, "locationName");
      initBits &= ~INIT_BIT_LOCATION_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Edge#getPublicAddress() publicAddress} attribute.
     * @param publicAddress The value for publicAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "publicAddress", required = true)
    public final EdgeBuilder setPublicAddress(URI publicAddress) {
      this.publicAddress = Objects.requireNonNull(publicAddress, "publicAddress");
      initBits &= ~INIT_BIT_PUBLIC_ADDRESS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEdge ImmutableEdge}.
     * @return An immutable instance of Edge
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEdge build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEdge(identifier, locationName, publicAddress);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IDENTIFIER) != 0) attributes.add("identifier");
      if ((initBits & INIT_BIT_LOCATION_NAME) != 0) attributes.add("locationName");
      if ((initBits & INIT_BIT_PUBLIC_ADDRESS) != 0) attributes.add("publicAddress");
      return "Cannot build Edge, some of required attributes are not set " + attributes;
    }
  }
}
