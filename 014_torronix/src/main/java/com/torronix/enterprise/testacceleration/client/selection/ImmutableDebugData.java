package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestSelectionResult.DebugData", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableDebugData
    implements TestSelectionResult.DebugData
{
  private final String requestId;
  private final String inferenceDataHash;
  private final Duration selectionDuration;
  private final Map<TestId, TestSelectionResult.DebugInfo> selectionDebugData;
  private final InputChanges inputChanges;
  private final HashResolver hashResolver;

  private ImmutableDebugData() {
    this.requestId = null;
    this.inferenceDataHash = null;
    this.selectionDuration = null;
    this.selectionDebugData = null;
    this.inputChanges = null;
    this.hashResolver = null;
  }

  private ImmutableDebugData(
      String requestId,
      String inferenceDataHash,
      Duration selectionDuration,
      Map<? extends TestId, ? extends TestSelectionResult.DebugInfo> selectionDebugData,
      InputChanges inputChanges,
      HashResolver hashResolver) {
    this.requestId = Objects.requireNonNull(requestId, "requestId");
    this.inferenceDataHash = Objects.requireNonNull(inferenceDataHash, "inferenceDataHash");
    this.selectionDuration = Objects.requireNonNull(selectionDuration, "selectionDuration");
    this.selectionDebugData = copyMap(true, false, selectionDebugData);
    this.inputChanges = Objects.requireNonNull(inputChanges, "inputChanges");
    this.hashResolver = Objects.requireNonNull(hashResolver, "hashResolver");
  }

  @Override
  public String getRequestId() {
    return requestId;
  }

  @Override
  public String getInferenceDataHash() {
    return inferenceDataHash;
  }

  @Override
  public Duration getSelectionDuration() {
    return selectionDuration;
  }

  @Override
  public Map<TestId, TestSelectionResult.DebugInfo> getSelectionDebugData() {
    return selectionDebugData;
  }

  @Override
  public InputChanges getInputChanges() {
    return inputChanges;
  }

  @Override
  public HashResolver getHashResolver() {
    return hashResolver;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDebugData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDebugData
        && equalTo((ImmutableDebugData) another);
  }

  private boolean equalTo(ImmutableDebugData another) {
    return requestId.equals(another.requestId)
        && inferenceDataHash.equals(another.inferenceDataHash)
        && selectionDuration.equals(another.selectionDuration)
        && selectionDebugData.equals(another.selectionDebugData)
        && inputChanges.equals(another.inputChanges)
        && hashResolver.equals(another.hashResolver);
  }

  /**
   * Computes a hash code from attributes: {@code requestId}, {@code inferenceDataHash}, {@code selectionDuration}, {@code selectionDebugData}, {@code inputChanges}, {@code hashResolver}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestId.hashCode();
    h += (h << 5) + inferenceDataHash.hashCode();
    h += (h << 5) + selectionDuration.hashCode();
    h += (h << 5) + selectionDebugData.hashCode();
    h += (h << 5) + inputChanges.hashCode();
    h += (h << 5) + hashResolver.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DebugData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DebugData{"
        + "requestId=" + requestId
        + ", inferenceDataHash=" + inferenceDataHash
        + ", selectionDuration=" + selectionDuration
        + ", selectionDebugData=" + selectionDebugData
        + ", inputChanges=" + inputChanges
        + ", hashResolver=" + hashResolver
        + "}";
  }

  /**
   * Creates an immutable instance of {@link TestSelectionResult.DebugData DebugData}.
   * @param requestId The requestId.
   * @param inferenceDataHash The inferenceDataHash.
   * @param selectionDuration The selectionDuration.
   * @param selectionDebugData The selectionDebugData.
   * @param inputChanges The inputChanges.
   * @param hashResolver The hashResolver.
   * @return An immutable DebugData
   */
  public static TestSelectionResult.DebugData create(
      String requestId,
      String inferenceDataHash,
      Duration selectionDuration,
      Map<? extends TestId, ? extends TestSelectionResult.DebugInfo> selectionDebugData,
      InputChanges inputChanges,
      HashResolver hashResolver) {
    return new ImmutableDebugData(
        requestId,
        inferenceDataHash,
        selectionDuration,
        selectionDebugData,
        inputChanges,
        hashResolver);
  }

  private static <K, V> Map<K, V> copyMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
      case 0: return Collections.emptyMap();
      case 1: {
        Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        K k = entry.getKey();
        V v = entry.getValue();
        if (checkNulls) Objects.requireNonNull(k, "key");
        if (checkNulls) Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
        if (skipNulls && (k == null || v == null)) return Collections.emptyMap();
        return Collections.singletonMap(k, v);
      }
      default: {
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
}
