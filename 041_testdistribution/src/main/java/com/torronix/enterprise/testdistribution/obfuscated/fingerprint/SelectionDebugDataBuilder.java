package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Mutable and not synchronized; use one builder per thread and call build() only after
 * relevanceScore has been set.
 */
public final class SelectionDebugDataBuilder {
  private static final long INIT_BIT_RELEVANCE_SCORE = 0x1L;
  /**
   * Each bit stands for one required attribute that is not yet set; build() succeeds only once
   * every bit is cleared. For now bit 0x1 is the only one and stands for relevanceScore.
   */
  private long initBits = 0x1L;

  float relevanceScore;
  float[] modelFeatures;

  SelectionDebugDataBuilder() {
  }

  /**
   * Fill a builder with attribute values from the provided {@code SelectionDebugData} instance.
   * Regular attribute values will be replaced with those from the given instance.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public final SelectionDebugDataBuilder from(SelectionDebugData instance) {
    Objects.requireNonNull(instance, "instance");
    relevanceScore(instance.getRelevanceScore());
    // getModelFeatures already returns a copy, and the setter clones it again.
    modelFeatures(instance.getModelFeatures());
    return this;
  }

  public final SelectionDebugDataBuilder relevanceScore(float relevanceScore) {
    this.relevanceScore = relevanceScore;
    initBits &= ~INIT_BIT_RELEVANCE_SCORE;
    return this;
  }

  /**
   * Initializes array elements for {@link SelectionDebugData#getModelFeatures() modelFeatures} array.
   * <p><em>If not initialized, default array is used</em>.
   * @param modelFeatures The elements for modelFeatures
   * @return {@code this} builder for use in a chained invocation
   */
  public final SelectionDebugDataBuilder modelFeatures(float... modelFeatures) {
    // Cloning here means changes made later to the caller's array do not reach the built instance.
    // Passing a null array throws NullPointerException.
    this.modelFeatures = modelFeatures.clone();
    return this;
  }

  /**
   * Builds a new {@link ImmutableSelectionDebugData ImmutableSelectionDebugData}.
   * @return An immutable instance of SelectionDebugData
   * @throws java.lang.IllegalStateException if any required attributes are missing
   */
  public SelectionDebugData build() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
    return new ImmutableSelectionDebugData(this);
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    // Lists only the attributes whose bits are still set, for example "[relevanceScore]".
    if ((initBits & INIT_BIT_RELEVANCE_SCORE) != 0) attributes.add("relevanceScore");
    return "Cannot build SelectionDebugData, some of required attributes are not set " + attributes;
  }
}
