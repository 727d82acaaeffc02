package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "InputDebugData", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class ImmutableInputDebugData implements InputDebugData {
  private final InputDebugData.Diff sourcesDiff;
  private final InputDebugData.Diff dependenciesDiff;

  private ImmutableInputDebugData() {
    this.sourcesDiff = null;
    this.dependenciesDiff = null;
  }

  private ImmutableInputDebugData(
      InputDebugData.Diff sourcesDiff,
      InputDebugData.Diff dependenciesDiff) {
    this.sourcesDiff = Objects.requireNonNull(sourcesDiff, "sourcesDiff");
    this.dependenciesDiff = Objects.requireNonNull(dependenciesDiff, "dependenciesDiff");
  }

  private ImmutableInputDebugData(Builder builder) {
    this.sourcesDiff = builder.sourcesDiff;
    this.dependenciesDiff = builder.dependenciesDiff;
  }

  /**
   * @return The value of the {@code sourcesDiff} attribute
   */
  @JsonProperty("sourcesDiff")
  @Override
  public InputDebugData.Diff getSourcesDiff() {
    return sourcesDiff;
  }

  /**
   * @return The value of the {@code dependenciesDiff} attribute
   */
  @JsonProperty("dependenciesDiff")
  @Override
  public InputDebugData.Diff getDependenciesDiff() {
    return dependenciesDiff;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableInputDebugData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInputDebugData
        && equalTo(0, (ImmutableInputDebugData) another);
  }

  @SuppressWarnings("MethodCanBeStatic")
  private boolean equalTo(int synthetic, ImmutableInputDebugData another) {
    return sourcesDiff.equals(another.sourcesDiff)
        && dependenciesDiff.equals(another.dependenciesDiff);
  }

  /**
   * Computes a hash code from attributes: {@code sourcesDiff}, {@code dependenciesDiff}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sourcesDiff.hashCode();
    h += (h << 5) + dependenciesDiff.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code InputDebugData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "InputDebugData{"
        + "sourcesDiff=" + sourcesDiff
        + ", dependenciesDiff=" + dependenciesDiff
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "InputDebugData", generator = "Immutables")
  static final class Json implements InputDebugData {
    InputDebugData.Diff sourcesDiff;
    InputDebugData.Diff dependenciesDiff;
    @JsonProperty("sourcesDiff")
    public void setSourcesDiff(InputDebugData.Diff sourcesDiff) {
      this.sourcesDiff = sourcesDiff;
    }
    @JsonProperty("dependenciesDiff")
    public void setDependenciesDiff(InputDebugData.Diff dependenciesDiff) {
      this.dependenciesDiff = dependenciesDiff;
    }
    @Override
    public InputDebugData.Diff getSourcesDiff() { throw new UnsupportedOperationException(); }
    @Override
    public InputDebugData.Diff getDependenciesDiff() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This is an easy-to-use adapter factory for already deprecated {@code fromJson()} creator
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableInputDebugData fromJson(Json json) {
    Builder builder = ImmutableInputDebugData.builder();
    if (json.sourcesDiff != null) {
      builder.sourcesDiff(json.sourcesDiff);
    }
    if (json.dependenciesDiff != null) {
      builder.dependenciesDiff(json.dependenciesDiff);
    }
    return (ImmutableInputDebugData) builder.build();
  }

  /**
   * Construct a new immutable {@code InputDebugData} instance.
   * @param sourcesDiff The value for the {@code sourcesDiff} attribute
   * @param dependenciesDiff The value for the {@code dependenciesDiff} attribute
   * @return An immutable InputDebugData instance
   */
  public static InputDebugData of(InputDebugData.Diff sourcesDiff, InputDebugData.Diff dependenciesDiff) {
    return new ImmutableInputDebugData(sourcesDiff, dependenciesDiff);
  }

  /**
   * Creates a builder for {@link ImmutableInputDebugData ImmutableInputDebugData}.
   * <pre>
   * ImmutableInputDebugData.builder()
   *    .sourcesDiff(com.torronix.enterprise.testselection.common.model.api.v1.InputDebugData.Diff) // required {@link InputDebugData#getSourcesDiff() sourcesDiff}
   *    .dependenciesDiff(com.torronix.enterprise.testselection.common.model.api.v1.InputDebugData.Diff) // required {@link InputDebugData#getDependenciesDiff() dependenciesDiff}
   *    .build();
   * </pre>
   * @return A new ImmutableInputDebugData builder
   */
  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "InputDebugData", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_SOURCES_DIFF = 0x1L;
    private static final long INIT_BIT_DEPENDENCIES_DIFF = 0x2L;
    private long initBits = 0x3L;

    private InputDebugData.Diff sourcesDiff;
    private InputDebugData.Diff dependenciesDiff;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code InputDebugData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(InputDebugData instance) {
      Objects.requireNonNull(instance, "instance");
      sourcesDiff(instance.getSourcesDiff());
      dependenciesDiff(instance.getDependenciesDiff());
      return this;
    }

    /**
     * Initializes the value for the {@link InputDebugData#getSourcesDiff() sourcesDiff} attribute.
     * @param sourcesDiff The value for sourcesDiff 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sourcesDiff")
    public final Builder sourcesDiff(InputDebugData.Diff sourcesDiff) {
      this.sourcesDiff = Objects.requireNonNull(sourcesDiff, "sourcesDiff");
      initBits &= ~INIT_BIT_SOURCES_DIFF;
      return this;
    }

    /**
     * Initializes the value for the {@link InputDebugData#getDependenciesDiff() dependenciesDiff} attribute.
     * @param dependenciesDiff The value for dependenciesDiff 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dependenciesDiff")
    public final Builder dependenciesDiff(InputDebugData.Diff dependenciesDiff) {
      this.dependenciesDiff = Objects.requireNonNull(dependenciesDiff, "dependenciesDiff");
      initBits &= ~INIT_BIT_DEPENDENCIES_DIFF;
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
      return "Cannot build InputDebugData, some of required attributes are not set " + attributes;
    }
  }
}
