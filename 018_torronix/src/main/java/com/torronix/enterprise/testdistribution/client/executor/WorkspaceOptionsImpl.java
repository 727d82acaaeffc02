package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "WorkspaceOptions", generator = "Immutables")
@SuppressFBWarnings
final class WorkspaceOptionsImpl extends WorkspaceOptions {
  private final List<WorkspaceRoot> roots;
  private final List<Path> inputFiles;
  private final List<ProcessedResource> processedResourceFiles;
  private final List<DeclaredOutputFile> declaredOutputFiles;

  private WorkspaceOptionsImpl() {
    this.roots = null;
    this.inputFiles = null;
    this.processedResourceFiles = null;
    this.declaredOutputFiles = null;
  }

  private WorkspaceOptionsImpl(
      Iterable<? extends WorkspaceRoot> roots,
      Iterable<? extends Path> inputFiles,
      Iterable<? extends ProcessedResource> processedResourceFiles,
      Iterable<? extends DeclaredOutputFile> declaredOutputFiles) {
    this.roots = createUnmodifiableList(false, createSafeList(roots, true, false));
    this.inputFiles = createUnmodifiableList(false, createSafeList(inputFiles, true, false));
    this.processedResourceFiles = createUnmodifiableList(false, createSafeList(processedResourceFiles, true, false));
    this.declaredOutputFiles = createUnmodifiableList(false, createSafeList(declaredOutputFiles, true, false));
  }

  private WorkspaceOptionsImpl(Builder builder) {
    this.roots = createUnmodifiableList(true, builder.roots);
    this.inputFiles = createUnmodifiableList(true, builder.inputFiles);
    this.processedResourceFiles = createUnmodifiableList(true, builder.processedResourceFiles);
    this.declaredOutputFiles = createUnmodifiableList(true, builder.declaredOutputFiles);
  }

  @Override
  public List<WorkspaceRoot> roots() {
    return roots;
  }

  @Override
  public List<Path> inputFiles() {
    return inputFiles;
  }

  @Override
  public List<ProcessedResource> processedResourceFiles() {
    return processedResourceFiles;
  }

  @Override
  public List<DeclaredOutputFile> declaredOutputFiles() {
    return declaredOutputFiles;
  }

  /**
   * This instance is equal to all instances of {@code WorkspaceOptionsImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof WorkspaceOptionsImpl
        && isEqualTo((WorkspaceOptionsImpl) another);
  }

  private boolean isEqualTo(WorkspaceOptionsImpl another) {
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
  public static WorkspaceOptions of(List<WorkspaceRoot> roots, List<Path> inputFiles, List<ProcessedResource> processedResourceFiles, List<DeclaredOutputFile> declaredOutputFiles) {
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
  public static WorkspaceOptions ofIterables(Iterable<? extends WorkspaceRoot> roots, Iterable<? extends Path> inputFiles, Iterable<? extends ProcessedResource> processedResourceFiles, Iterable<? extends DeclaredOutputFile> declaredOutputFiles) {
    return new WorkspaceOptionsImpl(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  /**
   * Creates a builder for {@link WorkspaceOptions WorkspaceOptions}.
   * <pre>
   * WorkspaceOptionsImpl.builder()
   *    .addRoots(Iterable) // {@link WorkspaceOptions#roots() roots} elements
   *    .addInputFiles(Iterable) // {@link WorkspaceOptions#inputFiles() inputFiles} elements
   *    .addProcessedResourceFiles(Iterable) // {@link WorkspaceOptions#processedResourceFiles() processedResourceFiles} elements
   *    .addDeclaredOutputFiles(Iterable) // {@link WorkspaceOptions#declaredOutputFiles() declaredOutputFiles} elements
   *    .build();
   * </pre>
   * @return A new WorkspaceOptions builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link WorkspaceOptions WorkspaceOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WorkspaceOptions", generator = "Immutables")
  public static final class Builder {
    private List<WorkspaceRoot> roots = new ArrayList<WorkspaceRoot>();
    private List<Path> inputFiles = new ArrayList<Path>();
    private List<ProcessedResource> processedResourceFiles = new ArrayList<ProcessedResource>();
    private List<DeclaredOutputFile> declaredOutputFiles = new ArrayList<DeclaredOutputFile>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WorkspaceOptions} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WorkspaceOptions instance) {
      Objects.requireNonNull(instance, "instance");
      addRoots(instance.roots());
      addInputFiles(instance.inputFiles());
      addProcessedResourceFiles(instance.processedResourceFiles());
      addDeclaredOutputFiles(instance.declaredOutputFiles());
      return this;
    }

    /**
     * Adds elements to {@link WorkspaceOptions#roots() roots} list.
     * @param elements An iterable of roots elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRoots(Iterable<? extends WorkspaceRoot> elements) {
      for (WorkspaceRoot element : elements) {
        this.roots.add(Objects.requireNonNull(element, "roots element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link WorkspaceOptions#inputFiles() inputFiles} list.
     * @param elements An iterable of inputFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addInputFiles(Iterable<? extends Path> elements) {
      for (Path element : elements) {
        this.inputFiles.add(Objects.requireNonNull(element, "inputFiles element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link WorkspaceOptions#processedResourceFiles() processedResourceFiles} list.
     * @param elements An iterable of processedResourceFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addProcessedResourceFiles(Iterable<? extends ProcessedResource> elements) {
      for (ProcessedResource element : elements) {
        this.processedResourceFiles.add(Objects.requireNonNull(element, "processedResourceFiles element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link WorkspaceOptions#declaredOutputFiles() declaredOutputFiles} list.
     * @param elements An iterable of declaredOutputFiles elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addDeclaredOutputFiles(Iterable<? extends DeclaredOutputFile> elements) {
      for (DeclaredOutputFile element : elements) {
        this.declaredOutputFiles.add(Objects.requireNonNull(element, "declaredOutputFiles element"));
      }
      return this;
    }

    /**
     * Builds a new {@link WorkspaceOptions WorkspaceOptions}.
     * @return An immutable instance of WorkspaceOptions
     */
    public WorkspaceOptions build() {
      return new WorkspaceOptionsImpl(this);
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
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
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
