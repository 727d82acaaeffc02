package com.torronix.enterprise.auth.project.model;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "Project",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class Project implements ProjectDetails {
  private final ProjectIds ids;
  private final @Nullable String name;
  private final @Nullable String description;

  private Project(ProjectIds ids, @Nullable String name, @Nullable String description) {
    this.ids = ids;
    this.name = name;
    this.description = description;
  }

  @Override
  public ProjectIds getIds() {
    return ids;
  }

  @Override
  public Optional<String> getName() {
    return Optional.ofNullable(name);
  }

  @Override
  public Optional<String> getDescription() {
    return Optional.ofNullable(description);
  }

  /**
   * A modified copy of the {@code this} object.
   * @param value A new value for ids
   * @return A modified copy of the {@code this} object
   */
  public final Project withIds(ProjectIds value) {
    if (this.ids == value) return this;
    ProjectIds newValue = Objects.requireNonNull(value, "ids");
    return validate(new Project(newValue, this.name, this.description));
  }

  /**
   * A modified copy of the {@code this} object.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final Project withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return validate(new Project(this.ids, newValue, this.description));
  }

  /**
   * A modified copy of the {@code this} object.
   * @param optional An {@link java.util.Optional Optional} of name
   * @return A modified copy of the {@code this} object
   */
  public final Project withName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return validate(new Project(this.ids, value, this.description));
  }

  /**
   * A modified copy of the {@code this} object.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final Project withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (Objects.equals(this.description, newValue)) return this;
    return validate(new Project(this.ids, this.name, newValue));
  }

  /**
   * A modified copy of the {@code this} object.
   * @param optional An {@link java.util.Optional Optional} of description
   * @return A modified copy of the {@code this} object
   */
  public final Project withDescription(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.description, value)) return this;
    return validate(new Project(this.ids, this.name, value));
  }

  /**
   * This instance is equal to all instances of {@code Project} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof Project
        && equalTo(0, (Project) another);
  }

  private boolean equalTo(int synthetic, Project another) {
    return ids.equals(another.ids)
        && Objects.equals(name, another.name)
        && Objects.equals(description, another.description);
  }

  /**
   * Computes a hash code from attributes: {@code ids}, {@code name}, {@code description}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + ids.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(description);
    return h;
  }

  /**
   * Prints the immutable value {@code Project} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Project")
        .omitNullValues()
        .add("ids", ids)
        .add("name", name)
        .add("description", description)
        .toString();
  }

  private static Project validate(Project instance) {
    instance.validate();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link ProjectDetails} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Project instance
   */
  public static Project copyOf(ProjectDetails instance) {
    if (instance instanceof Project) {
      return (Project) instance;
    }
    return Project.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link Project Project}.
   * <pre>
   * Project.builder()
   *    .ids(com.torronix.enterprise.auth.project.model.ProjectIds) // required {@link ProjectDetails#getIds() ids}
   *    .name(String | Optional{@code <String>}) // {@link ProjectDetails#getName() name}
   *    .description(String | Optional{@code <String>}) // {@link ProjectDetails#getDescription() description}
   *    .build();
   * </pre>
   * @return A new Project builder
   */
  public static Project.Builder builder() {
    return new Project.Builder();
  }

  /**
   * Builds instances of type {@link Project Project}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "Project",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder implements ProjectDetails.Builder {
    private static final long INIT_BIT_IDS = 0x1L;
    private @Nullable ProjectIds ids;
    private @Nullable String name;
    private @Nullable String description;
    private long initBits = 0x1L;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ProjectDetails} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(ProjectDetails instance) {
      Objects.requireNonNull(instance, "instance");
      ids(instance.getIds());
      Optional<String> nameOptional = instance.getName();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<String> descriptionOptional = instance.getDescription();
      if (descriptionOptional.isPresent()) {
        description(descriptionOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ProjectDetails#getIds() ids} attribute.
     * @param ids The value for ids 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ids(ProjectIds ids) {
      this.ids = Objects.requireNonNull(ids, "ids");
      initBits &= ~INIT_BIT_IDS;
      return this;
    }

    /**
     * Initializes the value for the {@link ProjectDetails#getName() name} attribute.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link ProjectDetails#getName() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ProjectDetails#getDescription() description} attribute.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      return this;
    }

    /**
     * Initializes the optional value {@link ProjectDetails#getDescription() description} to description.
     * @param description The value for description
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder description(Optional<String> description) {
      this.description = description.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x1L;
      ids = null;
      name = null;
      description = null;
      return this;
    }

    /**
     * Builds a new {@link Project Project}.
     * @return An immutable instance of Project
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public Project build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return Project.validate(new Project(ids, name, description));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IDS) != 0) attributes.add("ids");
      return "Cannot build Project, some of required attributes are not set " + attributes;
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
