package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Projects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Projects}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableProjects.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "Projects", generator = "Immutables")
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableProjects
    implements Projects {
  private final boolean enabled;
  private final boolean acceptAnonymousProjects;

  private ImmutableProjects() {
    this.enabled = attributeState.initEnabled();
    this.acceptAnonymousProjects = attributeState.initAcceptAnonymousProjects();
    this.attributeState = null;
  }

  ImmutableProjects(ProjectsBuilder builder) {
    if (builder.isEnabledSet()) {
      attributeState.setEnabled(builder.enabled);
    }
    if (builder.isAcceptAnonymousProjectsSet()) {
      attributeState.setAcceptAnonymousProjects(builder.acceptAnonymousProjects);
    }
    this.enabled = attributeState.initEnabled();
    this.acceptAnonymousProjects = attributeState.initAcceptAnonymousProjects();
    this.attributeState = null;
  }

  private ImmutableProjects(boolean enabled, boolean acceptAnonymousProjects) {
    this.enabled = enabled;
    this.acceptAnonymousProjects = acceptAnonymousProjects;
    this.attributeState = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile LazyAttributes attributeState = new LazyAttributes();

  @Generated(from = "Projects", generator = "Immutables")
  final class LazyAttributes {

    private byte enabledState = STATE_UNINITIALIZED;
    private boolean enabled;

    boolean initEnabled() {
      if (enabledState == STATE_IN_PROGRESS)
        throw new IllegalStateException(cycleMessage());

      if (enabledState == STATE_UNINITIALIZED) {
        enabledState = STATE_IN_PROGRESS;
        this.enabled = computeEnabled();
        enabledState = STATE_INITIALIZED;
      }
      return this.enabled;
    }
    void setEnabled(boolean enabled) {
      this.enabled = enabled;
      enabledState = STATE_INITIALIZED;
    }

    private byte acceptAnonymousProjectsState = STATE_UNINITIALIZED;
    private boolean acceptAnonymousProjects;

    boolean initAcceptAnonymousProjects() {
      if (acceptAnonymousProjectsState == STATE_IN_PROGRESS)
        throw new IllegalStateException(cycleMessage());

      if (acceptAnonymousProjectsState == STATE_UNINITIALIZED) {
        acceptAnonymousProjectsState = STATE_IN_PROGRESS;
        this.acceptAnonymousProjects = computeAcceptAnonymousProjects();
        acceptAnonymousProjectsState = STATE_INITIALIZED;
      }
      return this.acceptAnonymousProjects;
    }
    void setAcceptAnonymousProjects(boolean acceptAnonymousProjects) {
      this.acceptAnonymousProjects = acceptAnonymousProjects;
      acceptAnonymousProjectsState = STATE_INITIALIZED;
    }
    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (enabledState == STATE_IN_PROGRESS) attributes.add("enabled");
      if (acceptAnonymousProjectsState == STATE_IN_PROGRESS) attributes.add("acceptAnonymousProjects");
      return "Cannot build Projects, attribute initializers form cycle " + attributes;
    }
  }

  boolean computeEnabled() {
    return Projects.super.getEnabled();
  }

  boolean computeAcceptAnonymousProjects() {
    return Projects.super.getAcceptAnonymousProjects();
  }

  /**
   * @return the value of the {@code enabled} attribute
   */
  @JsonProperty("enabled")
  @Override
  public boolean getEnabled() {
    LazyAttributes attributeState = this.attributeState;
    return attributeState != null
        ? attributeState.initEnabled()
        : this.enabled;
  }

  /**
   * @return the value of the {@code acceptAnonymousProjects} attribute
   */
  @JsonProperty("acceptAnonymousProjects")
  @Override
  public boolean getAcceptAnonymousProjects() {
    LazyAttributes attributeState = this.attributeState;
    return attributeState != null
        ? attributeState.initAcceptAnonymousProjects()
        : this.acceptAnonymousProjects;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Projects#getEnabled() enabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for enabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProjects withEnabled(boolean value) {
    if (this.enabled == value) return this;
    return intern(new ImmutableProjects(value, this.acceptAnonymousProjects));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Projects#getAcceptAnonymousProjects() acceptAnonymousProjects} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for acceptAnonymousProjects
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProjects withAcceptAnonymousProjects(boolean value) {
    if (this.acceptAnonymousProjects == value) return this;
    return intern(new ImmutableProjects(this.enabled, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProjects} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProjects
        && equalTo((ImmutableProjects) another);
  }

  private boolean equalTo(ImmutableProjects another) {
    return enabled == another.enabled
        && acceptAnonymousProjects == another.acceptAnonymousProjects;
  }

  /**
   * Computes a hash code from attributes: {@code enabled}, {@code acceptAnonymousProjects}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Booleans.hashCode(enabled);
    h += (h << 5) + Booleans.hashCode(acceptAnonymousProjects);
    return h;
  }

  /**
   * Prints the immutable value {@code Projects} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Projects")
        .omitNullValues()
        .add("enabled", enabled)
        .add("acceptAnonymousProjects", acceptAnonymousProjects)
        .toString();
  }

  /**
   * JSON binding data transfer object for {@link Projects}.
   * Used by <em>Jackson</em> binding.
   *
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "Projects", generator = "Immutables")
  static final class ProjectsJson implements Projects {
    @JsonIgnore boolean enabled;
    @JsonIgnore boolean enabledSet;
    @JsonIgnore boolean acceptAnonymousProjects;
    @JsonIgnore boolean acceptAnonymousProjectsSet;
    @JsonProperty("enabled")
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      this.enabledSet = true;
    }
    @JsonProperty("acceptAnonymousProjects")
    public void setAcceptAnonymousProjects(boolean acceptAnonymousProjects) {
      this.acceptAnonymousProjects = acceptAnonymousProjects;
      this.acceptAnonymousProjectsSet = true;
    }
    @Override
    public boolean getEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getAcceptAnonymousProjects() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableProjects fromJson(ProjectsJson json) {
    ProjectsBuilder builder = ImmutableProjects.builder();
    if (json.enabledSet) {
      builder.setEnabled(json.enabled);
    }
    if (json.acceptAnonymousProjectsSet) {
      builder.setAcceptAnonymousProjects(json.acceptAnonymousProjects);
    }
    return builder.build();
  }

  private static final ImmutableProjects DEFAULT_INSTANCE = intern(new ImmutableProjects());

  /**
   * Returns a default instance. Equivalent to the instance built with an empty builder.
   * @return A default instance
   */
  public static ImmutableProjects defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Hands out the shared default instance when the given one equals it.
  static ImmutableProjects intern(ImmutableProjects instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link Projects} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Projects instance
   */
  public static ImmutableProjects copyOf(Projects instance) {
    if (instance instanceof ImmutableProjects) {
      return (ImmutableProjects) instance;
    }
    return ImmutableProjects.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableProjects ImmutableProjects}.
   * @return A new ImmutableProjects builder
   */
  public static ProjectsBuilder builder() {
    return new ProjectsBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableProjects ImmutableProjects}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ProjectsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Projects", generator = "Immutables")
  public static final class ProjectsBuilder
      implements Projects.Builder {
    private static final long INIT_BIT_ENABLED = 0x1L;
    private static final long INIT_BIT_ACCEPT_ANONYMOUS_PROJECTS = 0x2L;
    private long initBits;

    boolean enabled;
    boolean acceptAnonymousProjects;

    ProjectsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Projects} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ProjectsBuilder from(Projects instance) {
      Objects.requireNonNull(instance, "instance");
      setEnabled(instance.getEnabled());
      setAcceptAnonymousProjects(instance.getAcceptAnonymousProjects());
      return this;
    }

    /**
     * Initializes the value for the {@link Projects#getEnabled() enabled} attribute.
     * @param enabled The value for enabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("enabled")
    @CanIgnoreReturnValue
    public final ProjectsBuilder setEnabled(boolean enabled) {
      this.enabled = enabled;
      initBits |= INIT_BIT_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link Projects#getAcceptAnonymousProjects() acceptAnonymousProjects} attribute.
     * @param acceptAnonymousProjects The value for acceptAnonymousProjects 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("acceptAnonymousProjects")
    @CanIgnoreReturnValue
    public final ProjectsBuilder setAcceptAnonymousProjects(boolean acceptAnonymousProjects) {
      this.acceptAnonymousProjects = acceptAnonymousProjects;
      initBits |= INIT_BIT_ACCEPT_ANONYMOUS_PROJECTS;
      return this;
    }

    /**
     * Clears the value of this {@code ProjectsBuilder} object so that it can be reused.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ProjectsBuilder clear() {
      initBits = 0x0;
      enabled = false;
      acceptAnonymousProjects = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableProjects ImmutableProjects}.
     * @return An immutable instance of Projects
     */
    public ImmutableProjects build() {
      return ImmutableProjects.intern(new ImmutableProjects(this));
    }

    boolean isEnabledSet() {
      return (initBits & INIT_BIT_ENABLED) != 0;
    }

    boolean isAcceptAnonymousProjectsSet() {
      return (initBits & INIT_BIT_ACCEPT_ANONYMOUS_PROJECTS) != 0;
    }

    @Override
    public ConfigModel buildModel() {
      return build();
    }
  }
}
