package com.torronix.enterprise.edgenode;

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
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class HistoricalExecutionTimesMessage implements TestDurationHistory {
  @TaggedFieldSerializer.Tag(1) private final long contextHash;
  @TaggedFieldSerializer.Tag(2) private final Map<String, Long> durationMillisByTestId;

  // Used by Kryo only
  private HistoricalExecutionTimesMessage() {
    this.contextHash = 0L;
    this.durationMillisByTestId = null;
  }

  private HistoricalExecutionTimesMessage(
      long contextHash,
      Map<String, ? extends Long> durationMillisByTestId) {
    this.contextHash = contextHash;
    this.durationMillisByTestId = copyOfMap(true, false, durationMillisByTestId);
  }

  @Override
  public long getContextHash() {
    return contextHash;
  }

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
    return another instanceof HistoricalExecutionTimesMessage
        && equalTo((HistoricalExecutionTimesMessage) another);
  }

  private boolean equalTo(HistoricalExecutionTimesMessage another) {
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
   * @param durationMillisByTestId The value for the {@code durationMillisByTestId} attribute
   * @return An immutable HistoricalExecutionTimesMessage instance
   */
  public static TestDurationHistory of(long contextHash, Map<String, ? extends Long> durationMillisByTestId) {
    return new HistoricalExecutionTimesMessage(contextHash, durationMillisByTestId);
  }

  private static <K, V> Map<K, V> copyOfMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0:
      return Collections.emptyMap();
    case 1:
      Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
      K key = entry.getKey();
      V value = entry.getValue();

      if (checkNulls) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, value == null ? "value for key: " + key : null);
      }
      if (skipNulls && (key == null || value == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(key, value);
    default:
      Map<K, V> newMap = new LinkedHashMap<K, V>(map.size() * 4 / 3 + 1);

      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();

          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
          }

          newMap.put(k, v);
        }
      } else {
        newMap.putAll(map);
      }
      return Collections.unmodifiableMap(newMap);
    }
  }
}
