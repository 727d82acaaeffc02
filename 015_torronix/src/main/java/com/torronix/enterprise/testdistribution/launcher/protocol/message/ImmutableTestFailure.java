package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestFailure", generator = "Immutables")
@SuppressFBWarnings()
@SuppressWarnings({"all"})
final class ImmutableTestFailure implements TestFailure {
  private final TestFailure2 throwable;
  private final TrimmedStackTrace trimmedStackTrace;
  private final TestValue expectedValue;
  private final TestValue actualValue;
  private final List<TestFailure> causes;

  private ImmutableTestFailure() {
    this.throwable = null;
    this.trimmedStackTrace = null;
    this.expectedValue = null;
    this.actualValue = null;
    this.causes = null;
  }

  private ImmutableTestFailure(
      TestFailure2 throwable,
      TrimmedStackTrace trimmedStackTrace,
      TestValue expectedValue,
      TestValue actualValue,
      Iterable<? extends TestFailure> causes) {
    this.throwable = Objects.requireNonNull(throwable, "throwable");
    this.trimmedStackTrace = trimmedStackTrace;
    this.expectedValue = expectedValue;
    this.actualValue = actualValue;
    this.causes = createUnmodifiableList(false, createSafeList(causes, true, false));
  }

  /**
   * @return The value of the {@code throwable} attribute
   */
  @Override
  public TestFailure2 getThrowable() {
    return throwable;
  }

  /**
   * @return The value of the {@code trimmedStackTrace} attribute
   */
  @Override
  public TrimmedStackTrace getTrimmedStackTrace() {
    return trimmedStackTrace;
  }

  /**
   * @return The value of the {@code expectedValue} attribute
   */
  @Override
  public TestValue getExpectedValue() {
    return expectedValue;
  }

  /**
   * @return The value of the {@code actualValue} attribute
   */
  @Override
  public TestValue getActualValue() {
    return actualValue;
  }

  /**
   * @return The value of the {@code causes} attribute
   */
  @Override
  public List<TestFailure> getCauses() {
    return causes;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestFailure
        && equalTo(0, (ImmutableTestFailure) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestFailure another) {
    return throwable.equals(another.throwable)
        && Objects.equals(trimmedStackTrace, another.trimmedStackTrace)
        && Objects.equals(expectedValue, another.expectedValue)
        && Objects.equals(actualValue, another.actualValue)
        && causes.equals(another.causes);
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + throwable.hashCode();
    h += (h << 5) + Objects.hashCode(trimmedStackTrace);
    h += (h << 5) + Objects.hashCode(expectedValue);
    h += (h << 5) + Objects.hashCode(actualValue);
    h += (h << 5) + causes.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestFailure} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestFailure{"
        + "throwable=" + throwable
        + ", trimmedStackTrace=" + trimmedStackTrace
        + ", expectedValue=" + expectedValue
        + ", actualValue=" + actualValue
        + ", causes=" + causes
        + "}";
  }

  /**
   * Construct a new immutable {@code TestFailure} instance.
   * @param throwable The value for the {@code throwable} attribute
   * @param trimmedStackTrace The value for the {@code trimmedStackTrace} attribute
   * @param expectedValue The value for the {@code expectedValue} attribute
   * @param actualValue The value for the {@code actualValue} attribute
   * @param causes The value for the {@code causes} attribute
   * @return An immutable TestFailure instance
   */
  public static TestFailure of(TestFailure2 throwable, TrimmedStackTrace trimmedStackTrace, TestValue expectedValue, TestValue actualValue, List<TestFailure> causes) {
    return of(throwable, trimmedStackTrace, expectedValue, actualValue, (Iterable<TestFailure>) causes);
  }

  /**
   * Construct a new immutable {@code TestFailure} instance.
   * @param throwable The value for the {@code throwable} attribute
   * @param trimmedStackTrace The value for the {@code trimmedStackTrace} attribute
   * @param expectedValue The value for the {@code expectedValue} attribute
   * @param actualValue The value for the {@code actualValue} attribute
   * @param causes The value for the {@code causes} attribute
   * @return An immutable TestFailure instance
   */
  public static TestFailure of(
      TestFailure2 throwable,
      TrimmedStackTrace trimmedStackTrace,
      TestValue expectedValue,
      TestValue actualValue,
      Iterable<? extends TestFailure> causes) {
    return new ImmutableTestFailure(throwable, trimmedStackTrace, expectedValue, actualValue, causes);
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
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
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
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
