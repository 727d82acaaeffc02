package com.torronix.enterprise.app.ui.page;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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
 * Immutable implementation of {@link PageEntryPoint}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePageEntryPoint.builder()}.
 */
@Generated(from = "EnterpriseAppPageEntryPoint", generator = "Immutables")
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings()
@Immutable
@CheckReturnValue
public final class ImmutablePageEntryPoint implements PageEntryPoint {
  private final String path;
  private final String name;

  private ImmutablePageEntryPoint(String path, String name) {
    this.path = path;
    this.name = name;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @JsonProperty("path")
  @Override
  public String getPath() {
    return path;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PageEntryPoint#getPath() path} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePageEntryPoint withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return new ImmutablePageEntryPoint(newValue, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PageEntryPoint#getName() name} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePageEntryPoint withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutablePageEntryPoint(this.path, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePageEntryPoint} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePageEntryPoint
        && equalTo(0, (ImmutablePageEntryPoint) another);
  }

  private boolean equalTo(int synthetic, ImmutablePageEntryPoint another) {
    return path.equals(another.path)
        && name.equals(another.name);
  }

  /**
   * Computes a hash code from attributes: {@code path}, {@code name}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + name.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnterpriseAppPageEntryPoint} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EnterpriseAppPageEntryPoint")
        .omitNullValues()
        .add("path", path)
        .add("name", name)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "EnterpriseAppPageEntryPoint", generator = "Immutables")
  static final class JsonPageEntryPoint implements PageEntryPoint {
    @Nullable String path;
    @Nullable String name;
    JsonPageEntryPoint() {
    }
    @JsonProperty("path")
    public void setPath(String path) {
      this.path = path;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @Override
    public String getPath() { throw new UnsupportedOperationException(); } // Should not be called on deserialization
    @Override
    public String getName() { throw new UnsupportedOperationException(); } // Should not be called on deserialization
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutablePageEntryPoint fromJson(JsonPageEntryPoint json) {
    ImmutablePageEntryPoint.ImmutablePageEntryPointBuilder builder = ImmutablePageEntryPoint.builder();
    if (json.path != null) {
      builder.setPath(json.path);
    }
    if (json.name != null) {
      builder.setName(json.name);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PageEntryPoint} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PageEntryPoint instance
   */
  public static ImmutablePageEntryPoint copyOf(PageEntryPoint instance) {
    if (instance instanceof ImmutablePageEntryPoint) {
      return (ImmutablePageEntryPoint) instance;
    }
    return ImmutablePageEntryPoint.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePageEntryPoint ImmutablePageEntryPoint}.
   * <pre>
   * ImmutablePageEntryPoint.builder()
   *    .setPath(String) // required {@link PageEntryPoint#getPath() path}
   *    .setName(String) // required {@link PageEntryPoint#getName() name}
   *    .build();
   * </pre>
   * @return A new ImmutablePageEntryPoint builder
   */
  public static ImmutablePageEntryPoint.ImmutablePageEntryPointBuilder builder() {
    return new ImmutablePageEntryPoint.ImmutablePageEntryPointBuilder();
  }

  /**
   * Builds instances of type {@link ImmutablePageEntryPoint ImmutablePageEntryPoint}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutablePageEntryPointBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EnterpriseAppPageEntryPoint", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutablePageEntryPointBuilder implements PageEntryPoint.PageEntryPointBuilder {
    private static final long INIT_BIT_PATH = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String path;
    private @Nullable String name;

    private ImmutablePageEntryPointBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PageEntryPoint} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutablePageEntryPointBuilder from(PageEntryPoint instance) {
      Objects.requireNonNull(instance, "instance");
      setPath(instance.getPath());
      setName(instance.getName());
      return this;
    }

    /**
     * Initializes the value for the {@link PageEntryPoint#getPath() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("path")
    @CanIgnoreReturnValue 
    public final ImmutablePageEntryPointBuilder setPath(String path) {
      this.path = Objects.requireNonNull(path, "path");
      initBits &= ~INIT_BIT_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link PageEntryPoint#getName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final ImmutablePageEntryPointBuilder setName(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutablePageEntryPointBuilder clear() {
      initBits = 0x3L;
      path = null;
      name = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePageEntryPoint ImmutablePageEntryPoint}.
     * @return An immutable instance of PageEntryPoint
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePageEntryPoint build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePageEntryPoint(path, name);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build EnterpriseAppPageEntryPoint, some of required attributes are not set " + attributes;
    }

    /**
     * Builds a new instance, typed as {@link Buildable}.
     */
    public Buildable buildValue() {
      return build();
    }
  }
}
