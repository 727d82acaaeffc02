package com.torronix.enterprise.selecttests;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Mutable, single-use builder; relevanceScore is required, and modelFeatures is optional.
 */
public final class SelectionDebugDataBuilder {
    private static final long INIT_BIT_RELEVANCE_SCORE = 0x1L;
    /**
     * Each set bit marks a required attribute not yet given; build succeeds only when all bits are
     * cleared.
     */
    private long initBits = 0x1L;

    float relevanceScore;
    float[] modelFeatures;

    SelectionDebugDataBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectionDebugData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     *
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
     *
     * @param relevanceScore The value for relevanceScore
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectionDebugDataBuilder relevanceScore(float relevanceScore) {
        this.relevanceScore = relevanceScore;
        // Clearing the bit records that the score was supplied, even when it is 0.
        initBits &= ~INIT_BIT_RELEVANCE_SCORE;
        return this;
    }

    /**
     * Initializes the value for the {@link SelectionDebugDataView#getModelFeatures() modelFeatures} attribute.
     *
     * @param modelFeatures The value for modelFeatures, copied
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectionDebugDataBuilder modelFeatures(float... modelFeatures) {
        // Copied so the caller's array can change afterwards without affecting what build
        // produces; null throws NullPointerException.
        this.modelFeatures = modelFeatures.clone();
        return this;
    }

    /**
     * Builds a new {@link SelectionDebugDataView SelectionDebugData}.
     *
     * @return An immutable instance of SelectionDebugData
     * @throws IllegalStateException if any required attributes are missing
     */
    public SelectionDebugDataView build() {
        // Any remaining bit names a missing required attribute, listed in the exception message.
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
