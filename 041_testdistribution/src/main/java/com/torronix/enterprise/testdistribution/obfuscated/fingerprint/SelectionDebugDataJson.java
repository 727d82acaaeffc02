/*
 * Collects the score and features through setters while a document is read, then
 * ImmutableSelectionDebugData.fromJson copies its fields into a builder; its getters always throw,
 * so only its fields carry values.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

/**
 * JSON representation of {@link SelectionDebugData} used when deserializing instances.
 * @see ImmutableSelectionDebugData
 */
final class SelectionDebugDataJson implements SelectionDebugData {
  float relevanceScore;
  /**
   * Tells a missing score apart from an explicit 0.0.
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
  public float getRelevanceScore() { throw new UnsupportedOperationException(); }
  @Override
  public float[] getModelFeatures() { throw new UnsupportedOperationException(); }
}
