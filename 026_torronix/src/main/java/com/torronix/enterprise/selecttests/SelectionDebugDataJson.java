/*
 * Receives a score and feature array through setters; SelectionDebugData.fromJson forwards only
 * the values that were set into its builder.
 */
package com.torronix.enterprise.selecttests;

/**
 * Mutable holder of read values, converted by {@link SelectionDebugData#fromJson}; its accessors are unsupported.
 */
final class SelectionDebugDataJson implements SelectionDebugDataView {
    float relevanceScore;
    /**
     * A float defaults to 0, so this flag, not the value, tells fromJson the score was set.
     */
    boolean relevanceScoreIsSet;
    float[] modelFeatures;

    public void setRelevanceScore(float relevanceScore) {
        this.relevanceScore = relevanceScore;
        this.relevanceScoreIsSet = true;
    }

    public void setModelFeatures(float[] modelFeatures) {
        this.modelFeatures = modelFeatures;
    }

    @Override
    public float getRelevanceScore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public float[] getModelFeatures() {
        throw new UnsupportedOperationException();
    }
}
