package com.torronix.enterprise.distribution.executors;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from="WorkspaceOptions", generator="Immutables")
@SuppressFBWarnings
final class ImmutableWorkspaceOptions
    extends WorkspaceOptions {
  private final List<WorkspaceOptions.Root> roots;
  private final List<Path> inputFiles;
  private final List<WorkspaceOptions.ProcessedResourceFile> processedResourceFiles;
  private final List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles;

  private ImmutableWorkspaceOptions() {
    this.roots = null;
    this.inputFiles = null;
    this.processedResourceFiles = null;
    this.declaredOutputFiles = null;
  }

  private ImmutableWorkspaceOptions(
      Iterable<? extends WorkspaceOptions.Root> roots,
      Iterable<? extends Path> inputFiles,
      Iterable<? extends WorkspaceOptions.ProcessedResourceFile> processedResourceFiles,
      Iterable<? extends WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
    this.roots = unmodifiableList(false, createSafeList(roots, true, false));
    this.inputFiles = unmodifiableList(false, createSafeList(inputFiles, true, false));
    this.processedResourceFiles = unmodifiableList(false, createSafeList(processedResourceFiles, true, false));
    this.declaredOutputFiles = unmodifiableList(false, createSafeList(declaredOutputFiles, true, false));
  }

  private ImmutableWorkspaceOptions(ImmutableWorkspaceOptions.Builder builder) {
    this.roots = unmodifiableList(true, builder.roots);
    this.inputFiles = unmodifiableList(true, builder.inputFiles);
    this.processedResourceFiles = unmodifiableList(true, builder.processedResourceFiles);
    this.declaredOutputFiles = unmodifiableList(true, builder.declaredOutputFiles);
  }

  @Override
  public List<WorkspaceOptions.Root> getRoots() {
    return roots;
  }

  @Override
  public List<Path> getInputFiles() {
    return inputFiles;
  }

  @Override
  public List<WorkspaceOptions.ProcessedResourceFile> getProcessedResourceFiles() {
    return processedResourceFiles;
  }

  @Override
  public List<WorkspaceOptions.DeclaredOutputFile> getDeclaredOutputFiles() {
    return declaredOutputFiles;
  }

  @Override
  public boolean equals(Object another) {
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

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + roots.hashCode();
    h += (h << 5) + inputFiles.hashCode();
    h += (h << 5) + processedResourceFiles.hashCode();
    h += (h << 5) + declaredOutputFiles.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "WorkspaceOptions{"
        + "roots=" + roots
        + ", inputFiles=" + inputFiles
        + ", processedResourceFiles=" + processedResourceFiles
        + ", declaredOutputFiles=" + declaredOutputFiles
        + "}";
  }

  public static WorkspaceOptions createFromLists(
      List<WorkspaceOptions.Root> roots,
      List<Path> inputFiles,
      List<WorkspaceOptions.ProcessedResourceFile> processedResourceFiles,
      List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
    return new ImmutableWorkspaceOptions(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  public static WorkspaceOptions create(
      Iterable<? extends WorkspaceOptions.Root> roots,
      Iterable<? extends Path> inputFiles,
      Iterable<? extends WorkspaceOptions.ProcessedResourceFile> processedResourceFiles,
      Iterable<? extends WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
    return new ImmutableWorkspaceOptions(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Generated(from="WorkspaceOptions", generator="Immutables")
  public static final class Builder {

    private List<WorkspaceOptions.Root> roots = new ArrayList<WorkspaceOptions.Root>();
    private List<Path> inputFiles = new ArrayList<Path>();
    private List<WorkspaceOptions.ProcessedResourceFile> processedResourceFiles = new ArrayList<WorkspaceOptions.ProcessedResourceFile>();
    private List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles = new ArrayList<WorkspaceOptions.DeclaredOutputFile>();

    private Builder() {
    }

    public final Builder from(WorkspaceOptions instance) {
      Objects.requireNonNull(instance, "instance");
      addRoots(instance.getRoots());
      addInputFiles(instance.getInputFiles());
      addProcessedResourceFiles(instance.getProcessedResourceFiles());
      addDeclaredOutputFiles(instance.getDeclaredOutputFiles());
      return this;
    }

    public final Builder addRoots(Iterable<? extends WorkspaceOptions.Root> elements) {
      for (WorkspaceOptions.Root element : elements) {
        this.roots.add(Objects.requireNonNull(element, "roots element"));
      }
      return this;
    }

    public final Builder addInputFiles(Iterable<? extends Path> elements) {
      for (Path element : elements) {
        this.inputFiles.add(Objects.requireNonNull(element, "inputFiles element"));
      }
      return this;
    }

    public final Builder addProcessedResourceFiles(Iterable<? extends WorkspaceOptions.ProcessedResourceFile> elements) {
      for (WorkspaceOptions.ProcessedResourceFile element : elements) {
        this.processedResourceFiles.add(Objects.requireNonNull(element, "processedResourceFiles element"));
      }
      return this;
    }

    public final Builder addDeclaredOutputFiles(Iterable<? extends WorkspaceOptions.DeclaredOutputFile> elements) {
      for (WorkspaceOptions.DeclaredOutputFile element : elements) {
        this.declaredOutputFiles.add(Objects.requireNonNull(element, "declaredOutputFiles element"));
      }
      return this;
    }

    public WorkspaceOptions build() {
      return new ImmutableWorkspaceOptions(this);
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

  private static <T> List<T> unmodifiableList(boolean clone, List<T> list) {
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
