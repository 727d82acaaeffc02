package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.common.api.model.build.data.BuildId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestSelectionResult}.
 * <p>
 * Use the static factory methods to create immutable instances:
 * {@code ImmutableTestSelectionResult.create(...)}.
 */
@Generated(from = "TestSelectionResult", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableTestSelectionResult implements TestSelectionResult {
  private final TestPlans filteredTestPlans;
  private final Map<TestSelectionResult.SelectedReason, Set<TestId>> selectedTestsByReason;
  private final Map<TestSelectionResult.NotSelectedReason, Set<TestId>> notSelectedTestsByReason;
  private final Map<TestId, Duration> durationsByTestId;
  private final @Nullable PredictiveTestSelectionService.SelectionProfile selectionProfile;
  private final @Nullable TestSelectionResult.DebugData debugData;
  private final List<List<BuildId>> buildIdsForCoverage;

  private ImmutableTestSelectionResult() {
    this.filteredTestPlans = null;
    this.selectedTestsByReason = null;
    this.notSelectedTestsByReason = null;
    this.durationsByTestId = null;
    this.selectionProfile = null;
    this.debugData = null;
    this.buildIdsForCoverage = null;
  }

  private ImmutableTestSelectionResult(
      TestPlans filteredTestPlans,
      Map<? extends TestSelectionResult.SelectedReason, ? extends Set<TestId>> selectedTestsByReason,
      Map<? extends TestSelectionResult.NotSelectedReason, ? extends Set<TestId>> notSelectedTestsByReason,
      Map<? extends TestId, ? extends Duration> durationsByTestId,
      Optional<? extends PredictiveTestSelectionService.SelectionProfile> selectionProfile,
      Optional<? extends TestSelectionResult.DebugData> debugData,
      Iterable<? extends List<BuildId>> buildIdsForCoverage) {
    this.filteredTestPlans = Objects.requireNonNull(filteredTestPlans, "filteredTestPlans");
    this.selectedTestsByReason = copyMap(true, false, selectedTestsByReason);
    this.notSelectedTestsByReason = copyMap(true, false, notSelectedTestsByReason);
    this.durationsByTestId = copyMap(true, false, durationsByTestId);
    this.selectionProfile = selectionProfile.orElse(null);
    this.debugData = debugData.orElse(null);
    this.buildIdsForCoverage = copyList(false, copyElements(buildIdsForCoverage, true, false));
  }

  /**
   * @return The value of the {@code filteredTestPlans} attribute
   */
  @Override
  public TestPlans filteredTestPlans() {
    return filteredTestPlans;
  }

  /**
   * @return The value of the {@code selectedTestsByReason} attribute
   */
  @Override
  public Map<TestSelectionResult.SelectedReason, Set<TestId>> selectedTestsByReason() {
    return selectedTestsByReason;
  }

  /**
   * @return The value of the {@code notSelectedTestsByReason} attribute
   */
  @Override
  public Map<TestSelectionResult.NotSelectedReason, Set<TestId>> notSelectedTestsByReason() {
    return notSelectedTestsByReason;
  }

  /**
   * @return The value of the {@code durationsByTestId} attribute
   */
  @Override
  public Map<TestId, Duration> durationsByTestId() {
    return durationsByTestId;
  }

  /**
   * @return The value of the {@code selectionProfile} attribute
   */
  @Override
  public Optional<PredictiveTestSelectionService.SelectionProfile> selectionProfile() {
    return Optional.ofNullable(selectionProfile);
  }

  /**
   * @return The value of the {@code debugData} attribute
   */
  @Override
  public Optional<TestSelectionResult.DebugData> debugData() {
    return Optional.ofNullable(debugData);
  }

  /**
   * @return The value of the {@code buildIdsForCoverage} attribute
   */
  @Override
  public List<List<BuildId>> buildIdsForCoverage() {
    return buildIdsForCoverage;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSelectionResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionResult
        && equalTo((ImmutableTestSelectionResult) another);
  }

  private boolean equalTo(ImmutableTestSelectionResult another) {
    return filteredTestPlans.equals(another.filteredTestPlans)
        && selectedTestsByReason.equals(another.selectedTestsByReason)
        && notSelectedTestsByReason.equals(another.notSelectedTestsByReason)
        && durationsByTestId.equals(another.durationsByTestId)
        && Objects.equals(selectionProfile, another.selectionProfile)
        && Objects.equals(debugData, another.debugData)
        && buildIdsForCoverage.equals(another.buildIdsForCoverage);
  }

  /**
   * Computes a hash code from attributes: {@code filteredTestPlans}, {@code selectedTestsByReason}, {@code notSelectedTestsByReason}, {@code durationsByTestId}, {@code selectionProfile}, {@code debugData}, {@code buildIdsForCoverage}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + filteredTestPlans.hashCode();
    h += (h << 5) + selectedTestsByReason.hashCode();
    h += (h << 5) + notSelectedTestsByReason.hashCode();
    h += (h << 5) + durationsByTestId.hashCode();
    h += (h << 5) + Objects.hashCode(selectionProfile);
    h += (h << 5) + Objects.hashCode(debugData);
    h += (h << 5) + buildIdsForCoverage.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestSelectionResult} with attribute values.
   * @return A string representation of the value
   */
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
    if (selectionProfile != null) {
      builder.append(", ");
      builder.append("selectionProfile=").append(selectionProfile);
    }
    if (debugData != null) {
      builder.append(", ");
      builder.append("debugData=").append(debugData);
    }
    builder.append(", ");
    builder.append("buildIdsForCoverage=").append(buildIdsForCoverage);
    return builder.append("}").toString();
  }

  // Derived attributes are computed lazily once, guarded by double-checked locking on these bits
  private transient volatile long memoBits;

  private transient int cachedSelectedTestsHash;

  /**
   * Returns the derived value, computed once and cached.
   */
  @Override
  public int selectedTestsHash() {
    if ((memoBits & 0x1L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x1L) == 0) {
          cachedSelectedTestsHash = TestSelectionResult.super.selectedTestsHash();
          memoBits |= 0x1L;
        }
      }
    }
    return cachedSelectedTestsHash;
  }

  private transient int cachedSelectedTestClassCount;

  /**
   * Returns the derived value, computed once and cached.
   */
  @Override
  public int selectedTestClassCount() {
    if ((memoBits & 0x2L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x2L) == 0) {
          cachedSelectedTestClassCount = TestSelectionResult.super.selectedTestClassCount();
          memoBits |= 0x2L;
        }
      }
    }
    return cachedSelectedTestClassCount;
  }

  private transient Duration cachedSavings;

  /**
   * Returns the time savings.
   * @return time savings
   */
  @Override
  public Duration savings() {
    if ((memoBits & 0x4L) == 0) {
      synchronized (this) {
        if ((memoBits & 0x4L) == 0) {
          cachedSavings = Objects.requireNonNull(
              TestSelectionResult.super.savings(),
              "savings");
          memoBits |= 0x4L;
        }
      }
    }
    return cachedSavings;
  }

  /**
   * Builds an instance of {@link TestSelectionResult TestSelectionResult}.
   * @param filteredTestPlans The value for the {@code filteredTestPlans} attribute 
   * @param selectedTestsByReason The value for the {@code selectedTestsByReason} attribute 
   * @param notSelectedTestsByReason The value for the {@code notSelectedTestsByReason} attribute 
   * @param durationsByTestId The value for the {@code durationsByTestId} attribute 
   * @param selectionProfile The value for the {@code selectionProfile} attribute 
   * @param debugData The value for the {@code debugData} attribute 
   * @param buildIdsForCoverage The value for the {@code buildIdsForCoverage} attribute 
   * @return An immutable ImmutableTestSelectionResult instance
   */
  public static TestSelectionResult create(TestPlans filteredTestPlans, Map<TestSelectionResult.SelectedReason, Set<TestId>> selectedTestsByReason, Map<TestSelectionResult.NotSelectedReason, Set<TestId>> notSelectedTestsByReason, Map<TestId, Duration> durationsByTestId, Optional<PredictiveTestSelectionService.SelectionProfile> selectionProfile, Optional<TestSelectionResult.DebugData> debugData, List<List<BuildId>> buildIdsForCoverage) {
    return create(filteredTestPlans, (Map<? extends TestSelectionResult.SelectedReason, ? extends Set<TestId>>) selectedTestsByReason, (Map<? extends TestSelectionResult.NotSelectedReason, ? extends Set<TestId>>) notSelectedTestsByReason, (Map<? extends TestId, ? extends Duration>) durationsByTestId, (Optional<? extends PredictiveTestSelectionService.SelectionProfile>) selectionProfile, (Optional<? extends TestSelectionResult.DebugData>) debugData, (Iterable<? extends List<BuildId>>) buildIdsForCoverage);
  }

  /**
   * Builds an instance of {@link TestSelectionResult TestSelectionResult}.
   * @param filteredTestPlans The value for the {@code filteredTestPlans} attribute 
   * @param selectedTestsByReason The value for the {@code selectedTestsByReason} attribute 
   * @param notSelectedTestsByReason The value for the {@code notSelectedTestsByReason} attribute 
   * @param durationsByTestId The value for the {@code durationsByTestId} attribute 
   * @param selectionProfile The value for the {@code selectionProfile} attribute 
   * @param debugData The value for the {@code debugData} attribute 
   * @param buildIdsForCoverage The value for the {@code buildIdsForCoverage} attribute 
   * @return An immutable ImmutableTestSelectionResult instance
   */
  public static TestSelectionResult create(TestPlans filteredTestPlans, Map<? extends TestSelectionResult.SelectedReason, ? extends Set<TestId>> selectedTestsByReason, Map<? extends TestSelectionResult.NotSelectedReason, ? extends Set<TestId>> notSelectedTestsByReason, Map<? extends TestId, ? extends Duration> durationsByTestId, Optional<? extends PredictiveTestSelectionService.SelectionProfile> selectionProfile, Optional<? extends TestSelectionResult.DebugData> debugData, Iterable<? extends List<BuildId>> buildIdsForCoverage) {
    return new ImmutableTestSelectionResult(filteredTestPlans, selectedTestsByReason, notSelectedTestsByReason, durationsByTestId, selectionProfile, debugData, buildIdsForCoverage);
  }

  private static <T> List<T> copyElements(final Iterable<? extends T> elements, final boolean checkNulls, final boolean skipNulls) {
    final List<T> newList;
    if (elements instanceof Collection<?>) {
      final int size = ((Collection<?>) elements).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      newList = new ArrayList<T>(size);
    } else {
      newList = new ArrayList<T>();
    }
    for (final T element : elements) {
      if (!skipNulls || element != null) {
        if (checkNulls) {
          Objects.requireNonNull(element, "element");
        }
        newList.add(element);
      }
    }
    return newList;
  }

  private static <T> List<T> copyList(final boolean clone, final List<? extends T> list) {
    switch(list.size()) {
      case 0:
        return Collections.emptyList();
      case 1:
        return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<T>(list));
        } else if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
          return Collections.unmodifiableList(list);
        } else {
          return Collections.unmodifiableList(list);
        }
    }
  }

  private static <K, V> Map<K, V> copyMap(final boolean checkNulls, final boolean skipNulls, final Map<? extends K, ? extends V> map) {
    switch(map.size()) {
      case 0:
        return Collections.emptyMap();
      case 1:
        final Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        final K k = entry.getKey();
        final V v = entry.getValue();
        if (checkNulls) {
          Objects.requireNonNull(k, "key");
          Objects.requireNonNull(v, () -> "value for key: " + k);
        }
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      default:
        final Map<K, V> newMap = new LinkedHashMap<K, V>(map.size() * 4 / 3 + 1);
        if (!skipNulls && !checkNulls) {
          newMap.putAll(map);
        } else {
          for (final Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            final K k1 = e.getKey();
            final V v1 = e.getValue();
            if (skipNulls) {
              if (k1 == null || v1 == null) continue;
            } else if (checkNulls) {
              Objects.requireNonNull(k1, "key");
              Objects.requireNonNull(v1, () -> "value for key: " + k1);
            }
            newMap.put(k1, v1);
          }
        }
        return Collections.unmodifiableMap(newMap);
    }
  }
}
