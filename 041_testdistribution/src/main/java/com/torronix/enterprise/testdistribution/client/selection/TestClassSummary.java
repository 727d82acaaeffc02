package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionReport.TestClassSummary", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestClassSummary implements TestSelectionReport.TestClassSummary {
  private final String className;
  @Nullable private final Duration estimatedDuration;
  private final float relevanceScore;
  private final Map<String, Float> modelFeatures;

  private TestClassSummary() {
    this.className = null;
    this.estimatedDuration = null;
    this.relevanceScore = 0.0f;
    this.modelFeatures = null;
  }

  private TestClassSummary(
      String className,
      @Nullable Duration estimatedDuration,
      float relevanceScore,
      Map<String, ? extends Float> modelFeatures) {
    this.className = Objects.requireNonNull(className, "className");
    this.estimatedDuration = estimatedDuration;
    this.relevanceScore = relevanceScore;
    this.modelFeatures = copyNonNullEntries(true, false, modelFeatures);
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestClassSummary
        && fieldsEqual(0, (TestClassSummary) another);
  }

  // The int parameter is unused; it only distinguishes this overload.
  private boolean fieldsEqual(int marker, TestClassSummary another) {
    return className.equals(another.className)
        && Objects.equals(estimatedDuration, another.estimatedDuration)
        && Float.floatToIntBits(relevanceScore) == Float.floatToIntBits(another.relevanceScore)
        && modelFeatures.equals(another.modelFeatures);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + className.hashCode();
    h += (h << 5) + Objects.hashCode(estimatedDuration);
    h += (h << 5) + Float.hashCode(relevanceScore);
    h += (h << 5) + modelFeatures.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestClassSummary{"
        + "className=" + className
        + ", estimatedDuration=" + estimatedDuration
        + ", relevanceScore=" + relevanceScore
        + ", modelFeatures=" + modelFeatures
        + "}";
  }

  // Mutable holder used only for JSON deserialization.
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @Generated(from = "TestSelectionReport.TestClassSummary", generator = "Immutables")
  static final class Builder implements TestSelectionReport.TestClassSummary {
    @javax.annotation.Nullable String className;
    @javax.annotation.Nullable Duration estimatedDuration;
    float relevanceScore;
    boolean relevanceScoreSet;
    @javax.annotation.Nullable Map<String, Float> modelFeatures = Collections.emptyMap();

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="className")
    public void setClassName(String className) {
      this.className = className;
    }

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="estimatedDuration")
    public void setEstimatedDuration(@Nullable Duration estimatedDuration) {
      this.estimatedDuration = estimatedDuration;
    }

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="relevanceScore")
    public void setRelevanceScore(float relevanceScore) {
      this.relevanceScore = relevanceScore;
      this.relevanceScoreSet = true;
    }

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="modelFeatures")
    public void setModelFeatures(Map<String, Float> modelFeatures) {
      this.modelFeatures = modelFeatures;
    }

    public String getClassName() {
      throw new UnsupportedOperationException();
    }

    public Duration getEstimatedDuration() {
      throw new UnsupportedOperationException();
    }

    public float getRelevanceScore() {
      throw new UnsupportedOperationException();
    }

    public Map<String, Float> getModelFeatures() {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static TestClassSummary fromJson(Builder json) {
    TestClassSummary instance = (TestClassSummary) of(json.className, json.estimatedDuration, json.relevanceScore, json.modelFeatures);
    return instance;
  }

  public static TestSelectionReport.TestClassSummary of(String className, @Nullable Duration estimatedDuration, float relevanceScore, Map<String, ? extends Float> modelFeatures) {
    return new TestClassSummary(className, estimatedDuration, relevanceScore, modelFeatures);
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
