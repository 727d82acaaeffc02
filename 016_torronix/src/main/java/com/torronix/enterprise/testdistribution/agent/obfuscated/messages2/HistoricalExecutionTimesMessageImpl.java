package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "HistoricalExecutionTimesMessage", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class HistoricalExecutionTimesMessageImpl implements TestDurationsMessage {
  @TaggedFieldSerializer.Tag(1)
  private final long contextHash;
  @TaggedFieldSerializer.Tag(2)
  private final Map<String, Long> durationMillisByTestId;

  private HistoricalExecutionTimesMessageImpl() {
    this.contextHash = 0L;
    this.durationMillisByTestId = null;
  }

  private HistoricalExecutionTimesMessageImpl(
      long contextHash,
      Map<String, ? extends Long> durationMillisByTestId) {
    this.contextHash = contextHash;
    this.durationMillisByTestId = createUnmodifiableMap(true, false, durationMillisByTestId);
  }

  /**
   * @return The value of the {@code contextHash} attribute
   */
  @Override
  public long getContextHash() {
    return contextHash;
  }

  /**
   * @return The value of the {@code durationMillisByTestId} attribute
   */
  @Override
  public Map<String, Long> getDurationMillisByTestId() {
    return durationMillisByTestId;
  }

  /**
   * This instance is equal to all instances of {@code HistoricalExecutionTimesMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof HistoricalExecutionTimesMessageImpl
        && equalTo(0, (HistoricalExecutionTimesMessageImpl) another);
  }

  private boolean equalTo(int synthetic, HistoricalExecutionTimesMessageImpl another) {
    return contextHash == another.contextHash
        && durationMillisByTestId.equals(another.durationMillisByTestId);
  }

  /**
   * Computes a hash code from attributes: {@code contextHash}, {@code durationMillisByTestId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(contextHash);
    h += (h << 5) + durationMillisByTestId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HistoricalExecutionTimesMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HistoricalExecutionTimesMessage{"
        + "contextHash=" + contextHash
        + ", durationMillisByTestId=" + durationMillisByTestId
        + "}";
  }

  /**
   * Construct a new immutable {@code HistoricalExecutionTimesMessage} instance.
   * @param contextHash The value for the {@code contextHash} attribute
   * @param durationMillisByTestId The value for the {@code durationMillisByTestId} map
   * @return An immutable HistoricalExecutionTimesMessage instance
   */
  public static TestDurationsMessage of(long contextHash, Map<String, ? extends Long> durationMillisByTestId) {
    return new HistoricalExecutionTimesMessageImpl(contextHash, durationMillisByTestId);
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0:
      return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        if (v == null) Objects.requireNonNull(v, "value for key: " + k);
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.<K, V>singletonMap(k, v);
    }
    default:
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            if (v == null) Objects.requireNonNull(v, "value for key: " + k);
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
