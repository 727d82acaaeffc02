package com.torronix.enterprise.testdistribution.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionResult.SelectionDebugData", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SelectionDebugData implements SelectionResult.SelectionDebugData {
  private final float relevanceScore;
  private final Map<String, Float> modelFeatures;

  private SelectionDebugData() {
    this.relevanceScore = 0.0f;
    this.modelFeatures = null;
  }

  private SelectionDebugData(float relevanceScore, Map<String, ? extends Float> modelFeatures) {
    this.relevanceScore = relevanceScore;
    this.modelFeatures = copyNonNullEntries(true, false, modelFeatures);
  }

  @Override
  public float getRelevanceScore() {
    return relevanceScore;
  }

  @Override
  public Map<String, Float> getModelFeatures() {
    return modelFeatures;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectionDebugData
        && fieldsEqual(0, (SelectionDebugData) another);
  }

  // The int parameter is unused; it only distinguishes this overload.
  private boolean fieldsEqual(int marker, SelectionDebugData another) {
    return Float.floatToIntBits(relevanceScore) == Float.floatToIntBits(another.relevanceScore)
        && modelFeatures.equals(another.modelFeatures);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Float.hashCode(relevanceScore);
    h += (h << 5) + modelFeatures.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "SelectionDebugData{"
        + "relevanceScore=" + relevanceScore
        + ", modelFeatures=" + modelFeatures
        + "}";
  }

  public static SelectionResult.SelectionDebugData of(float relevanceScore, Map<String, ? extends Float> modelFeatures) {
    return new SelectionDebugData(relevanceScore, modelFeatures);
  }

  private static <K, V> Map<K, V> copyNonNullEntries(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0:
      return Collections.emptyMap();
    case 1:
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      } else {
        return Collections.singletonMap(k, v);
      }
    default:
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
          k = entry.getKey();
          v = entry.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
  }
}
