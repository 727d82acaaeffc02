package com.torronix.enterprise.selecttests;

/**
 * The model's relevance score for one test class, with the feature values it was computed from.
 */
public interface SelectionDebugDataView {

    float getRelevanceScore();

    default float[] getModelFeatures() {
        return new float[0];
    }
}
