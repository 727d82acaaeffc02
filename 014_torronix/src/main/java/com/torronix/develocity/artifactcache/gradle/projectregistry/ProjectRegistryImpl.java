package com.torronix.develocity.artifactcache.gradle.projectregistry;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonInclude;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)

@Generated(from = "ProjectRegistry_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ProjectRegistryImpl implements ProjectRegistry_1 {
  private final String rootPath;
  private final List<String> includedBuilds;

  private ProjectRegistryImpl() {
    this.rootPath = null;
    this.includedBuilds = null;
  }

  private ProjectRegistryImpl(ProjectRegistryBuilder builder) {
    this.rootPath = builder.rootPath;
    this.includedBuilds = copyList(true, builder.includedBuilds);
  }

  /**
   * @return The value of the {@code rootPath} attribute
   */
  @JsonProperty(value = "rootPath", required = true)
  @Override
  public String getRootPath() {
    return rootPath;
  }

  /**
   * @return The value of the {@code includedBuilds} attribute
   */
  @JsonProperty("includedBuilds")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Override
  public List<String> getIncludedBuilds() {
    return includedBuilds;
  }

  /**
   * This instance is equal to all instances of {@code ProjectRegistryImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ProjectRegistryImpl
        && isEqualTo((ProjectRegistryImpl) another);
  }

  private boolean isEqualTo(ProjectRegistryImpl another) {
    return rootPath.equals(another.rootPath)
        && includedBuilds.equals(another.includedBuilds);
  }

  /**
   * Computes a hash code from attributes: {@code rootPath}, {@code includedBuilds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + rootPath.hashCode();
    h += (h << 5) + includedBuilds.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ProjectRegistry_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ProjectRegistry_1{"
        + "rootPath=" + rootPath
        + ", includedBuilds=" + includedBuilds
        + "}";
  }

  /**
   * Jackson deserialization stub that collects the attribute values before the immutable object is built.
   */
  @Deprecated
  @JsonDeserialize

  @Generated(from = "ProjectRegistry_1", generator = "Immutables")
  static final class ProjectRegistryJson implements ProjectRegistry_1 {

    @JsonIgnore
    @Nullable
    String rootPath;

    @JsonIgnore
    @Nullable
    List<String> includedBuilds = Collections.emptyList();

    @JsonProperty(value = "rootPath", required = true)
    public void setRootPath(String rootPath) {
      this.rootPath = rootPath;
    }

    @JsonProperty("includedBuilds")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public void setIncludedBuilds(List<String> includedBuilds) {
      this.includedBuilds = includedBuilds;
    }

    @Override
    public String getRootPath() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getIncludedBuilds() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ProjectRegistryImpl fromJson(ProjectRegistryJson json) {
    ProjectRegistryBuilder builder = ProjectRegistryImpl.builder();
    if (json.rootPath != null) {
      builder.setRootPath(json.rootPath);
    }
    if (json.includedBuilds != null) {
      builder.addIncludedBuilds(json.includedBuilds);
    }
    return (ProjectRegistryImpl) builder.build();
  }

  /**
   * Runs the {@code @Value.Check} method on a newly built instance.
   * @param instance The instance to validate
   * @return A valid instance
   */
  private static ProjectRegistryImpl validate(ProjectRegistryImpl instance) {
    return (ProjectRegistryImpl) instance.normalize();
  }

  /**
   * Creates a builder for {@link ProjectRegistryImpl}.
   * @return A new ProjectRegistry_1 builder
   */
  public static ProjectRegistryBuilder builder() {
    return new ProjectRegistryBuilder();
  }

  /**
   * Builds instances of type {@link ProjectRegistryImpl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ProjectRegistryBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ProjectRegistry_1", generator = "Immutables")
  public static final class ProjectRegistryBuilder {
    private static final long INIT_BIT_ROOT_PATH = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String rootPath;
    private List<String> includedBuilds = new ArrayList<String>();

    private ProjectRegistryBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ProjectRegistry_1} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ProjectRegistryBuilder from(ProjectRegistry_1 instance) {
      Objects.requireNonNull(instance, "instance");
      setRootPath(instance.getRootPath());
      addIncludedBuilds(instance.getIncludedBuilds());
      return this;
    }

    /**
     * Initializes the value for the {@link ProjectRegistry_1#getRootPath() rootPath} attribute.
     * @param rootPath The value for rootPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "rootPath", required = true)
    public final ProjectRegistryBuilder setRootPath(String rootPath) {
      this.rootPath = Objects.requireNonNull(rootPath, "rootPath");
      initBits &= ~INIT_BIT_ROOT_PATH;
      return this;
    }

    /**
     * Sets or replaces all elements for the {@link ProjectRegistry_1#getIncludedBuilds() includedBuilds} list.
     * @param elements The elements for includedBuilds
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("includedBuilds")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public final ProjectRegistryBuilder setIncludedBuilds(Iterable<String> elements) {
      this.includedBuilds.clear();
      return addIncludedBuilds(elements);
    }

    /**
     * Adds elements to {@link ProjectRegistry_1#getIncludedBuilds() includedBuilds} list.
     * @param elements The elements to add
     * @return {@code this} builder for use in a chained invocation
     */
    public final ProjectRegistryBuilder addIncludedBuilds(Iterable<String> elements) {
      for (String element : elements) {
        this.includedBuilds.add(Objects.requireNonNull(element, "includedBuilds element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ProjectRegistryImpl}.
     * @return An immutable instance of ProjectRegistry_1
     * @throws IllegalStateException if any required attributes are missing
     */
    public ProjectRegistry_1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return ProjectRegistryImpl.validate(new ProjectRegistryImpl(this));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_ROOT_PATH) != 0) attributes.add("rootPath");
      return "Cannot build ProjectRegistry_1, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> copyList(boolean clone, List<? extends T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      }
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }

}
