package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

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
final class SelectionSummaryImpl implements TestSelectionReport.SelectionSummary {
  private final String reason;
  private final List<TestSelectionReport.TestClassSummary> testClasses;

  private SelectionSummaryImpl() {
    this.reason = null;
    this.testClasses = null;
  }

  private SelectionSummaryImpl(
      String reason,
      Iterable<? extends TestSelectionReport.TestClassSummary> testClasses) {
    this.reason = Objects.requireNonNull(reason, "reason");
    this.testClasses = makeUnmodifiable(false, copyOf(testClasses, true, false));
  }

  /**
   * @return The value of the {@code reason} attribute
   */
  @JsonProperty("reason")
  @Override
  public String getReason() {
    return reason;
  }

  /**
   * @return The value of the {@code testClasses} attribute
   */
  @JsonProperty("testClasses")
  @Override
  public List<TestSelectionReport.TestClassSummary> getTestClasses() {
    return testClasses;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectionSummaryImpl
        && sameAs(0, (SelectionSummaryImpl) another);
  }

  private boolean sameAs(int unused, SelectionSummaryImpl another) {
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

  /**
   * JSON-bindable form of a SelectionSummary, turned into an immutable instance by {@code fromJson}.
   * @deprecated This type is reserved for internal use only.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TestSelectionReport.SelectionSummary", generator = "Immutables")
  static final class SelectionSummaryJson implements TestSelectionReport.SelectionSummary {
    @Nullable String reason;
    @Nullable List<TestSelectionReport.TestClassSummary> testClasses = Collections.emptyList();

    @JsonProperty("reason")
    public void setReason(String reason) {
      this.reason = reason;
    }

    @JsonProperty("testClasses")
    public void setTestClasses(List<TestSelectionReport.TestClassSummary> testClasses) {
      this.testClasses = testClasses;
    }

    public String getReason() { throw new UnsupportedOperationException(); }

    public List<TestSelectionReport.TestClassSummary> getTestClasses() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This creator is reserved for internal use only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static SelectionSummaryImpl fromJson(SelectionSummaryJson json) {
    return (SelectionSummaryImpl) of(json.reason, json.testClasses);
  }

  /**
   * Creates an immutable instance of {@link TestSelectionReport.SelectionSummary SelectionSummary}.
   * @param reason The value for the {@code reason} attribute
   * @param testClasses The value for the {@code testClasses} attribute
   * @return An immutable SelectionSummary instance
   */
  public static TestSelectionReport.SelectionSummary of(String reason, List<TestSelectionReport.TestClassSummary> testClasses) {
    return of(reason, (Iterable<? extends TestSelectionReport.TestClassSummary>) testClasses);
  }

  /**
   * Creates an immutable instance of {@link TestSelectionReport.SelectionSummary SelectionSummary}.
   * @param reason The value for the {@code reason} attribute
   * @param testClasses The value for the {@code testClasses} attribute
   * @return An immutable SelectionSummary instance
   */
  public static TestSelectionReport.SelectionSummary of(String reason, Iterable<? extends TestSelectionReport.TestClassSummary> testClasses) {
    return new SelectionSummaryImpl(reason, testClasses);
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) {
        return Collections.emptyList();
      }
      List<T> list = new ArrayList<>();
      for (T element : iterable) {
        if (!(skipNulls && element == null)) {
          if (checkNulls) Objects.requireNonNull(element, "element");
          list.add(element);
        }
      }
      return list;
    }

    List<T> list = new ArrayList<>();
    for (T element : iterable) {
      if (!(skipNulls && element == null)) {
        if (checkNulls) Objects.requireNonNull(element, "element");
        list.add(element);
      }
    }
    return list;
  }

  private static <T> List<T> makeUnmodifiable(boolean clone, List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) ((ArrayList<?>) list).trimToSize();
        return Collections.unmodifiableList(list);
      }
    }
  }
}
