package com.torronix.enterprise.coverage.upload;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "InputDebugData",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableInputDebugData implements InputDebugData {
  private final Diff sourcesDiff;
  private final Diff dependenciesDiff;
  private final Diff configsDiff;
  private final Diff resourcesDiff;
  private final Set<FilePathHash> affectedBuildInputs;
  private final Set<FilePathHash> affectedExternalInputs;
  private final Set<FilePathHash> affectedWorkspaceInputs;

  private ImmutableInputDebugData() {
    this.sourcesDiff = null;
    this.dependenciesDiff = null;
    this.configsDiff = null;
    this.resourcesDiff = null;
    this.affectedBuildInputs = null;
    this.affectedExternalInputs = null;
    this.affectedWorkspaceInputs = null;
  }

  private ImmutableInputDebugData(
      Diff sourcesDiff,
      Diff dependenciesDiff,
      Diff configsDiff,
      Diff resourcesDiff,
      Iterable<? extends FilePathHash> affectedBuildInputs,
      Iterable<? extends FilePathHash> affectedExternalInputs,
      Iterable<? extends FilePathHash> affectedWorkspaceInputs) {
    this.sourcesDiff = Objects.requireNonNull(sourcesDiff, "sourcesDiff");
    this.dependenciesDiff = Objects.requireNonNull(dependenciesDiff, "dependenciesDiff");
    this.configsDiff = Objects.requireNonNull(configsDiff, "configsDiff");
    this.resourcesDiff = Objects.requireNonNull(resourcesDiff, "resourcesDiff");
    this.affectedBuildInputs = createUnmodifiableSet(createSafeList(affectedBuildInputs, true, false));
    this.affectedExternalInputs = createUnmodifiableSet(createSafeList(affectedExternalInputs, true, false));
    this.affectedWorkspaceInputs = createUnmodifiableSet(createSafeList(affectedWorkspaceInputs, true, false));
  }

  private ImmutableInputDebugData(
      ImmutableInputDebugData.Builder builder) {
    this.sourcesDiff = builder.sourcesDiff;
    this.dependenciesDiff = builder.dependenciesDiff;
    this.configsDiff = builder.configsDiff;
    this.resourcesDiff = builder.resourcesDiff;
    this.affectedBuildInputs = createUnmodifiableSet(builder.affectedBuildInputs);
    this.affectedExternalInputs = createUnmodifiableSet(builder.affectedExternalInputs);
    this.affectedWorkspaceInputs = createUnmodifiableSet(builder.affectedWorkspaceInputs);
  }

  /**
   * Returns the value of the {@code sourcesDiff} attribute
   */
  @JsonProperty(value="sourcesDiff", required=true)
  @Override
  public Diff getSourcesDiff() {
    return sourcesDiff;
  }

  /**
   * Returns the value of the {@code dependenciesDiff} attribute
   */
  @JsonProperty(value="dependenciesDiff", required=true)
  @Override
  public Diff getDependenciesDiff() {
    return dependenciesDiff;
  }

  /**
   * Returns the value of the {@code configsDiff} attribute
   */
  @JsonProperty(value="configsDiff", required=true)
  @Override
  public Diff getConfigsDiff() {
    return configsDiff;
  }

  /**
   * Returns the value of the {@code resourcesDiff} attribute
   */
  @JsonProperty(value="resourcesDiff", required=true)
  @Override
  public Diff getResourcesDiff() {
    return resourcesDiff;
  }

  /**
   * Returns the value of the {@code affectedBuildInputs} attribute
   */
  @JsonProperty(value="affectedBuildInputs")
  @Override
  public Set<FilePathHash> getAffectedBuildInputs() {
    return affectedBuildInputs;
  }

  /**
   * Returns the value of the {@code affectedExternalInputs} attribute
   */
  @JsonProperty(value="affectedExternalInputs")
  @Override
  public Set<FilePathHash> getAffectedExternalInputs() {
    return affectedExternalInputs;
  }

  /**
   * Returns the value of the {@code affectedWorkspaceInputs} attribute
   */
  @JsonProperty(value="affectedWorkspaceInputs")
  @Override
  public Set<FilePathHash> getAffectedWorkspaceInputs() {
    return affectedWorkspaceInputs;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableInputDebugData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInputDebugData
        && equalsByValue((ImmutableInputDebugData) another);
  }

  private boolean equalsByValue(ImmutableInputDebugData another) {
    return sourcesDiff.equals(another.sourcesDiff)
        && dependenciesDiff.equals(another.dependenciesDiff)
        && configsDiff.equals(another.configsDiff)
        && resourcesDiff.equals(another.resourcesDiff)
        && affectedBuildInputs.equals(another.affectedBuildInputs)
        && affectedExternalInputs.equals(another.affectedExternalInputs)
        && affectedWorkspaceInputs.equals(another.affectedWorkspaceInputs);
  }

  /**
   * Computes a hash code from attributes: {@code sourcesDiff}, {@code dependenciesDiff}, {@code configsDiff}, {@code resourcesDiff}, {@code affectedBuildInputs}, {@code affectedExternalInputs}, {@code affectedWorkspaceInputs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sourcesDiff.hashCode();
    h += (h << 5) + dependenciesDiff.hashCode();
    h += (h << 5) + configsDiff.hashCode();
    h += (h << 5) + resourcesDiff.hashCode();
    h += (h << 5) + affectedBuildInputs.hashCode();
    h += (h << 5) + affectedExternalInputs.hashCode();
    h += (h << 5) + affectedWorkspaceInputs.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "InputDebugData{"
        + "sourcesDiff=" + sourcesDiff
        + ", dependenciesDiff=" + dependenciesDiff
        + ", configsDiff=" + configsDiff
        + ", resourcesDiff=" + resourcesDiff
        + ", affectedBuildInputs=" + affectedBuildInputs
        + ", affectedExternalInputs=" + affectedExternalInputs
        + ", affectedWorkspaceInputs=" + affectedWorkspaceInputs
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "InputDebugData", generator = "Immutables")
  static final class InputDebugDataJson implements InputDebugData {
    @JsonIgnore @Nullable Diff sourcesDiff;
    @JsonIgnore @Nullable Diff dependenciesDiff;
    @JsonIgnore @Nullable Diff configsDiff;
    @JsonIgnore @Nullable Diff resourcesDiff;
    @JsonIgnore @Nullable Set<FilePathHash> affectedBuildInputs = Collections.emptySet();
    @JsonIgnore @Nullable Set<FilePathHash> affectedExternalInputs = Collections.emptySet();
    @JsonIgnore @Nullable Set<FilePathHash> affectedWorkspaceInputs = Collections.emptySet();
    @JsonProperty(value="sourcesDiff", required=true)
    public void setSourcesDiff(Diff sourcesDiff) {
      this.sourcesDiff = sourcesDiff;
    }
    @JsonProperty(value="dependenciesDiff", required=true)
    public void setDependenciesDiff(Diff dependenciesDiff) {
      this.dependenciesDiff = dependenciesDiff;
    }
    @JsonProperty(value="configsDiff", required=true)
    public void setConfigsDiff(Diff configsDiff) {
      this.configsDiff = configsDiff;
    }
    @JsonProperty(value="resourcesDiff", required=true)
    public void setResourcesDiff(Diff resourcesDiff) {
      this.resourcesDiff = resourcesDiff;
    }
    @JsonProperty(value="affectedBuildInputs")
    public void setAffectedBuildInputs(Set<FilePathHash> affectedBuildInputs) {
      this.affectedBuildInputs = affectedBuildInputs;
    }
    @JsonProperty(value="affectedExternalInputs")
    public void setAffectedExternalInputs(Set<FilePathHash> affectedExternalInputs) {
      this.affectedExternalInputs = affectedExternalInputs;
    }
    @JsonProperty(value="affectedWorkspaceInputs")
    public void setAffectedWorkspaceInputs(Set<FilePathHash> affectedWorkspaceInputs) {
      this.affectedWorkspaceInputs = affectedWorkspaceInputs;
    }
    @Override
    public Diff getSourcesDiff() { throw new UnsupportedOperationException(); }
    @Override
    public Diff getDependenciesDiff() { throw new UnsupportedOperationException(); }
    @Override
    public Diff getConfigsDiff() { throw new UnsupportedOperationException(); }
    @Override
    public Diff getResourcesDiff() { throw new UnsupportedOperationException(); }
    @Override
    public Set<FilePathHash> getAffectedBuildInputs() { throw new UnsupportedOperationException(); }
    @Override
    public Set<FilePathHash> getAffectedExternalInputs() { throw new UnsupportedOperationException(); }
    @Override
    public Set<FilePathHash> getAffectedWorkspaceInputs() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableInputDebugData fromJson(InputDebugDataJson json) {
    Builder builder = builder();
    if (json.sourcesDiff != null) {
      builder.sourcesDiff(json.sourcesDiff);
    }
    if (json.dependenciesDiff != null) {
      builder.dependenciesDiff(json.dependenciesDiff);
    }
    if (json.configsDiff != null) {
      builder.configsDiff(json.configsDiff);
    }
    if (json.resourcesDiff != null) {
      builder.resourcesDiff(json.resourcesDiff);
    }
    if (json.affectedBuildInputs != null) {
      builder.addAllAffectedBuildInputs(json.affectedBuildInputs);
    }
    if (json.affectedExternalInputs != null) {
      builder.addAllAffectedExternalInputs(json.affectedExternalInputs);
    }
    if (json.affectedWorkspaceInputs != null) {
      builder.addAllAffectedWorkspaceInputs(json.affectedWorkspaceInputs);
    }
    return (ImmutableInputDebugData) builder.build();
  }

  /**
   * Creates an immutable instance of {@link InputDebugData}.
   * @param sourcesDiff The value for the {@code sourcesDiff} attribute
   * @param dependenciesDiff The value for the {@code dependenciesDiff} attribute
   * @param configsDiff The value for the {@code configsDiff} attribute
   * @param resourcesDiff The value for the {@code resourcesDiff} attribute
   * @param affectedBuildInputs The value for the {@code affectedBuildInputs} attribute
   * @param affectedExternalInputs The value for the {@code affectedExternalInputs} attribute
   * @param affectedWorkspaceInputs The value for the {@code affectedWorkspaceInputs} attribute
   * @return An immutable InputDebugData instance
   */
  public static InputDebugData of(Diff sourcesDiff, Diff dependenciesDiff, Diff configsDiff, Diff resourcesDiff, Set<FilePathHash> affectedBuildInputs, Set<FilePathHash> affectedExternalInputs, Set<FilePathHash> affectedWorkspaceInputs) {
    return of(sourcesDiff, dependenciesDiff, configsDiff, resourcesDiff, (Iterable<? extends FilePathHash>) affectedBuildInputs, (Iterable<? extends FilePathHash>) affectedExternalInputs, (Iterable<? extends FilePathHash>) affectedWorkspaceInputs);
  }

  /**
   * Creates an immutable instance of {@link InputDebugData}.
   * @param sourcesDiff The value for the {@code sourcesDiff} attribute
   * @param dependenciesDiff The value for the {@code dependenciesDiff} attribute
   * @param configsDiff The value for the {@code configsDiff} attribute
   * @param resourcesDiff The value for the {@code resourcesDiff} attribute
   * @param affectedBuildInputs The value for the {@code affectedBuildInputs} attribute
   * @param affectedExternalInputs The value for the {@code affectedExternalInputs} attribute
   * @param affectedWorkspaceInputs The value for the {@code affectedWorkspaceInputs} attribute
   * @return An immutable InputDebugData instance
   */
  public static InputDebugData of(Diff sourcesDiff, Diff dependenciesDiff, Diff configsDiff, Diff resourcesDiff, Iterable<? extends FilePathHash> affectedBuildInputs, Iterable<? extends FilePathHash> affectedExternalInputs, Iterable<? extends FilePathHash> affectedWorkspaceInputs) {
    return new ImmutableInputDebugData(sourcesDiff, dependenciesDiff, configsDiff, resourcesDiff, affectedBuildInputs, affectedExternalInputs, affectedWorkspaceInputs);
  }

  /**
   * Creates a builder for {@link ImmutableInputDebugData ImmutableInputDebugData}.
   * <pre>
   * ImmutableInputDebugData.builder()
   *    .sourcesDiff(com.torronix.enterprise.coverage.upload.InputDebugData.Diff) // required {@link InputDebugData#getSourcesDiff() sourcesDiff}
   *    .dependenciesDiff(com.torronix.enterprise.coverage.upload.InputDebugData.Diff) // required {@link InputDebugData#getDependenciesDiff() dependenciesDiff}
   *    .configsDiff(com.torronix.enterprise.coverage.upload.InputDebugData.Diff) // required {@link InputDebugData#getConfigsDiff() configsDiff}
   *    .resourcesDiff(com.torronix.enterprise.coverage.upload.InputDebugData.Diff) // required {@link InputDebugData#getResourcesDiff() resourcesDiff}
   *    .addAffectedBuildInputs|addAllAffectedBuildInputs(com.torronix.enterprise.coverage.upload.FilePathHash) // {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} elements
   *    .addAffectedExternalInputs|addAllAffectedExternalInputs(com.torronix.enterprise.coverage.upload.FilePathHash) // {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} elements
   *    .addAffectedWorkspaceInputs|addAllAffectedWorkspaceInputs(com.torronix.enterprise.coverage.upload.FilePathHash) // {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} elements
   *    .build();
   * </pre>
   * @return A new ImmutableInputDebugData builder
   */
  public static ImmutableInputDebugData.Builder builder() {
    return new ImmutableInputDebugData.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableInputDebugData ImmutableInputDebugData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  @Generated(from = "InputDebugData", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_SOURCES_DIFF = 0x1L;
    private static final long INIT_BIT_DEPENDENCIES_DIFF = 0x2L;
    private static final long INIT_BIT_CONFIGS_DIFF = 0x4L;
    private static final long INIT_BIT_RESOURCES_DIFF = 0x8L;
    private long initBits = 0xfL;

    private @Nullable Diff sourcesDiff;
    private @Nullable Diff dependenciesDiff;
    private @Nullable Diff configsDiff;
    private @Nullable Diff resourcesDiff;
    private List<FilePathHash> affectedBuildInputs = new ArrayList<FilePathHash>();
    private List<FilePathHash> affectedExternalInputs = new ArrayList<FilePathHash>();
    private List<FilePathHash> affectedWorkspaceInputs = new ArrayList<FilePathHash>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code InputDebugData} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(InputDebugData instance) {
      Objects.requireNonNull(instance, "instance");
      sourcesDiff(instance.getSourcesDiff());
      dependenciesDiff(instance.getDependenciesDiff());
      configsDiff(instance.getConfigsDiff());
      resourcesDiff(instance.getResourcesDiff());
      addAllAffectedBuildInputs(instance.getAffectedBuildInputs());
      addAllAffectedExternalInputs(instance.getAffectedExternalInputs());
      addAllAffectedWorkspaceInputs(instance.getAffectedWorkspaceInputs());
      return this;
    }

    /**
     * Initializes the value for the {@link InputDebugData#getSourcesDiff() sourcesDiff} attribute.
     * @param sourcesDiff The value for sourcesDiff 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="sourcesDiff", required=true)
    public final Builder sourcesDiff(Diff sourcesDiff) {
      this.sourcesDiff = Objects.requireNonNull(sourcesDiff, "sourcesDiff");
      initBits &= ~INIT_BIT_SOURCES_DIFF;
      return this;
    }

    /**
     * Initializes the value for the {@link InputDebugData#getDependenciesDiff() dependenciesDiff} attribute.
     * @param dependenciesDiff The value for dependenciesDiff 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="dependenciesDiff", required=true)
    public final Builder dependenciesDiff(Diff dependenciesDiff) {
      this.dependenciesDiff = Objects.requireNonNull(dependenciesDiff, "dependenciesDiff");
      initBits &= ~INIT_BIT_DEPENDENCIES_DIFF;
      return this;
    }

    /**
     * Initializes the value for the {@link InputDebugData#getConfigsDiff() configsDiff} attribute.
     * @param configsDiff The value for configsDiff 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="configsDiff", required=true)
    public final Builder configsDiff(Diff configsDiff) {
      this.configsDiff = Objects.requireNonNull(configsDiff, "configsDiff");
      initBits &= ~INIT_BIT_CONFIGS_DIFF;
      return this;
    }

    /**
     * Initializes the value for the {@link InputDebugData#getResourcesDiff() resourcesDiff} attribute.
     * @param resourcesDiff The value for resourcesDiff 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="resourcesDiff", required=true)
    public final Builder resourcesDiff(Diff resourcesDiff) {
      this.resourcesDiff = Objects.requireNonNull(resourcesDiff, "resourcesDiff");
      initBits &= ~INIT_BIT_RESOURCES_DIFF;
      return this;
    }

    /**
     * Adds one element to {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
     * @param element A affectedBuildInputs element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAffectedBuildInputs(FilePathHash element) {
      this.affectedBuildInputs.add(Objects.requireNonNull(element, "affectedBuildInputs element"));
      return this;
    }

    /**
     * Adds elements to {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
     * @param elements An array of affectedBuildInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAffectedBuildInputs(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.affectedBuildInputs.add(Objects.requireNonNull(element, "affectedBuildInputs element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
     * @param elements An iterable of affectedBuildInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="affectedBuildInputs")
    public final Builder affectedBuildInputs(Iterable<? extends FilePathHash> elements) {
      this.affectedBuildInputs.clear();
      return addAllAffectedBuildInputs(elements);
    }

    /**
     * Adds elements to {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
     * @param elements An iterable of affectedBuildInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllAffectedBuildInputs(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.affectedBuildInputs.add(Objects.requireNonNull(element, "affectedBuildInputs element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
     * @param element A affectedExternalInputs element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAffectedExternalInputs(FilePathHash element) {
      this.affectedExternalInputs.add(Objects.requireNonNull(element, "affectedExternalInputs element"));
      return this;
    }

    /**
     * Adds elements to {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
     * @param elements An array of affectedExternalInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAffectedExternalInputs(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.affectedExternalInputs.add(Objects.requireNonNull(element, "affectedExternalInputs element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
     * @param elements An iterable of affectedExternalInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="affectedExternalInputs")
    public final Builder affectedExternalInputs(Iterable<? extends FilePathHash> elements) {
      this.affectedExternalInputs.clear();
      return addAllAffectedExternalInputs(elements);
    }

    /**
     * Adds elements to {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
     * @param elements An iterable of affectedExternalInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllAffectedExternalInputs(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.affectedExternalInputs.add(Objects.requireNonNull(element, "affectedExternalInputs element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
     * @param element A affectedWorkspaceInputs element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAffectedWorkspaceInputs(FilePathHash element) {
      this.affectedWorkspaceInputs.add(Objects.requireNonNull(element, "affectedWorkspaceInputs element"));
      return this;
    }

    /**
     * Adds elements to {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
     * @param elements An array of affectedWorkspaceInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAffectedWorkspaceInputs(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.affectedWorkspaceInputs.add(Objects.requireNonNull(element, "affectedWorkspaceInputs element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
     * @param elements An iterable of affectedWorkspaceInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="affectedWorkspaceInputs")
    public final Builder affectedWorkspaceInputs(Iterable<? extends FilePathHash> elements) {
      this.affectedWorkspaceInputs.clear();
      return addAllAffectedWorkspaceInputs(elements);
    }

    /**
     * Adds elements to {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
     * @param elements An iterable of affectedWorkspaceInputs elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllAffectedWorkspaceInputs(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.affectedWorkspaceInputs.add(Objects.requireNonNull(element, "affectedWorkspaceInputs element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableInputDebugData ImmutableInputDebugData}.
     * @return An immutable instance of InputDebugData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public InputDebugData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableInputDebugData(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_SOURCES_DIFF) != 0) attributes.add("sourcesDiff");
      if ((initBits & INIT_BIT_DEPENDENCIES_DIFF) != 0) attributes.add("dependenciesDiff");
      if ((initBits & INIT_BIT_CONFIGS_DIFF) != 0) attributes.add("configsDiff");
      if ((initBits & INIT_BIT_RESOURCES_DIFF) != 0) attributes.add("resourcesDiff");
      return "Cannot build InputDebugData, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>(size);
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> createUnmodifiableSet(List<? extends T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
