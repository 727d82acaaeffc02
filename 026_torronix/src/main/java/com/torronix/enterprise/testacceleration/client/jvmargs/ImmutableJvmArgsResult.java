package com.torronix.enterprise.testacceleration.client.jvmargs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "JvmArgsSanitizer.Result", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableJvmArgsResult implements JvmArgsSanitizer.Result {
  private final List<String> sanitizedJvmArgs;
  private final List<Path> inputFilesForJvmArgs;

  private ImmutableJvmArgsResult() {
    this.sanitizedJvmArgs = null;
    this.inputFilesForJvmArgs = null;
  }

  private ImmutableJvmArgsResult(
      Iterable<String> sanitizedJvmArgs,
      Iterable<? extends Path> inputFilesForJvmArgs) {
    this.sanitizedJvmArgs = unmodifiableCopy(false, copyNonNull(sanitizedJvmArgs, true, false));
    this.inputFilesForJvmArgs = unmodifiableCopy(false, copyNonNull(inputFilesForJvmArgs, true, false));
  }

  @Override
  public List<String> getSanitizedJvmArgs() {
    return sanitizedJvmArgs;
  }

  @Override
  public List<Path> getInputFilesForJvmArgs() {
    return inputFilesForJvmArgs;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJvmArgsResult
        && equalTo(0, (ImmutableJvmArgsResult) another);
  }

  private boolean equalTo(int synthetic, ImmutableJvmArgsResult another) {
    return sanitizedJvmArgs.equals(another.sanitizedJvmArgs)
        && inputFilesForJvmArgs.equals(another.inputFilesForJvmArgs);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sanitizedJvmArgs.hashCode();
    h += (h << 5) + inputFilesForJvmArgs.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Result{"
        + "sanitizedJvmArgs=" + sanitizedJvmArgs
        + ", inputFilesForJvmArgs=" + inputFilesForJvmArgs
        + "}";
  }

  public static JvmArgsSanitizer.Result of(List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
    return create(sanitizedJvmArgs, inputFilesForJvmArgs);
  }

  public static JvmArgsSanitizer.Result create(
      Iterable<String> sanitizedJvmArgs,
      Iterable<? extends Path> inputFilesForJvmArgs) {
    return new ImmutableJvmArgsResult(sanitizedJvmArgs, inputFilesForJvmArgs);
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
  
  private static <T> List<T> unmodifiableCopy(boolean mutableAlready, List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (mutableAlready) {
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
