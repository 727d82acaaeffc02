package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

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

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionResult", generator = "Immutables")
@SuppressFBWarnings @Immutable
final class ImmutableTestSelectionResult implements TestOutcome {
  private final TestPlans filteredTestPlans;
  private final Map<TestOutcome.TestSelectionReasonKey, Set<TestId>> selectedTestsByReason;
  private final Map<TestOutcome.TestCriteriaReason, Set<TestId>> notSelectedTestsByReason;
  private final Map<TestId, Duration> durationsByTestId;
  private final @Nullable TestOutcome.TestDebugData debugData;
  private ImmutableTestSelectionResult() {
    this.filteredTestPlans = null;
    this.selectedTestsByReason = null;
    this.notSelectedTestsByReason = null;
    this.durationsByTestId = null;
    this.debugData = null;
  }
  private ImmutableTestSelectionResult(
      TestPlans filteredTestPlans,
      Map<? extends TestOutcome.TestSelectionReasonKey, ? extends Set<TestId>> selectedTestsByReason,
      Map<? extends TestOutcome.TestCriteriaReason, ? extends Set<TestId>> notSelectedTestsByReason,
      Map<? extends TestId, ? extends Duration> durationsByTestId,
      Optional<? extends TestOutcome.TestDebugData> debugData) {
    this.filteredTestPlans = Objects.requireNonNull(filteredTestPlans, "filteredTestPlans");
    this.selectedTestsByReason = copyOf(true, false, selectedTestsByReason);
    this.notSelectedTestsByReason = copyOf(true, false, notSelectedTestsByReason);
    this.durationsByTestId = copyOf(true, false, durationsByTestId);
    this.debugData = debugData.orElse(null);
  }
  @Override
  public TestPlans filteredTestPlans() {
    return filteredTestPlans;
  }
  @Override
  public Map<TestOutcome.TestSelectionReasonKey, Set<TestId>> selectedTestsByReason() {
    return selectedTestsByReason;
  }
  @Override
  public Map<TestOutcome.TestCriteriaReason, Set<TestId>> notSelectedTestsByReason() {
    return notSelectedTestsByReason;
  }
  @Override
  public Map<TestId, Duration> durationsByTestId() {
    return durationsByTestId;
  }
  @Override
  public Optional<TestOutcome.TestDebugData> debugData() {
    return Optional.ofNullable(debugData);
  }
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionResult
        && equalsSameFields(0, (ImmutableTestSelectionResult) another);
  }
  private boolean equalsSameFields(int synthetic, ImmutableTestSelectionResult another) {
    return filteredTestPlans.equals(another.filteredTestPlans)
        && selectedTestsByReason.equals(another.selectedTestsByReason)
        && notSelectedTestsByReason.equals(another.notSelectedTestsByReason)
        && durationsByTestId.equals(another.durationsByTestId)
        && Objects.equals(debugData, another.debugData);
  }
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + filteredTestPlans.hashCode();
    h += (h << 5) + selectedTestsByReason.hashCode();
    h += (h << 5) + notSelectedTestsByReason.hashCode();
    h += (h << 5) + durationsByTestId.hashCode();
    h += (h << 5) + Objects.hashCode(debugData);
    return h;
  }
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("TestSelectionResult{");
    builder.append("filteredTestPlans=").append(filteredTestPlans);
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

  // Each bit marks a derived value that has already been computed and cached.
  private transient volatile long memoBits;
  private transient int selectedTestCount;
  @Override
  public int selectedTestCount() {
    if ((memoBits & 0x1L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x1L) == 0) {
          this.selectedTestCount = TestOutcome.super.selectedTestCount();
          memoBits |= 0x1L;
        }
      }
    }
    return selectedTestCount;
  }

  private transient int notSelectedTestCount;
  @Override
  public int notSelectedTestCount() {
    if ((memoBits & 0x2L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x2L) == 0) {
          this.notSelectedTestCount = TestOutcome.super.notSelectedTestCount();
          memoBits |= 0x2L;
        }
      }
    }
    return notSelectedTestCount;
  }

  private transient Duration savings;
  @Override
  public Duration savings() {
    if ((memoBits & 0x4L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x4L) == 0) {
          this.savings = Objects.requireNonNull(TestOutcome.super.savings(), "savings");
          memoBits |= 0x4L;
        }
      }
    }
    return savings;
  }
  public static TestOutcome of(
      TestPlans filteredTestPlans,
      Map<? extends TestOutcome.TestSelectionReasonKey, ? extends Set<TestId>> selectedTestsByReason,
      Map<? extends TestOutcome.TestCriteriaReason, ? extends Set<TestId>> notSelectedTestsByReason,
      Map<? extends TestId, ? extends Duration> durationsByTestId,
      Optional<? extends TestOutcome.TestDebugData> debugData) {
    return new ImmutableTestSelectionResult(
        filteredTestPlans,
        selectedTestsByReason,
        notSelectedTestsByReason,
        durationsByTestId,
        debugData);
  }
  private static <K, V> Map<K, V> copyOf(boolean nullAsAbsent, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        if (nullAsAbsent) {
          Objects.requireNonNull(k, "key");
          Objects.requireNonNull(v, "value");
        }
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      }
    default:
        Map<K, V> result = new LinkedHashMap<>(map.size());
        if (skipNulls || nullAsAbsent) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (nullAsAbsent) {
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
