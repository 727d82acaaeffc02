package com.torronix.enterprise.agent.checkin.response;

import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CheckinResponse}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCheckinResponse.builder()}.
 */
@Generated(from = "BuildAgentCheckinResponse", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableCheckinResponse implements CheckinResponse {
  private final Edge userPreferredEdge;
  private final List<Edge> availableEdges;

  private ImmutableCheckinResponse() {
    this.userPreferredEdge = null;
    this.availableEdges = null;
  }

  private ImmutableCheckinResponse(CheckinResponseBuilder builder) {
    this.userPreferredEdge = builder.userPreferredEdge;
    this.availableEdges = copyList(true, builder.availableEdges);
  }

  /**
   * @return The value of the {@code userPreferredEdge} attribute
   */
  @JsonProperty("userPreferredEdge")
  @Override
  public Edge getUserPreferredEdge() {
    return userPreferredEdge;
  }

  /**
   * @return The value of the {@code availableEdges} attribute
   */
  @JsonProperty("availableEdges")
  @Override
  public List<Edge> getAvailableEdges() {
    return availableEdges;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCheckinResponse} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCheckinResponse
        && isEqualTo((ImmutableCheckinResponse) another);
  }

  private boolean isEqualTo(ImmutableCheckinResponse another) {
    return Objects.equals(userPreferredEdge, another.userPreferredEdge)
        && availableEdges.equals(another.availableEdges);
  }

  /**
   * Computes a hash code from attributes: {@code userPreferredEdge}, {@code availableEdges}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(userPreferredEdge);
    h += (h << 5) + availableEdges.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildAgentCheckinResponse} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "BuildAgentCheckinResponse"
        + "{userPreferredEdge=" + userPreferredEdge
        + ", availableEdges=" + availableEdges
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildAgentCheckinResponse", generator = "Immutables")
  static final class CheckinResponseJson implements CheckinResponse {
    @JsonIgnore
    @Nullable Edge userPreferredEdge;
    @JsonIgnore
    @Nullable List<Edge> availableEdges = Collections.emptyList();
    @JsonProperty("userPreferredEdge")
    public void setUserPreferredEdge(Edge userPreferredEdge) {
      this.userPreferredEdge = userPreferredEdge;
    }
    @JsonProperty("availableEdges")
    public void setAvailableEdges(List<Edge> availableEdges) {
      this.availableEdges = availableEdges;
    }
    @Override
    public Edge getUserPreferredEdge() { throw new UnsupportedOperationException(); }
    @Override
    public List<Edge> getAvailableEdges() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableCheckinResponse fromJson(CheckinResponseJson json) {
    CheckinResponseBuilder builder = ImmutableCheckinResponse.builder();
    if (json.userPreferredEdge != null) {
      builder.setUserPreferredEdge(json.userPreferredEdge);
    }
    if (json.availableEdges != null) {
      builder.addAvailableEdges(json.availableEdges);
    }
    return (ImmutableCheckinResponse) builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableCheckinResponse ImmutableCheckinResponse}.
   * @return A new ImmutableCheckinResponse builder
   */
  public static CheckinResponseBuilder builder() {
    return new CheckinResponseBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableCheckinResponse ImmutableCheckinResponse}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildAgentCheckinResponse", generator = "Immutables")
  public static final class CheckinResponseBuilder {
    private @Nullable Edge userPreferredEdge;
    private List<Edge> availableEdges = new ArrayList<Edge>();

    private CheckinResponseBuilder() {
    }

    /**
     * Initializes the value for the {@link CheckinResponse#getUserPreferredEdge() userPreferredEdge} attribute.
     * @param userPreferredEdge The value for userPreferredEdge (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("userPreferredEdge")
    public final CheckinResponseBuilder setUserPreferredEdge(@Nullable Edge userPreferredEdge) {
      this.userPreferredEdge = userPreferredEdge;
      return this;
    }

    /**
     * Adds elements to {@link CheckinResponse#getAvailableEdges() availableEdges} list.
     * @param elements An iterable of availableEdges elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final CheckinResponseBuilder addAvailableEdges(Iterable<? extends Edge> elements) {
      for (Edge element : elements) {
        this.availableEdges.add(Objects.requireNonNull(element, "availableEdges element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableCheckinResponse ImmutableCheckinResponse}.
     * @return An immutable instance of BuildAgentCheckinResponse
     */
    public CheckinResponse build() {
      return new ImmutableCheckinResponse(this);
    }
  }

  private static <T> List<T> copyList(boolean useSharedCollection, List<? extends T> iterable) {
    switch (iterable.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(iterable.get(0));
    default:
      if (useSharedCollection) {
        return Collections.unmodifiableList(new ArrayList<>(iterable));
      } else {
        if (iterable instanceof ArrayList<?>) {
          ((ArrayList<?>) iterable).trimToSize();
        }
        return Collections.unmodifiableList(iterable);
      }
    }
  }
}
