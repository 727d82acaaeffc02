package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.FilteredTestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionResult", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableTestSelectionResult implements SelectionResult {

  private final FilteredTestPlan filteredTestPlan;
  private final Map<SelectionReason, Set<TestId>> selectedTestsByReason;
  private final Map<NotSelectedReason, Set<TestId>> notSelectedTestsByReason;
  private final Map<TestId, Duration> durationsByTestId;
  private final @Nullable SelectionDebugData debugData;

  private transient volatile long memoBits;
  private transient int selectedCountCache;
  private transient int notSelectedCountCache;
  private transient Duration savingsCache;

  private ImmutableTestSelectionResult() {
    this.filteredTestPlan = null;
    this.selectedTestsByReason = null;
    this.notSelectedTestsByReason = null;
    this.durationsByTestId = null;
    this.debugData = null;
  }

  private ImmutableTestSelectionResult(FilteredTestPlan filteredTestPlan, Map<? extends SelectionReason, ? extends Set<TestId>> selectedTestsByReason, Map<? extends NotSelectedReason, ? extends Set<TestId>> notSelectedTestsByReason, Map<? extends TestId, ? extends Duration> durationsByTestId, Optional<? extends SelectionDebugData> debugData) {
    this.filteredTestPlan = Objects.requireNonNull(filteredTestPlan, "filteredTestPlan");
    this.selectedTestsByReason = copyOf(true, false, selectedTestsByReason);
    this.notSelectedTestsByReason = copyOf(true, false, notSelectedTestsByReason);
    this.durationsByTestId = copyOf(true, false, durationsByTestId);
    this.debugData = debugData.orElse(null);
  }

  /**
   * @return The value of the {@code filteredTestPlan} attribute
   */
  @Override
  public FilteredTestPlan getFilteredTestPlan() {
    return filteredTestPlan;
  }

  /**
   * The test selections.
   * @return The value of the {@code selectedTestsByReason} attribute
   */
  @Override
  public Map<SelectionReason, Set<TestId>> getSelectedTestsByReason() {
    return selectedTestsByReason;
  }

  /**
   * The test deselections.
   * @return The value of the {@code notSelectedTestsByReason} attribute
   */
  @Override
  public Map<NotSelectedReason, Set<TestId>> getNotSelectedTestsByReason() {
    return notSelectedTestsByReason;
  }

  /**
   * @return The value of the {@code durationsByTestId} attribute
   */
  @Override
  public Map<TestId, Duration> getDurationsByTestId() {
    return durationsByTestId;
  }

  /**
   * @return The value of the {@code debugData} attribute
   */
  @Override
  public Optional<SelectionDebugData> getDebugData() {
    return Optional.ofNullable(debugData);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSelectionResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionResult
        && equalTo(0, (ImmutableTestSelectionResult) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestSelectionResult another) {
    return filteredTestPlan.equals(another.filteredTestPlan)
        && selectedTestsByReason.equals(another.selectedTestsByReason)
        && notSelectedTestsByReason.equals(another.notSelectedTestsByReason)
        && durationsByTestId.equals(another.durationsByTestId)
        && Objects.equals(debugData, another.debugData);
  }

  /**
   * Computes a hash code from attributes: {@code filteredTestPlan}, {@code selectedTestsByReason}, {@code notSelectedTestsByReason}, {@code durationsByTestId}, {@code debugData}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + filteredTestPlan.hashCode();
    h += (h << 5) + selectedTestsByReason.hashCode();
    h += (h << 5) + notSelectedTestsByReason.hashCode();
    h += (h << 5) + durationsByTestId.hashCode();
    h += (h << 5) + Objects.hashCode(debugData);
    return h;
  }

  /**
   * Prints the immutable value {@code TestSelectionResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("TestSelectionResult{");
    builder.append("filteredTestPlan=").append(filteredTestPlan);
    builder.append(", ");
    builder.append("selectedTestsByReason=").append(selectedTestsByReason);
    builder.append(", ");
    builder.append("notSelectedTestsByReason=").append(notSelectedTestsByReason);
    builder.append(", ");
    builder.append("durationsByTestId=").append(durationsByTestId);
    if (debugData != null) {
      builder.append(", ");
      builder.append("debugData=").append(debugData);
    }
    return builder.append("}").toString();
  }

  /**
   * The number of selected tests.
   * @return The value of the {@code selectedCount} attribute
   */
  @Override
  public int getSelectedCount() {
    if ((memoBits & 0x1L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x1L) == 0) {
          selectedCountCache = SelectionResult.super.getSelectedCount();
          memoBits |= 0x1L;
        }
      }
    }
    return selectedCountCache;
  }

  /**
   * The number of tests not selected.
   * @return The value of the {@code notSelectedCount} attribute
   */
  @Override
  public int getNotSelectedCount() {
    if ((memoBits & 0x2L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x2L) == 0) {
          notSelectedCountCache = SelectionResult.super.getNotSelectedCount();
          memoBits |= 0x2L;
        }
      }
    }
    return notSelectedCountCache;
  }

  /**
   * @return The value of the {@code savings} attribute
   */
  @Override
  public Duration getTotalDuration() {
    if ((memoBits & 0x4L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x4L) == 0) {
          savingsCache = Objects.requireNonNull(SelectionResult.super.getTotalDuration(), "savings");
          memoBits |= 0x4L;
        }
      }
    }
    return savingsCache;
  }

  /**
   * Construct a new immutable {@code SelectionResult} instance.
   * @param filteredTestPlan The value for the {@code filteredTestPlan} attribute
   * @param selectedTestsByReason The value for the {@code selectedTestsByReason} attribute
   * @param notSelectedTestsByReason The value for the {@code notSelectedTestsByReason} attribute
   * @param durationsByTestId The value for the {@code durationsByTestId} attribute
   * @param debugData The value for the {@code debugData} attribute
   * @return An immutable SelectionResult instance
   */
  public static SelectionResult of(FilteredTestPlan filteredTestPlan, Map<? extends SelectionReason, ? extends Set<TestId>> selectedTestsByReason, Map<? extends NotSelectedReason, ? extends Set<TestId>> notSelectedTestsByReason, Map<? extends TestId, ? extends Duration> durationsByTestId, Optional<? extends SelectionDebugData> debugData) {
    return new ImmutableTestSelectionResult(filteredTestPlan, selectedTestsByReason, notSelectedTestsByReason, durationsByTestId, debugData);
  }

  private static <K, V> Map<K, V> copyOf(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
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
      }
      return Collections.singletonMap(k, v);
    default:
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> en : map.entrySet()) {
          K k1 = en.getKey();
          V v1 = en.getValue();
          if (skipNulls) {
            if (k1 == null || v1 == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k1, "key");
            Objects.requireNonNull(v1, "value");
          }
          linkedMap.put(k1, v1);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
  }
}
