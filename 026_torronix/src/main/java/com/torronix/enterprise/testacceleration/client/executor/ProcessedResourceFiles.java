package com.torronix.enterprise.testacceleration.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "WorkspaceOptions.ProcessedResourceFiles", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ProcessedResourceFiles implements Workspace.ProcessedResources {
  private final String name;
  private final Set<Path> files;
  private final Charset charset;

  private ProcessedResourceFiles() {
    this.name = null;
    this.files = null;
    this.charset = null;
  }

  private ProcessedResourceFiles(
      String name,
      Iterable<? extends Path> files,
      Charset charset) {
    this.name = Objects.requireNonNull(name, "name");
    this.files = toUnmodifiableSet(copyNonNull(files, true, false));
    this.charset = Objects.requireNonNull(charset, "charset");
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Set<Path> files() {
    return files;
  }

  @Override
  public Charset charset() {
    return charset;
  }

  /**
   * This instance is equal to all instances of {@code ProcessedResourceFiles} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ProcessedResourceFiles
        && equalTo(0, (ProcessedResourceFiles) another);
  }

  private boolean equalTo(int synthetic, ProcessedResourceFiles another) {
    return name.equals(another.name)
        && files.equals(another.files)
        && charset.equals(another.charset);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code files}, {@code charset}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + files.hashCode();
    h += (h << 5) + charset.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ProcessedResourceFiles} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ProcessedResourceFiles{"
        + "name=" + name
        + ", files=" + files
        + ", charset=" + charset
        + "}";
  }

  /**
   * Construct a new immutable {@code ProcessedResourceFiles} instance.
   * @param name The value for the {@code name} attribute
   * @param files The value for the {@code files} attribute
   * @param charset The value for the {@code charset} attribute
   * @return An immutable ProcessedResourceFiles instance
   */
  public static Workspace.ProcessedResources of(String name, Set<Path> files, Charset charset) {
    return ofIterable(name, files, charset);
  }

  /**
   * Construct a new immutable {@code ProcessedResourceFiles} instance.
   * @param name The value for the {@code name} attribute
   * @param files The value for the {@code files} attribute
   * @param charset The value for the {@code charset} attribute
   * @return An immutable ProcessedResourceFiles instance
   */
  public static Workspace.ProcessedResources ofIterable(String name, Iterable<? extends Path> files, Charset charset) {
    return new ProcessedResourceFiles(name, files, charset);
  }

  private static <T> List<T> copyNonNull(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    }
    else list = new ArrayList<T>();

    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toUnmodifiableSet(List<T> list) {
    switch (list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<T>(list.size());
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
