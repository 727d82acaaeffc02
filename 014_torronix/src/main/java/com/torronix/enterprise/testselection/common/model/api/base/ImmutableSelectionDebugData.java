package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "SelectionDebugData", generator = "Immutables")
public final class ImmutableSelectionDebugData implements SelectionDebugData {

    private final float relevanceScore;
    private final float[] modelFeatures;

    private ImmutableSelectionDebugData() {
        this.relevanceScore = 0.0f;
        this.modelFeatures = null;
    }

    private ImmutableSelectionDebugData(float relevanceScore, float[] modelFeatures) {
        this.relevanceScore = relevanceScore;
        this.modelFeatures = modelFeatures.clone();
    }

    private ImmutableSelectionDebugData(Builder builder) {
        this.relevanceScore = builder.relevanceScore;
        this.modelFeatures = builder.modelFeatures != null
                ? builder.modelFeatures
                : SelectionDebugData.super.getModelFeatures().clone();
    }

    /**
     * The relevance score of the entity.
     */
    @JsonProperty(value = "relevanceScore", required = true)
    @Override
    public float getRelevanceScore() {
        return relevanceScore;
    }

    /**
     * The features that were fed into the model.
     * @return A new {@code float[]} value
     */
    @JsonProperty(value = "modelFeatures")
    @Override
    public float[] getModelFeatures() {
        return modelFeatures.clone();
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutableSelectionDebugData
                && equalsByValue((ImmutableSelectionDebugData) another);
    }

    private boolean equalsByValue(ImmutableSelectionDebugData another) {
        return Float.floatToIntBits(relevanceScore) == Float.floatToIntBits(another.relevanceScore)
                && Arrays.equals(modelFeatures, another.modelFeatures);
    }

    @Override
    public int hashCode() {
        int hash = 0x1505;
        hash += (hash << 5) + Float.hashCode(relevanceScore);
        hash += (hash << 5) + Arrays.hashCode(modelFeatures);
        return hash;
    }

    @Override
    public String toString() {
        return "SelectionDebugData{"
                +"relevanceScore=" + relevanceScore
                +", modelFeatures=" + Arrays.toString(modelFeatures)
                +"}";
    }

    @JsonDeserialize
    @Deprecated
    @Generated(from = "SelectionDebugData", generator = "Immutables")
    static final class Json implements SelectionDebugData {
        @JsonIgnore float _relevanceScore;
        @JsonIgnore boolean relevanceScoreIsSet;
        @JsonIgnore float[] _modelFeatures;

        @JsonProperty(value = "relevanceScore", required = true) 
        public void setRelevanceScore(float relevanceScore) {
            this._relevanceScore = relevanceScore;
            this.relevanceScoreIsSet = true;
        }
        
        @JsonProperty(value = "modelFeatures") 
        public void setModelFeatures(float[] modelFeatures) {
            this._modelFeatures = modelFeatures;
        }
       
        @Override
        public float getRelevanceScore() { throw new UnsupportedOperationException(); }
        @Override
        public float[] getModelFeatures() { throw new UnsupportedOperationException(); }
        
    }

    /** @deprecated use {@link #of(float relevanceScore, float[] modelFeatures)} instead. */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableSelectionDebugData fromJson(Json json) {
        ImmutableSelectionDebugData.Builder builder = ImmutableSelectionDebugData.builder();
        if (json.relevanceScoreIsSet) {
            builder.relevanceScore(json._relevanceScore);
        }
        if (json._modelFeatures != null) {
            builder.modelFeatures(json._modelFeatures);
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
     * Creates a builder for {@link ImmutableSelectionDebugData SelectionDebugData}.
     * <pre>
     * ImmutableSelectionDebugData.builder()
     *    .relevanceScore(float) // required {@link SelectionDebugData#getRelevanceScore() relevanceScore}
     *    .modelFeatures(float) // optional {@link SelectionDebugData#getModelFeatures() modelFeatures}
     *    .build();
     * </pre>
     * @return A new ImmutableSelectionDebugData builder
     */
    public static ImmutableSelectionDebugData.Builder builder() {
        return new ImmutableSelectionDebugData.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableSelectionDebugData SelectionDebugData}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SelectionDebugData", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_RELEVANCE_SCORE = 0x1L;
        private long initBits = 0x1L;

        private float relevanceScore;
        private float[] modelFeatures;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code SelectionDebugData} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectionDebugData.Builder from(SelectionDebugData instance) {
            Objects.requireNonNull(instance, "instance");
            relevanceScore(instance.getRelevanceScore());
            modelFeatures(instance.getModelFeatures());
            return (ImmutableSelectionDebugData.Builder) this;
        }

        /**
         * Initializes the value for the {@link SelectionDebugData#getRelevanceScore() relevanceScore} attribute.
         * @param relevanceScore The value for relevanceScore 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "relevanceScore", required = true)
        public final ImmutableSelectionDebugData.Builder relevanceScore(float relevanceScore) {
            this.relevanceScore = relevanceScore;
            initBits &= ~INIT_BIT_RELEVANCE_SCORE;
            return (ImmutableSelectionDebugData.Builder) this;
        }

        /**
         * Initializes the value for the {@link SelectionDebugData#getModelFeatures() modelFeatures} attribute.
         * @param modelFeatures The value for modelFeatures 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "modelFeatures")
        public final ImmutableSelectionDebugData.Builder modelFeatures(float... modelFeatures) {
            this.modelFeatures = modelFeatures.clone();
            return (ImmutableSelectionDebugData.Builder) this;
        }

        /**
         * Builds a new {@link ImmutableSelectionDebugData SelectionDebugData}.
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
            if ((initBits & INIT_BIT_RELEVANCE_SCORE) != 0) attributes.add("relevanceScore");
            return "Cannot build SelectionDebugData, some of required attributes are not set " + attributes;
        }
    }
}
