package com.torronix.enterprise.testacceleration.client.executor;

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
 * Test Distribution workspace options.
 */
@Generated(from = "WorkspaceOptions", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class WorkspaceOptions extends Workspace {
  private final List<Root> roots;
  private final List<Path> inputFiles;
  private final List<ProcessedResources> processedResourceFiles;
  private final List<DeclaredOutputFile> declaredOutputFiles;

  private WorkspaceOptions() {
    this.roots = null;
    this.inputFiles = null;
    this.processedResourceFiles = null;
    this.declaredOutputFiles = null;
  }

  private WorkspaceOptions(
      Iterable<? extends Root> roots,
      Iterable<? extends Path> inputFiles,
      Iterable<? extends ProcessedResources> processedResourceFiles,
      Iterable<? extends DeclaredOutputFile> declaredOutputFiles) {
    this.roots = copyOrWrap(false, copyNonNull(roots, true, false));
    this.inputFiles = copyOrWrap(false, copyNonNull(inputFiles, true, false));
    this.processedResourceFiles = copyOrWrap(false, copyNonNull(processedResourceFiles, true, false));
    this.declaredOutputFiles = copyOrWrap(false, copyNonNull(declaredOutputFiles, true, false));
  }

  private WorkspaceOptions(WorkspaceOptions.Builder builder) {
    this.roots = copyOrWrap(true, builder.roots);
    this.inputFiles = copyOrWrap(true, builder.inputFiles);
    this.processedResourceFiles = copyOrWrap(true, builder.processedResourceFiles);
    this.declaredOutputFiles = copyOrWrap(true, builder.declaredOutputFiles);
  }

  @Override
  public List<Root> roots() {
    return roots;
  }

  @Override
  public List<Path> inputFiles() {
    return inputFiles;
  }

  @Override
  public List<ProcessedResources> processedResourceFiles() {
    return processedResourceFiles;
  }

  /**
   * Declared output files.
   */
  @Override
  public List<DeclaredOutputFile> declaredOutputFiles() {
    return declaredOutputFiles;
  }

  /**
   * This instance is equal to all instances of {@code WorkspaceOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkspaceOptions
        && equalTo(0, (WorkspaceOptions) another);
  }

  private boolean equalTo(int synthetic, WorkspaceOptions another) {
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
  public static Workspace of(List<Root> roots, List<Path> inputFiles, List<ProcessedResources> processedResourceFiles, List<DeclaredOutputFile> declaredOutputFiles) {
    return ofIterables(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  /**
   * Construct a new immutable {@code WorkspaceOptions} instance.
   * @param roots The value for the {@code roots} attribute
   * @param inputFiles The value for the {@code inputFiles} attribute
   * @param processedResourceFiles The value for the {@code processedResourceFiles} attribute
   * @param declaredOutputFiles The value for the {@code declaredOutputFiles} attribute
   * @return An immutable WorkspaceOptions instance
   */
  public static Workspace ofIterables(Iterable<? extends Root> roots, Iterable<? extends Path> inputFiles, Iterable<? extends ProcessedResources> processedResourceFiles, Iterable<? extends DeclaredOutputFile> declaredOutputFiles) {
    return new WorkspaceOptions(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  /**
   * Creates a builder for {@link Workspace Workspace}.
   * @return A new Workspace builder
   */
  public static WorkspaceOptions.Builder builder() {
    return new WorkspaceOptions.Builder();
  }

  /**
   * Builds instances of {@link Workspace Workspace}.
   */
  @Generated(from = "WorkspaceOptions", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private List<Root> roots = new ArrayList<Root>();
    private List<Path> inputFiles = new ArrayList<Path>();
    private List<ProcessedResources> processedResourceFiles = new ArrayList<ProcessedResources>();
    private List<DeclaredOutputFile> declaredOutputFiles = new ArrayList<DeclaredOutputFile>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@link Workspace} instance.
     * Collection elements will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final WorkspaceOptions.Builder from(Workspace instance) {
      Objects.requireNonNull(instance, "instance");
      addRoots(instance.roots());
      addInputFiles(instance.inputFiles());
      addProcessedResourceFiles(instance.processedResourceFiles());
      addDeclaredOutputFiles(instance.declaredOutputFiles());
      return this;
    }

    /**
     * Adds elements to {@link Workspace#roots() roots} list.
     * @param elements An iterable of roots elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final WorkspaceOptions.Builder addRoots(Iterable<? extends Root> elements) {
      for (Root element : elements) {
        this.roots.add(Objects.requireNonNull(element, "roots element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link Workspace#inputFiles() inputFiles} list.
     * @param elements An iterable of inputFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final WorkspaceOptions.Builder addInputFiles(Iterable<? extends Path> elements) {
      for (Path element : elements) {
        this.inputFiles.add(Objects.requireNonNull(element, "inputFiles element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link Workspace#processedResourceFiles() processedResourceFiles} list.
     * @param elements An iterable of processedResourceFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final WorkspaceOptions.Builder addProcessedResourceFiles(Iterable<? extends ProcessedResources> elements) {
      for (ProcessedResources element : elements) {
        this.processedResourceFiles.add(Objects.requireNonNull(element, "processedResourceFiles element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link Workspace#declaredOutputFiles() declaredOutputFiles} list.
     * @param elements An iterable of declaredOutputFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final WorkspaceOptions.Builder addDeclaredOutputFiles(Iterable<? extends DeclaredOutputFile> elements) {
      for (DeclaredOutputFile element : elements) {
        this.declaredOutputFiles.add(Objects.requireNonNull(element, "declaredOutputFiles element"));
      }
      return this;
    }

    /**
     * Builds a new {@link WorkspaceOptions WorkspaceOptions}.
     * @return An immutable instance of Workspace
     */
    public Workspace build() {
      return new WorkspaceOptions(this);
    }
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

  private static <T> List<T> copyOrWrap(boolean clone, List<T> list) {
    switch (list.size()) {
      case 0: return Collections.emptyList();
      case 1: return Collections.singletonList(list.get(0));
      default:
        if (clone) list = new ArrayList<T>(list);
        else if (list instanceof ArrayList<?>) ((ArrayList<?>) list).trimToSize();

        return Collections.unmodifiableList(list);
    }
  }
}
