package com.torronix.enterprise.testdistribution.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionReport.PredictionSummary", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class PredictionSummary implements TestSelectionReport.PredictionSummary {
  private final List<TestSelectionReport.SelectionSummary> selectedTests;
  private final List<TestSelectionReport.SelectionSummary> nonSelectedTests;

  private PredictionSummary() {
    this.selectedTests = null;
    this.nonSelectedTests = null;
  }

  private PredictionSummary(Iterable<? extends TestSelectionReport.SelectionSummary> selectedTests, Iterable<? extends TestSelectionReport.SelectionSummary> nonSelectedTests) {
    this.selectedTests = unmodifiableCopy(false, copyNonNull(selectedTests, true, false));
    this.nonSelectedTests = unmodifiableCopy(false, copyNonNull(nonSelectedTests, true, false));
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof PredictionSummary
        && fieldsEqual(0, (PredictionSummary) another);
  }

  // The int parameter is unused; it only distinguishes this overload.
  private boolean fieldsEqual(int marker, PredictionSummary another) {
    return selectedTests.equals(another.selectedTests)
        && nonSelectedTests.equals(another.nonSelectedTests);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + selectedTests.hashCode();
    h += (h << 5) + nonSelectedTests.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PredictionSummary{"
        + "selectedTests=" + selectedTests
        + ", nonSelectedTests=" + nonSelectedTests
        + "}";
  }

  // Mutable holder used only for JSON deserialization.
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @Generated(from = "TestSelectionReport.PredictionSummary", generator = "Immutables")
  static final class Builder implements TestSelectionReport.PredictionSummary {
    @Nullable List<TestSelectionReport.SelectionSummary> selectedTests = Collections.emptyList();
    @Nullable List<TestSelectionReport.SelectionSummary> nonSelectedTests = Collections.emptyList();

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="selectedTests")
    public void setSelectedTests(List<TestSelectionReport.SelectionSummary> selectedTests) {
      this.selectedTests = selectedTests;
    }

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="nonSelectedTests")
    public void setNonSelectedTests(List<TestSelectionReport.SelectionSummary> nonSelectedTests) {
      this.nonSelectedTests = nonSelectedTests;
    }

    public List<TestSelectionReport.SelectionSummary> getSelectedTests() {
      throw new UnsupportedOperationException();
    }

    public List<TestSelectionReport.SelectionSummary> getNonSelectedTests() {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static PredictionSummary fromJson(Builder json) {
    PredictionSummary instance = (PredictionSummary) of(json.selectedTests, json.nonSelectedTests);
    return instance;
  }

  public static TestSelectionReport.PredictionSummary of(List<TestSelectionReport.SelectionSummary> selectedTests, List<TestSelectionReport.SelectionSummary> nonSelectedTests) {
    return ofIterable((Iterable<? extends TestSelectionReport.SelectionSummary>) selectedTests, (Iterable<? extends TestSelectionReport.SelectionSummary>) nonSelectedTests);
  }

  public static TestSelectionReport.PredictionSummary ofIterable(Iterable<? extends TestSelectionReport.SelectionSummary> selectedTests, Iterable<? extends TestSelectionReport.SelectionSummary> nonSelectedTests) {
    return new PredictionSummary(selectedTests, nonSelectedTests);
  }

  private static <T> List<T> copyNonNull(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) {
        Objects.requireNonNull(element, "element");
      }
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> unmodifiableCopy(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
