/*
 * Holds a relevance score and a feature array that callers cannot change, because arrays are
 * copied on the way in and on every read. Instances come from of, from the builder, or from
 * fromJson, which copies the deserialization holder's fields into the builder. Equality and
 * hashing use the score's bit pattern and the array contents.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.util.Arrays;

public final class ImmutableSelectionDebugData
implements SelectionDebugData {
  private final float relevanceScore;
  private final float[] modelFeatures;

  private ImmutableSelectionDebugData() {
    this.relevanceScore = 0.0F;
    this.modelFeatures = null;
  }

  private ImmutableSelectionDebugData(float relevanceScore, float[] modelFeatures) {
    this.relevanceScore = relevanceScore;
    this.modelFeatures = modelFeatures.clone();
  }

  ImmutableSelectionDebugData(SelectionDebugDataBuilder builder) {
    this.relevanceScore = builder.relevanceScore;
    // The builder already cloned any array it was given. When none was set, the shared interface
    // default is cloned, so this instance never holds that shared array.
    this.modelFeatures = builder.modelFeatures != null
        ? builder.modelFeatures
        : SelectionDebugData.super.getModelFeatures().clone();
  }

  @Override
  public float getRelevanceScore() {
    return relevanceScore;
  }

  @Override
  public float[] getModelFeatures() {
    return modelFeatures.clone();
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionDebugData
        && equalTo(0, (ImmutableSelectionDebugData) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectionDebugData another) {
    // Comparing bit patterns makes NaN equal to NaN but 0.0 unequal to -0.0.
    return Float.floatToIntBits(relevanceScore) == Float.floatToIntBits(another.relevanceScore)
        && Arrays.equals(modelFeatures, another.modelFeatures);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    // Each step computes h = 33 * h + value. With score 0.0 and no features, 5381 becomes 177573,
    // then 177573 * 33 + 1 = 5859910, since an empty array hashes to 1.
    h += (h << 5) + Float.hashCode(relevanceScore);
    h += (h << 5) + Arrays.hashCode(modelFeatures);
    return h;
  }

  @Override
  public String toString() {
    return "SelectionDebugData{relevanceScore=" + relevanceScore + ", modelFeatures=" + Arrays.toString(modelFeatures) + "}";
  }

  /**
   * Builds an instance from its JSON representation.
   */
  static ImmutableSelectionDebugData fromJson(SelectionDebugDataJson json) {
    SelectionDebugDataBuilder builder = builder();
    // An absent score leaves the builder's required bit set, so build throws IllegalStateException
    // instead of defaulting to 0.0.
    if (json.relevanceScoreIsSet) {
      builder.relevanceScore(json.relevanceScore);
    }
    // A missing features array leaves the builder unset, and the empty default array is used.
    if (json.modelFeatures != null) {
      builder.modelFeatures(json.modelFeatures);
    }
    return (ImmutableSelectionDebugData) builder.build();
  }

  /**
   * Construct a new immutable {@code SelectionDebugData} instance.
   * @param relevanceScore The value for the {@code relevanceScore} attribute
   * @param modelFeatures The value for the {@code modelFeatures} attribute
   * @return An immutable SelectionDebugData instance
   */
  public static SelectionDebugData of(float relevanceScore, float[] modelFeatures) {
    return new ImmutableSelectionDebugData(relevanceScore, modelFeatures);
  }

  /**
   * Creates a builder for {@link ImmutableSelectionDebugData ImmutableSelectionDebugData}.
   * @return A new ImmutableSelectionDebugData builder
   */
  public static SelectionDebugDataBuilder builder() {
    return new SelectionDebugDataBuilder();
  }
}
