package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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

/**
 * Immutable implementation of {@link EdgeConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEdgeConfig.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "EdgeConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableEdgeConfig
    implements EdgeConfig {
  private final ImmutableList<Edge> edges;
  private final ImmutableList<HashedSecret> registrationKeys;
  private final String develocityLocationName;

  private ImmutableEdgeConfig(EdgeConfigBuilder builder) {
    this.edges = ImmutableList.copyOf(buildEdges(builder.edgeBuilders.build()));
    this.registrationKeys = builder.registrationKeys.build();
    this.develocityLocationName = builder.develocityLocationName != null
        ? builder.develocityLocationName
        : Objects.requireNonNull(EdgeConfig.super.getDevelocityLocationName(), "develocityLocationName");
  }

  private ImmutableEdgeConfig(
      ImmutableList<Edge> edges,
      ImmutableList<HashedSecret> registrationKeys,
      String develocityLocationName) {
    this.edges = edges;
    this.registrationKeys = registrationKeys;
    this.develocityLocationName = develocityLocationName;
  }

  /**
   * @return The value of the {@code edges} attribute
   */
  @JsonProperty("edges")
  public ImmutableList<Edge> getEdgeList() {
    return edges;
  }

  /**
   * @return The value of the {@code registrationKeys} attribute
   */
  @JsonProperty("registrationKeys")
  public ImmutableList<HashedSecret> getRegistrationKeyList() {
    return registrationKeys;
  }

  /**
   * @return The value of the {@code develocityLocationName} attribute
   */
  @Override
  @JsonProperty("develocityLocationName")
  public String getDevelocityLocationName() {
    return develocityLocationName;
  }

  /**
   * Copy current immutable object with elements that replace content of {@link EdgeConfig#getEdges() edges}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeConfig withEdges(Edge... elements) {
    ImmutableList<Edge> newValue = ImmutableList.copyOf(elements);
    return new ImmutableEdgeConfig(newValue, this.registrationKeys, this.develocityLocationName);
  }

  /**
   * Copy current immutable object with elements that replace content of {@link EdgeConfig#getEdges() edges}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of edges elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeConfig withEdges(Iterable<? extends Edge> elements) {
    if (this.edges == elements) return this;
    ImmutableList<Edge> newValue = ImmutableList.copyOf(elements);
    return new ImmutableEdgeConfig(newValue, this.registrationKeys, this.develocityLocationName);
  }

  /**
   * Copy current immutable object with elements that replace content of {@link EdgeConfig#getRegistrationKeys() registrationKeys}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeConfig withRegistrationKeys(HashedSecret... elements) {
    ImmutableList<HashedSecret> newValue = ImmutableList.copyOf(elements);
    return new ImmutableEdgeConfig(this.edges, newValue, this.develocityLocationName);
  }

  /**
   * Copy current immutable object with elements that replace content of {@link EdgeConfig#getRegistrationKeys() registrationKeys}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of registrationKeys elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeConfig withRegistrationKeys(Iterable<? extends HashedSecret> elements) {
    if (this.registrationKeys == elements) return this;
    ImmutableList<HashedSecret> newValue = ImmutableList.copyOf(elements);
    return new ImmutableEdgeConfig(this.edges, newValue, this.develocityLocationName);
  }

  /**
   * Copy current immutable object by setting a value for the {@link EdgeConfig#getDevelocityLocationName() develocityLocationName} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for develocityLocationName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeConfig withDevelocityLocationName(String value) {
    String newValue = Objects.requireNonNull(value, "develocityLocationName");
    if (this.develocityLocationName.equals(newValue)) return this;
    return new ImmutableEdgeConfig(this.edges, this.registrationKeys, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEdgeConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdgeConfig
        && equalTo(0, (ImmutableEdgeConfig) another);
  }

  private boolean equalTo(
      @SuppressWarnings("unused") int synthetic,
      ImmutableEdgeConfig another) {
    return edges.equals(another.edges)
        && registrationKeys.equals(another.registrationKeys)
        && develocityLocationName.equals(another.develocityLocationName);
  }

  /**
   * Computes a hash code from attributes: {@code edges}, {@code registrationKeys}, {@code develocityLocationName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + edges.hashCode();
    h += (h << 5) + registrationKeys.hashCode();
    h += (h << 5) + develocityLocationName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EdgeConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EdgeConfig")
        .omitNullValues()
        .add("edges", edges)
        .add("registrationKeys", registrationKeys)
        .add("develocityLocationName", develocityLocationName)
        .toString();
  }

  /**
   * Construct a new immutable {@code EdgeConfig} instance.
   * @param json The deserialized JSON holder
   * @return An immutable instance of EdgeConfig
   * @deprecated Do not use this constructor, and use a builder instead.
   * This constructor is only used by serialization frameworks.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEdgeConfig fromJson(EdgeConfigJson json) {
    EdgeConfigBuilder builder = ImmutableEdgeConfig.builder();
    if (json.edges != null) {
      builder.addAllEdges(json.edges);
    }
    if (json.registrationKeys != null) {
      builder.addAllRegistrationKeys(json.registrationKeys);
    }
    if (json.develocityLocationName != null) {
      builder.setDevelocityLocationName(json.develocityLocationName);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link EdgeConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EdgeConfig instance
   */
  public static ImmutableEdgeConfig copyOf(EdgeConfig instance) {
    if (instance instanceof ImmutableEdgeConfig) {
      return (ImmutableEdgeConfig) instance;
    }
    return ImmutableEdgeConfig.builder()
        .mergeFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEdgeConfig ImmutableEdgeConfig}.
   * @return A new ImmutableEdgeConfig builder
   */
  public static EdgeConfigBuilder builder() {
    return new EdgeConfigBuilder();
  }

  @Nullable
  private static ImmutableEdge buildEdge(@Nullable EdgeBuilder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  @Nullable
  private static ImmutableEdge toImmutableEdge(@Nullable Edge instance) {
    if (instance == null) return null;
    return ImmutableEdge.builder().mergeFrom(instance).build();
  }

  @Nullable
  private static EdgeBuilder toEdgeBuilder(@Nullable Edge instance) {
    if (instance == null) return null;
    return ImmutableEdge.builder().mergeFrom(instance);
  }

  private static List<Edge> buildEdges(Iterable<? extends EdgeBuilder> builders) {
    ImmutableList.Builder<Edge> builder;
    if (builders instanceof Collection<?>) {
      int l = ((Collection<?>) builders).size();
      if (l == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(l);
    } else {
      builder = ImmutableList.builder();
    }
    for (EdgeBuilder b: builders) {
      builder.add(b.build());
    }
    return builder.build();
  }

  private static List<Edge> buildEdges(EdgeBuilder... builders) {
    if (builders.length == 0) return Collections.emptyList();
    ImmutableList.Builder<Edge> builder = ImmutableList.builderWithExpectedSize(builders.length);
    for (EdgeBuilder b: builders) {
      builder.add(b.build());
    }
    return builder.build();
  }

  private static List<EdgeBuilder> toEdgeBuilders(Iterable<? extends ImmutableEdge> instances) {
    ImmutableList.Builder<EdgeBuilder> builder;
    if (instances instanceof Collection<?>) {
      int l = ((Collection<?>) instances).size();
      if (l == 0) return Collections.emptyList();
      builder = ImmutableList.builderWithExpectedSize(l);
    } else {
      builder = ImmutableList.builder();
    }
    for (ImmutableEdge i: instances) {
      builder.add(ImmutableEdge.builder().mergeFrom(i));
    }
    return builder.build();
  }

  private static List<EdgeBuilder> toEdgeBuilders(ImmutableEdge... instances) {
    if (instances.length == 0) return Collections.emptyList();
    ImmutableList.Builder<EdgeBuilder> builder = ImmutableList.builderWithExpectedSize(instances.length);
    for (ImmutableEdge i: instances) {
      builder.add(ImmutableEdge.builder().mergeFrom(i));
    }
    return builder.build();
  }

  @Override
  @JsonProperty("registrationKeys")
  public List<HashedSecret> getRegistrationKeys() {
    return getRegistrationKeyList();
  }

  @Override
  @JsonProperty("edges")
  public List<Edge> getEdges() {
    return getEdgeList();
  }

  /**
   * Builds instances of type {@link ImmutableEdgeConfig ImmutableEdgeConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code EdgeConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EdgeConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class EdgeConfigBuilder
      implements EdgeConfig.EdgeConfigBuilder {
    private ImmutableList.Builder<EdgeBuilder> edgeBuilders = ImmutableList.builder();
    private ImmutableList.Builder<HashedSecret> registrationKeys = ImmutableList.builder();
    private @Nullable String develocityLocationName;

    private EdgeConfigBuilder() {}

    /**
     * Fill a builder with attribute values from the provided {@code EdgeConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder mergeFrom(EdgeConfig instance) {
      Objects.requireNonNull(instance, "instance");
      addAllEdges(instance.getEdges());
      addAllRegistrationKeys(instance.getRegistrationKeys());
      setDevelocityLocationName(instance.getDevelocityLocationName());
      return this;
    }

    /**
     * Adds one element to {@link EdgeConfig#getEdges() edges} list.
     * @param element A edges element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addEdge(Edge element) {
      ImmutableEdge instance = toImmutableEdge(element);
      edgeBuilders.add(ImmutableEdge.builder().mergeFrom(instance));
      return this;
    }

    /**
     * Adds one element to {@link EdgeConfig#getEdges() edges} list.
     * @param elements An array of edges elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addEdges(Edge... elements) {
      for (Edge instance: elements) {
        ImmutableEdge i = toImmutableEdge(instance);
        edgeBuilders.add(ImmutableEdge.builder().mergeFrom(Objects.requireNonNull(i, "edges element")));
      }
      return this;
    }

    @CanIgnoreReturnValue
    public final EdgeBuilder addEdgeBuilder() {
      EdgeBuilder builder = ImmutableEdge.builder();
      edgeBuilders.add(builder);
      return builder;
    }

    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addEdgeBuilders(EdgeBuilder... elements) {
      for (EdgeBuilder builder: elements) {
        edgeBuilders.add(Objects.requireNonNull(builder, "edges element"));
      }
      return this;
    }

    public final List<EdgeBuilder> getEdgeBuilders() {
      return edgeBuilders.build();
    }

    /**
     * Sets or replaces all elements for {@link EdgeConfig#getEdges() edges} list.
     * @param elements An iterable of edges elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("edges")
    public final EdgeConfigBuilder setEdges(Iterable<? extends Edge> elements) {
      edgeBuilders = ImmutableList.builder();
      return addAllEdges(elements);
    }

    /**
     * Adds elements to {@link EdgeConfig#getEdges() edges} list.
     * @param elements An iterable of edges elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addAllEdges(Iterable<? extends Edge> elements) {

      for (Edge instance: elements) {
        ImmutableEdge i = toImmutableEdge(instance);
        edgeBuilders.add(ImmutableEdge.builder().mergeFrom(Objects.requireNonNull(i, "edges element")));
      }
      return this;
    }

    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addAllEdgeBuilders(Iterable<EdgeBuilder> elements) {

      for (EdgeBuilder builder: elements) {
        edgeBuilders.add(Objects.requireNonNull(builder, "edges element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link EdgeConfig#getRegistrationKeys() registrationKeys} list.
     * @param element A registrationKeys element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addRegistrationKey(HashedSecret element) {
      registrationKeys.add(element);
      return this;
    }

    /**
     * Adds one element to {@link EdgeConfig#getRegistrationKeys() registrationKeys} list.
     * @param elements An array of registrationKeys elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addRegistrationKeys(HashedSecret... elements) {
      registrationKeys.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link EdgeConfig#getRegistrationKeys() registrationKeys} list.
     * @param elements An iterable of registrationKeys elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("registrationKeys")
    public final EdgeConfigBuilder setRegistrationKeys(Iterable<? extends HashedSecret> elements) {
      registrationKeys = ImmutableList.builder();
      return addAllRegistrationKeys(elements);
    }

    /**
     * Adds elements to {@link EdgeConfig#getRegistrationKeys() registrationKeys} list.
     * @param elements An iterable of registrationKeys elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final EdgeConfigBuilder addAllRegistrationKeys(Iterable<? extends HashedSecret> elements) {
      registrationKeys.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeConfig#getDevelocityLocationName() develocityLocationName} attribute.
     * @param develocityLocationName The value for develocityLocationName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("develocityLocationName")
    public final EdgeConfigBuilder setDevelocityLocationName(String develocityLocationName) {
      this.develocityLocationName =
          Objects.requireNonNull(develocityLocationName, "develocityLocationName");
      return this;
    }

    @CanIgnoreReturnValue 
    public EdgeConfigBuilder clear() {
      edgeBuilders = ImmutableList.builder();
      registrationKeys = ImmutableList.builder();
      develocityLocationName = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEdgeConfig ImmutableEdgeConfig}.
     * @return An immutable instance of EdgeConfig
     */
    public ImmutableEdgeConfig build() {
      return new ImmutableEdgeConfig(this);
    }

    @Nullable
    private static ImmutableEdge buildEdge(@Nullable EdgeBuilder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    @Nullable
    private static ImmutableEdge toImmutableEdge(@Nullable Edge instance) {
      if (instance == null) return null;
      return ImmutableEdge.builder().mergeFrom(instance).build();
    }

    @Nullable
    private static EdgeBuilder toEdgeBuilder(@Nullable Edge instance) {
      if (instance == null) return null;
      return ImmutableEdge.builder().mergeFrom(instance);
    }

    private static List<Edge> buildEdges(Iterable<? extends EdgeBuilder> builders) {
      ImmutableList.Builder<Edge> builder;
      if (builders instanceof Collection<?>) {
        int l = ((Collection<?>) builders).size();
        if (l == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(l);
      } else {
        builder = ImmutableList.builder();
      }
      for (EdgeBuilder b: builders) {
        builder.add(b.build());
      }
      return builder.build();
    }

    private static List<Edge> buildEdges(EdgeBuilder... builders) {
      if (builders.length == 0) return Collections.emptyList();
      ImmutableList.Builder<Edge> builder = ImmutableList.builderWithExpectedSize(builders.length);
      for (EdgeBuilder b: builders) {
        builder.add(b.build());
      }
      return builder.build();
    }

    private static List<EdgeBuilder> toEdgeBuilders(Iterable<? extends ImmutableEdge> instances) {
      ImmutableList.Builder<EdgeBuilder> builder;
      if (instances instanceof Collection<?>) {
        int l = ((Collection<?>) instances).size();
        if (l == 0) return Collections.emptyList();
        builder = ImmutableList.builderWithExpectedSize(l);
      } else {
        builder = ImmutableList.builder();
      }
      for (ImmutableEdge i: instances) {
        builder.add(ImmutableEdge.builder().mergeFrom(i));
      }
      return builder.build();
    }

    private static List<EdgeBuilder> toEdgeBuilders(ImmutableEdge... instances) {
      if (instances.length == 0) return Collections.emptyList();
      ImmutableList.Builder<EdgeBuilder> builder = ImmutableList.builderWithExpectedSize(instances.length);
      for (ImmutableEdge i: instances) {
        builder.add(ImmutableEdge.builder().mergeFrom(i));
      }
      return builder.build();
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * POJO for JSON deserialization.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EdgeConfig", generator = "Immutables")
  static final class EdgeConfigJson implements EdgeConfig {
    @Nullable List<Edge> edges = ImmutableList.of();
    @Nullable List<HashedSecret> registrationKeys = ImmutableList.of();
    @Nullable String develocityLocationName;
    EdgeConfigJson() {
    }

    @JsonProperty("edges")
    public void setEdges(List<Edge> edges) {
      this.edges = edges;
    }

    @JsonProperty("registrationKeys")
    public void setRegistrationKeys(List<HashedSecret> registrationKeys) {
      this.registrationKeys = registrationKeys;
    }

    @JsonProperty("develocityLocationName")
    public void setDevelocityLocationName(String develocityLocationName) {
      this.develocityLocationName = develocityLocationName;
    }

    @Override
    public List<Edge> getEdges() { throw new UnsupportedOperationException(); }

    @Override
    public List<HashedSecret> getRegistrationKeys() { throw new UnsupportedOperationException(); }

    @Override
    public String getDevelocityLocationName() { throw new UnsupportedOperationException(); }
  }

}
