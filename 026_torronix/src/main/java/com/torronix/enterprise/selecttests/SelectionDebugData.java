package com.torronix.enterprise.selecttests;

import java.util.Arrays;

/**
 * Immutable value holding a relevance score and a feature array. The array is copied on every way
 * in and out, so callers never share it with an instance.
 */
public final class SelectionDebugData implements SelectionDebugDataView {

    private final float relevanceScore;
    private final float[] modelFeatures;

    /**
     * Used only by reflection-based tooling; it leaves modelFeatures null, so getModelFeatures
     * would throw on an instance made this way.
     */
    private SelectionDebugData() {
        this.relevanceScore = 0F;
        this.modelFeatures = null;
    }

    private SelectionDebugData(float relevanceScore, float[] modelFeatures) {
        this.relevanceScore = relevanceScore;
        // Cloned so later writes to the caller's array cannot change this value; a null array
        // throws NullPointerException here.
        this.modelFeatures = modelFeatures.clone();
    }

    SelectionDebugData(SelectionDebugDataBuilder builder) {
        this.relevanceScore = builder.relevanceScore;
        // When the builder never got features, the interface default is cloned instead, so the
        // field is never null on this path.
        this.modelFeatures = builder.modelFeatures != null ? builder.modelFeatures : SelectionDebugDataView.super.getModelFeatures().clone();
    }

    /**
     * The relevance score for the test.
     *
     * @return relevanceScore
     */
    @Override
    public float getRelevanceScore() {
        return relevanceScore;
    }

    /**
     * The model features.
     *
     * @return a copy of modelFeatures
     */
    @Override
    public float[] getModelFeatures() {
        // A copy is returned because arrays are mutable; returning the field would let callers
        // alter the instance.
        return modelFeatures.clone();
    }

    /**
     * This instance is equal to all instances of {@code SelectionDebugData} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof SelectionDebugData
                && equalTo(0, (SelectionDebugData) another);
    }

    private boolean equalTo(int synthetic, SelectionDebugData another) {
        // Bit comparison makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching
        // Float.hashCode below.
        return Float.floatToIntBits(relevanceScore) == Float.floatToIntBits(another.relevanceScore)
                && Arrays.equals(modelFeatures, another.modelFeatures);
    }

    /**
     * Computes a hash code from attributes: {@code relevanceScore}, {@code modelFeatures}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Multiply-by-33 accumulation: with both hashes 0, h becomes 5381 + 33*5381 = 182954, then
        // 182954 + 33*182954.
        int h = 5381;
        h += (h << 5) + Float.hashCode(relevanceScore);
        h += (h << 5) + Arrays.hashCode(modelFeatures);
        return h;
    }

    /**
     * Prints the immutable value {@code SelectionDebugData} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "SelectionDebugData{"
                + "relevanceScore=" + relevanceScore
                + ", modelFeatures=" + Arrays.toString(modelFeatures)
                + "}";
    }

    static SelectionDebugData fromJson(SelectionDebugDataJson json) {
        SelectionDebugDataBuilder builder = SelectionDebugData.builder();
        // The flag distinguishes an absent score from an explicit 0, so a missing score makes
        // build throw.
        if (json.relevanceScoreIsSet) {
            builder.relevanceScore(json.relevanceScore);
        }
        if (json.modelFeatures != null) {
            builder.modelFeatures(json.modelFeatures);
        }
        return (SelectionDebugData) builder.build();
    }

    /**
     * Constructs a new immutable instance of {@link SelectionDebugDataView} from the given attribute values.
     *
     * @param relevanceScore The value for the relevanceScore attribute
     * @param modelFeatures The value for the modelFeatures attribute, copied
     * @return An immutable SelectionDebugData instance
     */
    public static SelectionDebugDataView of(float relevanceScore, float[] modelFeatures) {
        return new SelectionDebugData(relevanceScore, modelFeatures);
    }

    /**
     * Creates a builder for {@link SelectionDebugDataView SelectionDebugData}.
     * <pre>
     * SelectionDebugData.builder()
     *    .relevanceScore(float) // required {@link SelectionDebugDataView#getRelevanceScore() relevanceScore}
     *    .modelFeatures(float[]) // {@link SelectionDebugDataView#getModelFeatures() modelFeatures}
     *    .build();
     * </pre>
     *
     * @return A new SelectionDebugData builder
     */
    public static SelectionDebugDataBuilder builder() {
        return new SelectionDebugDataBuilder();
    }

}
