package com.torronix.enterprise.coverage.upload;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "SelectionDebugData", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class SelectionDebugData implements SelectionDebugDataView {
  private final float relevanceScore;
  private final float[] modelFeatures;

  private SelectionDebugData() {
    this.relevanceScore = 0.0F;
    this.modelFeatures = null;
  }

  private SelectionDebugData(float relevanceScore, float[] modelFeatures) {
    this.relevanceScore = relevanceScore;
    this.modelFeatures = modelFeatures.clone();
  }

  private SelectionDebugData(SelectionDebugDataBuilder builder) {
    this.relevanceScore = builder.relevanceScore;
    // falls back to the interface's default when no features were set
    this.modelFeatures = builder.modelFeatures != null
        ? builder.modelFeatures
        : SelectionDebugDataView.super.getModelFeatures().clone();
  }

  /**
   * @return The value of the {@code relevanceScore} attribute
   */
  @Override
  @JsonProperty(value = "relevanceScore", required = true)
  public float getRelevanceScore() {
    return relevanceScore;
  }

  /**
   * @return A new {@code float[]} array
   */
  @Override
  @JsonProperty("modelFeatures")
  public float[] getModelFeatures() {
    return modelFeatures.clone();
  }

  /**
   * This instance is equal to all instances of {@code SelectionDebugData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectionDebugData
        && equalsByValue((SelectionDebugData) another);
  }

  private boolean equalsByValue(SelectionDebugData another) {
    return Float.floatToIntBits(relevanceScore) == Float.floatToIntBits(another.relevanceScore)
        && Arrays.equals(modelFeatures, another.modelFeatures);
  }

  /**
   * Computes a hash code from attributes: {@code relevanceScore}, {@code modelFeatures}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Float.hashCode(relevanceScore);
    h += (h << 5) + Arrays.hashCode(modelFeatures);
    return h;
  }

  /**
   * Prints the immutable value {@code SelectionDebugData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectionDebugData{"
        + "relevanceScore=" + relevanceScore
        + ", modelFeatures=" + Arrays.toString(modelFeatures)
        + "}";
  }

  /**
   * @deprecated for use by the JSON framework only
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "SelectionDebugData", generator = "Immutables")
  static final class SelectionDebugDataJson implements SelectionDebugDataView {
    @JsonIgnore float _relevanceScore;
    @JsonIgnore boolean relevanceScoreIsSet;
    @JsonIgnore @Nullable float[] _modelFeatures;

    @JsonProperty(value = "relevanceScore", required = true)
    public void setRelevanceScore(float relevanceScore) {
      this._relevanceScore = relevanceScore;
      this.relevanceScoreIsSet = true;
    }

    @JsonProperty("modelFeatures")
    public void setModelFeatures(float[] modelFeatures) {
      this._modelFeatures = modelFeatures;
    }

    @Override
    public float getRelevanceScore() { throw new UnsupportedOperationException(); }

    @Override
    public float[] getModelFeatures() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated for use by the JSON framework only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static SelectionDebugData fromJson(SelectionDebugDataJson json) {
    SelectionDebugDataBuilder builder = SelectionDebugData.builder();
    if (json.relevanceScoreIsSet) {
      builder.relevanceScore(json._relevanceScore);
    }
    if (json._modelFeatures != null) {
      builder.modelFeatures(json._modelFeatures);
    }
    SelectionDebugDataView built = builder.build();
    return (SelectionDebugData) built;
  }

  /**
   * Creates an immutable instance of {@link SelectionDebugDataView}.
   * @param relevanceScore the relevance score
   * @param modelFeatures the model features
   * @return An immutable SelectionDebugDataView instance
   */
  public static SelectionDebugDataView of(float relevanceScore, float[] modelFeatures) {
    return new SelectionDebugData(relevanceScore, modelFeatures);
  }

  /**
   * Creates a builder for {@link SelectionDebugDataView SelectionDebugDataView}.
   * <pre>
   * SelectionDebugData.builder()
   *    .relevanceScore(float) // required {@link SelectionDebugData#getRelevanceScore() relevanceScore}
   *    .modelFeatures(float[]) // optional {@link SelectionDebugData#getModelFeatures() modelFeatures}
   *    .build();
   * </pre>
   * @return A new SelectionDebugDataView builder
   */
  public static SelectionDebugDataBuilder builder() {
    return new SelectionDebugDataBuilder();
  }

  /**
   * Builds instances of type {@link SelectionDebugDataView SelectionDebugDataView}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code SelectionDebugDataBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectionDebugData", generator = "Immutables")
  public static final class SelectionDebugDataBuilder {
    private static final long INIT_BIT_RELEVANCE_SCORE = 0x1L;
    private long initBits = 0x1L;

    private float relevanceScore;
    private @Nullable float[] modelFeatures;

    private SelectionDebugDataBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectionDebugDataView} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectionDebugDataBuilder from(SelectionDebugDataView instance) {
      Objects.requireNonNull(instance, "instance");
      relevanceScore(instance.getRelevanceScore());
      modelFeatures(instance.getModelFeatures());
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionDebugDataView#getRelevanceScore() relevanceScore} attribute.
     * @param relevanceScore The value for relevanceScore 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "relevanceScore", required = true)
    public final SelectionDebugDataBuilder relevanceScore(float relevanceScore) {
      this.relevanceScore = relevanceScore;
      initBits &= ~INIT_BIT_RELEVANCE_SCORE;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionDebugDataView#getModelFeatures() modelFeatures} attribute.
     * @param modelFeatures The elements for modelFeatures
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("modelFeatures")
    public final SelectionDebugDataBuilder modelFeatures(float... modelFeatures) {
      this.modelFeatures = modelFeatures.clone();
      return this;
    }

    /**
     * Builds a new {@link SelectionDebugData SelectionDebugDataView}.
     * @return An immutable instance of SelectionDebugDataView
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SelectionDebugDataView build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SelectionDebugData(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_RELEVANCE_SCORE) != 0) attributes.add("relevanceScore");
      return "Cannot build SelectionDebugData, some of required attributes are not set " + attributes;
    }
  }
}
