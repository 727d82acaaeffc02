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
@Generated(from = "TestSelectionReport.SelectionSummary", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SelectionSummary implements TestSelectionReport.SelectionSummary {
  private final String reason;
  private final List<TestSelectionReport.TestClassSummary> testClasses;

  private SelectionSummary() {
    this.reason = null;
    this.testClasses = null;
  }

  private SelectionSummary(String reason, Iterable<? extends TestSelectionReport.TestClassSummary> testClasses) {
    this.reason = Objects.requireNonNull(reason, "reason");
    this.testClasses = unmodifiableCopy(false, copyNonNull(testClasses, true, false));
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectionSummary
        && fieldsEqual(0, (SelectionSummary) another);
  }

  // The int parameter is unused; it only distinguishes this overload.
  private boolean fieldsEqual(int marker, SelectionSummary another) {
    return reason.equals(another.reason)
        && testClasses.equals(another.testClasses);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + reason.hashCode();
    h += (h << 5) + testClasses.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "SelectionSummary{"
        + "reason=" + reason
        + ", testClasses=" + testClasses
        + "}";
  }

  // Mutable holder used only for JSON deserialization.
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @Generated(from = "TestSelectionReport.SelectionSummary", generator = "Immutables")
  static final class Builder implements TestSelectionReport.SelectionSummary {
    @Nullable String reason;
    @Nullable List<TestSelectionReport.TestClassSummary> testClasses = Collections.emptyList();

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="reason")
    public void setReason(String reason) {
      this.reason = reason;
    }

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a="testClasses")
    public void setTestClasses(List<TestSelectionReport.TestClassSummary> testClasses) {
      this.testClasses = testClasses;
    }

    public String getReason() {
      throw new UnsupportedOperationException();
    }

    public List<TestSelectionReport.TestClassSummary> getTestClasses() {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static SelectionSummary fromJson(Builder json) {
    SelectionSummary instance = (SelectionSummary) of(json.reason, json.testClasses);
    return instance;
  }

  public static TestSelectionReport.SelectionSummary of(String reason, List<TestSelectionReport.TestClassSummary> testClasses) {
    return ofIterable(reason, (Iterable<? extends TestSelectionReport.TestClassSummary>) testClasses);
  }

  public static TestSelectionReport.SelectionSummary ofIterable(String reason, Iterable<? extends TestSelectionReport.TestClassSummary> testClasses) {
    return new SelectionSummary(reason, testClasses);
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
