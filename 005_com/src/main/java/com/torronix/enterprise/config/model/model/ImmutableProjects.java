package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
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

@Generated(from = "Projects", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableProjects implements Projects {
  private final boolean enabled;
  private final boolean acceptAnonymousProjects;

  private ImmutableProjects() {
    this.enabled = lazyInit.getEnabled2();
    this.acceptAnonymousProjects = lazyInit.getAcceptAnonymousProjects2();
    this.lazyInit = null;
  }

  private ImmutableProjects(ProjectsBuilder builder) {
    if (builder.isEnabledSet()) {
      lazyInit.setEnabled(builder.enabled);
    }
    if (builder.isAcceptAnonymousProjectsSet()) {
      lazyInit.setAcceptAnonymousProjects(builder.acceptAnonymousProjects);
    }
    this.enabled = lazyInit.getEnabled2();
    this.acceptAnonymousProjects = lazyInit.getAcceptAnonymousProjects2();
    this.lazyInit = null;
  }

  private ImmutableProjects(boolean enabled, boolean acceptAnonymousProjects) {
    this.enabled = enabled;
    this.acceptAnonymousProjects = acceptAnonymousProjects;
    this.lazyInit = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  @SuppressWarnings("Immutable")
  private transient volatile LazyInit lazyInit = new LazyInit();

  @Generated(from = "Projects", generator = "Immutables")
  private final class LazyInit {
    @SuppressWarnings("hiding")
    private byte enabledStage = STAGE_UNINITIALIZED;
    private boolean enabled;

    boolean getEnabled2() {
      if (enabledStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (enabledStage == STAGE_UNINITIALIZED) {
        enabledStage = STAGE_INITIALIZING;
        this.enabled = ImmutableProjects.this.computeEnabled();
        enabledStage = STAGE_INITIALIZED;
      }
      return this.enabled;
    }

    void setEnabled(boolean enabled) {
      this.enabled = enabled;
      enabledStage = STAGE_INITIALIZED;
    }

    @SuppressWarnings("hiding")
    private byte acceptAnonymousProjectsStage = STAGE_UNINITIALIZED;
    private boolean acceptAnonymousProjects;

    boolean getAcceptAnonymousProjects2() {
      if (acceptAnonymousProjectsStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (acceptAnonymousProjectsStage == STAGE_UNINITIALIZED) {
        acceptAnonymousProjectsStage = STAGE_INITIALIZING;
        this.acceptAnonymousProjects = ImmutableProjects.this.computeAcceptAnonymousProjects();
        acceptAnonymousProjectsStage = STAGE_INITIALIZED;
      }
      return this.acceptAnonymousProjects;
    }

    void setAcceptAnonymousProjects(boolean acceptAnonymousProjects) {
      this.acceptAnonymousProjects = acceptAnonymousProjects;
      acceptAnonymousProjectsStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (enabledStage == STAGE_INITIALIZING) attributes.add("enabled");
      if (acceptAnonymousProjectsStage == STAGE_INITIALIZING) attributes.add("acceptAnonymousProjects");
      return "Cannot build Projects, attribute initializers form cycle " + attributes;
    }
  }

  private boolean computeEnabled() {
    return Projects.super.getEnabled();
  }

  private boolean computeAcceptAnonymousProjects() {
    return Projects.super.getAcceptAnonymousProjects();
  }

  /**
   * @return The value of the {@code enabled} attribute
   */
  @Override
  @JsonProperty("enabled")
  public boolean getEnabled() {
    LazyInit lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.getEnabled2()
        : this.enabled;
  }

  /**
   * @return The value of the {@code acceptAnonymousProjects} attribute
   */
  @Override
  @JsonProperty("acceptAnonymousProjects")
  public boolean getAcceptAnonymousProjects() {
    LazyInit lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.getAcceptAnonymousProjects2()
        : this.acceptAnonymousProjects;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Projects#getEnabled() enabled} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for enabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProjects withEnabled(boolean value) {
    if (this.enabled == value) return this;
    return validate(new ImmutableProjects(value, this.acceptAnonymousProjects));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Projects#getAcceptAnonymousProjects() acceptAnonymousProjects} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for acceptAnonymousProjects
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProjects withAcceptAnonymousProjects(boolean value) {
    if (this.acceptAnonymousProjects == value) return this;
    return validate(new ImmutableProjects(this.enabled, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProjects} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProjects
        && equalTo(0, (ImmutableProjects) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableProjects another) {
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
   * Reads the value from its JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Projects", generator = "Immutables")
  static final class ProjectsJson implements Projects {
    boolean enabled;
    boolean enabledSet;
    boolean acceptAnonymousProjects;
    boolean acceptAnonymousProjectsSet;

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
    ImmutableProjects.ProjectsBuilder builder = ImmutableProjects.builder();
    if (json.enabledSet) {
      builder.enabled(json.enabled);
    }
    if (json.acceptAnonymousProjectsSet) {
      builder.acceptAnonymousProjects(json.acceptAnonymousProjects);
    }
    return builder.build();
  }

  private static final ImmutableProjects DEFAULT_INSTANCE = validate(new ImmutableProjects());

  /**
   * Returns the default instance pre-initialized with default values for the type.
   * @return An immutable instance of {@link Projects} with all attributes set to their default values
   */
  public static ImmutableProjects getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableProjects validate(ImmutableProjects instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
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
   * <pre>
   * ImmutableProjects.builder()
   *    .enabled(boolean) // optional {@link Projects#getEnabled() enabled}
   *    .acceptAnonymousProjects(boolean) // optional {@link Projects#getAcceptAnonymousProjects() acceptAnonymousProjects}
   *    .build();
   * </pre>
   * @return A new ImmutableProjects builder
   */
  public static ImmutableProjects.ProjectsBuilder builder() {
    return new ImmutableProjects.ProjectsBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableProjects ImmutableProjects}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ProjectsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Projects", generator = "Immutables")
  @NotThreadSafe
  public static final class ProjectsBuilder implements Projects.ProjectsBuilder {
    private static final long INIT_BIT_ENABLED = 0x1L;
    private static final long INIT_BIT_ACCEPT_ANONYMOUS = 0x2L;
    private long initBits = 0x3L;

    private boolean enabled;
    private boolean acceptAnonymousProjects;

    private ProjectsBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Projects} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableProjects.ProjectsBuilder from(Projects instance) {
      Objects.requireNonNull(instance, "instance");
      enabled(instance.getEnabled());
      acceptAnonymousProjects(instance.getAcceptAnonymousProjects());
      return this;
    }

    /**
     * Initializes the value for the {@link Projects#getEnabled() enabled} attribute.
     * @param enabled The value for enabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("enabled")
    @CanIgnoreReturnValue
    public final ImmutableProjects.ProjectsBuilder enabled(boolean enabled) {
      this.enabled = enabled;
      initBits &= ~INIT_BIT_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link Projects#getAcceptAnonymousProjects() acceptAnonymousProjects} attribute.
     * @param acceptAnonymousProjects The value for acceptAnonymousProjects 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("acceptAnonymousProjects")
    @CanIgnoreReturnValue
    public final ImmutableProjects.ProjectsBuilder acceptAnonymousProjects(boolean acceptAnonymousProjects) {
      this.acceptAnonymousProjects = acceptAnonymousProjects;
      initBits &= ~INIT_BIT_ACCEPT_ANONYMOUS;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableProjects.ProjectsBuilder clear() {
      initBits = 0x3L;
      enabled = false;
      acceptAnonymousProjects = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableProjects ImmutableProjects}.
     * @return An immutable instance of Projects
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableProjects build() {
      return ImmutableProjects.validate(new ImmutableProjects(this));
    }

    private boolean isEnabledSet() {
      return (initBits & INIT_BIT_ENABLED) == 0;
    }

    private boolean isAcceptAnonymousProjectsSet() {
      return (initBits & INIT_BIT_ACCEPT_ANONYMOUS) == 0;
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
