package com.torronix.enterprise.testdistribution.client.executor;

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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ExecutorRequest}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableWorkspaceOptions.of()}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableWorkspaceOptions.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "WorkspaceOptions", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableWorkspaceOptions extends ExecutorRequest {
  private final List<ExecutorRequest.WorkspaceRoot> roots;
  private final List<Path> inputFiles;
  private final List<ExecutorRequest.ProcessedResource> processedResourceFiles;
  private final List<ExecutorRequest.DeclaredOutputFile> declaredOutputFiles;

  private ImmutableWorkspaceOptions() {
    this.roots = null;
    this.inputFiles = null;
    this.processedResourceFiles = null;
    this.declaredOutputFiles = null;
  }

  private ImmutableWorkspaceOptions(
      Iterable<? extends ExecutorRequest.WorkspaceRoot> roots,
      Iterable<? extends Path> inputFiles,
      Iterable<? extends ExecutorRequest.ProcessedResource> processedResourceFiles,
      Iterable<? extends ExecutorRequest.DeclaredOutputFile> declaredOutputFiles) {
    this.roots = unmodifiableList(false, copyToList(roots, true, false));
    this.inputFiles = unmodifiableList(false, copyToList(inputFiles, true, false));
    this.processedResourceFiles = unmodifiableList(false, copyToList(processedResourceFiles, true, false));
    this.declaredOutputFiles = unmodifiableList(false, copyToList(declaredOutputFiles, true, false));
  }

  private ImmutableWorkspaceOptions(ImmutableWorkspaceOptionsBuilder builder) {
    this.roots = unmodifiableList(true, builder.roots);
    this.inputFiles = unmodifiableList(true, builder.inputFiles);
    this.processedResourceFiles = unmodifiableList(true, builder.processedResourceFiles);
    this.declaredOutputFiles = unmodifiableList(true, builder.declaredOutputFiles);
  }

  /**
   * @return The value of the {@code roots} attribute
   */
  @Override
  public List<ExecutorRequest.WorkspaceRoot> getRoots() {
    return roots;
  }

  /**
   * @return The value of the {@code inputFiles} attribute
   */
  @Override
  public List<Path> getInputFiles() {
    return inputFiles;
  }

  /**
   * @return The value of the {@code processedResourceFiles} attribute
   */
  @Override
  public List<ExecutorRequest.ProcessedResource> getProcessedResourceFiles() {
    return processedResourceFiles;
  }

  /**
   * @return The value of the {@code declaredOutputFiles} attribute
   */
  @Override
  public List<ExecutorRequest.DeclaredOutputFile> getDeclaredOutputFiles() {
    return declaredOutputFiles;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWorkspaceOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkspaceOptions
        && isEqualTo((ImmutableWorkspaceOptions) another);
  }

  private boolean isEqualTo(ImmutableWorkspaceOptions another) {
    return roots.equals(another.roots)
        && inputFiles.equals(another.inputFiles)
        && processedResourceFiles.equals(another.processedResourceFiles)
        && declaredOutputFiles.equals(another.declaredOutputFiles);
  }

  /**
   * Computes a hash code from attributes: {@code roots}, {@code inputFiles}, {@code processedResourceFiles}, {@code declaredOutputFiles}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + roots.hashCode();
    h += (h << 5) + inputFiles.hashCode();
    h += (h << 5) + processedResourceFiles.hashCode();
    h += (h << 5) + declaredOutputFiles.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WorkspaceOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkspaceOptions{"
        + "roots=" + roots
        + ", inputFiles=" + inputFiles
        + ", processedResourceFiles=" + processedResourceFiles
        + ", declaredOutputFiles=" + declaredOutputFiles
        + "}";
  }

  /**
   * Construct a new immutable {@code WorkspaceOptions} instance.
   * @param roots The value for the {@code roots} attribute
   * @param inputFiles The value for the {@code inputFiles} attribute
   * @param processedResourceFiles The value for the {@code processedResourceFiles} attribute
   * @param declaredOutputFiles The value for the {@code declaredOutputFiles} attribute
   * @return An immutable WorkspaceOptions instance
   */
  public static ExecutorRequest of(List<ExecutorRequest.WorkspaceRoot> roots, List<Path> inputFiles, List<ExecutorRequest.ProcessedResource> processedResourceFiles, List<ExecutorRequest.DeclaredOutputFile> declaredOutputFiles) {
    return of(roots, (Iterable<? extends Path>) inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  /**
   * Construct a new immutable {@code WorkspaceOptions} instance.
   * @param roots The value for the {@code roots} attribute
   * @param inputFiles The value for the {@code inputFiles} attribute
   * @param processedResourceFiles The value for the {@code processedResourceFiles} attribute
   * @param declaredOutputFiles The value for the {@code declaredOutputFiles} attribute
   * @return An immutable WorkspaceOptions instance
   */
  public static ExecutorRequest of(Iterable<? extends ExecutorRequest.WorkspaceRoot> roots, Iterable<? extends Path> inputFiles, Iterable<? extends ExecutorRequest.ProcessedResource> processedResourceFiles, Iterable<? extends ExecutorRequest.DeclaredOutputFile> declaredOutputFiles) {
    return new ImmutableWorkspaceOptions(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  /**
   * Creates a builder for {@link ImmutableWorkspaceOptions ImmutableWorkspaceOptions}.
   * <pre>
   * ImmutableWorkspaceOptions.builder()
   *    .addAllRoots(Iterable&amp;lt;? extends com.torronix.enterprise.testdistribution.client.executor.ExecutorRequest.WorkspaceRoot&amp;gt; ) // {@link ExecutorRequest#getRoots() roots} elements
   *    .addAllInputFiles(Iterable&amp;lt;? extends java.nio.file.Path&amp;gt;&amp;nbsp;) // {@link ExecutorRequest#getInputFiles() inputFiles} elements
   *    .addAllProcessedResourceFiles(Iterable&amp;lt;? extends com.torronix.enterprise.testdistribution.client.executor.ExecutorRequest.ProcessedResource&amp;gt; ) // {@link ExecutorRequest#getProcessedResourceFiles() processedResourceFiles} elements
   *    .addAllDeclaredOutputFiles(Iterable&amp;lt;? extends com.torronix.enterprise.testdistribution.client.executor.ExecutorRequest.DeclaredOutputFile&amp;gt; ) // {@link ExecutorRequest#getDeclaredOutputFiles() declaredOutputFiles} elements
   *    .build();
   * </pre>
   * @return A new ImmutableWorkspaceOptions builder
   */
  public static ImmutableWorkspaceOptionsBuilder builder() {
    return new ImmutableWorkspaceOptionsBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableWorkspaceOptions ImmutableWorkspaceOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableWorkspaceOptionsBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WorkspaceOptions", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableWorkspaceOptionsBuilder {
    private List<ExecutorRequest.WorkspaceRoot> roots;
    private List<Path> inputFiles;
    private List<ExecutorRequest.ProcessedResource> processedResourceFiles;
    private List<ExecutorRequest.DeclaredOutputFile> declaredOutputFiles;

    private ImmutableWorkspaceOptionsBuilder() {
      this.roots = new ArrayList<ExecutorRequest.WorkspaceRoot>();
      this.inputFiles = new ArrayList<Path>();
      this.processedResourceFiles = new ArrayList<ExecutorRequest.ProcessedResource>();
      this.declaredOutputFiles = new ArrayList<ExecutorRequest.DeclaredOutputFile>();
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExecutorRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableWorkspaceOptionsBuilder from(ExecutorRequest instance) {
      Objects.requireNonNull(instance, "instance");
      addAllRoots(instance.getRoots());
      addAllInputFiles(instance.getInputFiles());
      addAllProcessedResourceFiles(instance.getProcessedResourceFiles());
      addAllDeclaredOutputFiles(instance.getDeclaredOutputFiles());
      return this;
    }

    /**
     * Adds elements to {@link ExecutorRequest#getRoots() roots} list.
     * @param elements An iterable of roots elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableWorkspaceOptionsBuilder addAllRoots(Iterable<? extends ExecutorRequest.WorkspaceRoot> elements) {
      for (ExecutorRequest.WorkspaceRoot element : elements) {
        this.roots.add(Objects.requireNonNull(element, "roots element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link ExecutorRequest#getInputFiles() inputFiles} list.
     * @param elements An iterable of inputFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableWorkspaceOptionsBuilder addAllInputFiles(Iterable<? extends Path> elements) {
      for (Path element : elements) {
        this.inputFiles.add(Objects.requireNonNull(element, "inputFiles element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link ExecutorRequest#getProcessedResourceFiles() processedResourceFiles} list.
     * @param elements An iterable of processedResourceFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableWorkspaceOptionsBuilder addAllProcessedResourceFiles(Iterable<? extends ExecutorRequest.ProcessedResource> elements) {
      for (ExecutorRequest.ProcessedResource element : elements) {
        this.processedResourceFiles.add(Objects.requireNonNull(element, "processedResourceFiles element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link ExecutorRequest#getDeclaredOutputFiles() declaredOutputFiles} list.
     * @param elements An iterable of declaredOutputFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableWorkspaceOptionsBuilder addAllDeclaredOutputFiles(Iterable<? extends ExecutorRequest.DeclaredOutputFile> elements) {
      for (ExecutorRequest.DeclaredOutputFile element : elements) {
        this.declaredOutputFiles.add(Objects.requireNonNull(element, "declaredOutputFiles element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableWorkspaceOptions ImmutableWorkspaceOptions}.
     * @return An immutable instance of WorkspaceOptions
     */
    public ExecutorRequest build() {
      return new ImmutableWorkspaceOptions(this);
    }
  }

  private static <T> List<T> copyToList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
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

  private static <T> List<T> unmodifiableList(boolean clone, List<T> list) {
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
