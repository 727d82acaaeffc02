package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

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
final class TestClassSummaryImpl implements TestSelectionReport.TestClassSummary {
  private final String className;
  private final @Nullable Duration estimatedDuration;
  private final float relevanceScore;
  private final Map<String, Float> modelFeatures;

  private TestClassSummaryImpl() {
    this.className = null;
    this.estimatedDuration = null;
    this.relevanceScore = 0.0f;
    this.modelFeatures = null;
  }

  private TestClassSummaryImpl(
      String className,
      @Nullable Duration estimatedDuration,
      float relevanceScore,
      Map<String, ? extends Float> modelFeatures) {
    this.className = Objects.requireNonNull(className, "className");
    this.estimatedDuration = estimatedDuration;
    this.relevanceScore = relevanceScore;
    this.modelFeatures = copyMap(true, false, modelFeatures);
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestClassSummaryImpl
        && sameAs(0, (TestClassSummaryImpl) another);
  }

  private boolean sameAs(int unused, TestClassSummaryImpl another) {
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

  /**
   * JSON-bindable form of a TestClassSummary, turned into an immutable instance by {@code fromJson}.
   * @deprecated This type is reserved for internal use only.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TestSelectionReport.TestClassSummary", generator = "Immutables")
  static final class TestClassSummaryJson implements TestSelectionReport.TestClassSummary {
    @javax.annotation.Nullable String className;
    @javax.annotation.Nullable Duration estimatedDuration;
    float relevanceScore;
    boolean relevanceScoreSet;
    @javax.annotation.Nullable Map<String, Float> modelFeatures = Collections.emptyMap();

    @JsonProperty("className")
    public void setClassName(String className) {
      this.className = className;
    }

    @JsonProperty("estimatedDuration")
    public void setEstimatedDuration(@Nullable Duration estimatedDuration) {
      this.estimatedDuration = estimatedDuration;
    }

    @JsonProperty("relevanceScore")
    public void setRelevanceScore(float relevanceScore) {
      this.relevanceScore = relevanceScore;
      this.relevanceScoreSet = true;
    }

    @JsonProperty("modelFeatures")
    public void setModelFeatures(Map<String, Float> modelFeatures) {
      this.modelFeatures = modelFeatures;
    }

    public String getClassName() { throw new UnsupportedOperationException(); }

    public Duration getEstimatedDuration() { throw new UnsupportedOperationException(); }

    public float getRelevanceScore() { throw new UnsupportedOperationException(); }

    public Map<String, Float> getModelFeatures() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This creator is reserved for internal use only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static TestClassSummaryImpl fromJson(TestClassSummaryJson json) {
    return (TestClassSummaryImpl) of(json.className, json.estimatedDuration, json.relevanceScore, json.modelFeatures);
  }

  /**
   * Creates an immutable instance of {@link TestSelectionReport.TestClassSummary TestClassSummary}.
   * @param className The value for the {@code className} attribute
   * @param estimatedDuration The value for the {@code estimatedDuration} attribute
   * @param relevanceScore The value for the {@code relevanceScore} attribute
   * @param modelFeatures The value for the {@code modelFeatures} attribute
   * @return An immutable TestClassSummary instance
   */
  public static TestSelectionReport.TestClassSummary of(String className, @Nullable Duration estimatedDuration, float relevanceScore, Map<String, ? extends Float> modelFeatures) {
    return new TestClassSummaryImpl(className, estimatedDuration, relevanceScore, modelFeatures);
  }

  private static <K, V> Map<K, V> copyMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      final Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      final K k = e.getKey();
      final V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default:
      final Map<K, V> result = new LinkedHashMap<>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, "value");
          }
          result.put(k, v);
        }
      } else {
        result.putAll(map);
      }
      return Collections.unmodifiableMap(result);
    }
  }
}
