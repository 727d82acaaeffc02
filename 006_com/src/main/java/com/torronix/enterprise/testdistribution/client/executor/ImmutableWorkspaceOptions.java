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

@SuppressFBWarnings
@Generated(from = "WorkspaceOptions", generator = "Immutables")
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableWorkspaceOptions extends WorkspaceOptions {
  private final List<WorkspaceOptions.Root> roots;
  private final List<Path> inputFiles;
  private final List<WorkspaceOptions.ProcessedResource> processedResourceFiles;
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
      Iterable<? extends WorkspaceOptions.ProcessedResource> processedResourceFiles,
      Iterable<? extends WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
    this.roots = unmodifiableCopy(false, copyToList(roots, true, false));
    this.inputFiles = unmodifiableCopy(false, copyToList(inputFiles, true, false));
    this.processedResourceFiles = unmodifiableCopy(false, copyToList(processedResourceFiles, true, false));
    this.declaredOutputFiles = unmodifiableCopy(false, copyToList(declaredOutputFiles, true, false));
  }

  private ImmutableWorkspaceOptions(ImmutableWorkspaceOptions.Builder builder) {
    this.roots = unmodifiableCopy(true, builder.roots);
    this.inputFiles = unmodifiableCopy(true, builder.inputFiles);
    this.processedResourceFiles = unmodifiableCopy(true, builder.processedResourceFiles);
    this.declaredOutputFiles = unmodifiableCopy(true, builder.declaredOutputFiles);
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
  public List<WorkspaceOptions.ProcessedResource> getProcessedResources() {
    return processedResourceFiles;
  }

  @Override
  public List<WorkspaceOptions.DeclaredOutputFile> getDeclaredOutputFiles() {
    return declaredOutputFiles;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkspaceOptions
        && equalsFields(0, (ImmutableWorkspaceOptions) another);
  }

  private boolean equalsFields(int unused, ImmutableWorkspaceOptions another) {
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

  public static WorkspaceOptions of(
      List<WorkspaceOptions.Root> roots,
      List<Path> inputFiles,
      List<WorkspaceOptions.ProcessedResource> processedResourceFiles,
      List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
    return of(
        (Iterable<? extends WorkspaceOptions.Root>) roots,
        (Iterable<? extends Path>) inputFiles,
        (Iterable<? extends WorkspaceOptions.ProcessedResource>) processedResourceFiles,
        (Iterable<? extends WorkspaceOptions.DeclaredOutputFile>) declaredOutputFiles);
  }

  public static WorkspaceOptions of(
      Iterable<? extends WorkspaceOptions.Root> roots,
      Iterable<? extends Path> inputFiles,
      Iterable<? extends WorkspaceOptions.ProcessedResource> processedResourceFiles,
      Iterable<? extends WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
    return new ImmutableWorkspaceOptions(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
  }

  public static ImmutableWorkspaceOptions.Builder builder() {
    return new ImmutableWorkspaceOptions.Builder();
  }

  @Generated(from = "WorkspaceOptions", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private List<WorkspaceOptions.Root> roots = new ArrayList<WorkspaceOptions.Root>();
    private List<Path> inputFiles = new ArrayList<Path>();
    private List<WorkspaceOptions.ProcessedResource> processedResourceFiles = new ArrayList<WorkspaceOptions.ProcessedResource>();
    private List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles = new ArrayList<WorkspaceOptions.DeclaredOutputFile>();

    private Builder() {
    }

    public final ImmutableWorkspaceOptions.Builder from(WorkspaceOptions instance) {
      Objects.requireNonNull(instance, "instance");
      addRoots(instance.getRoots());
      addInputFiles(instance.getInputFiles());
      addProcessedResourceFiles(instance.getProcessedResources());
      addDeclaredOutputFiles(instance.getDeclaredOutputFiles());
      return this;
    }

    public final ImmutableWorkspaceOptions.Builder addRoots(Iterable<? extends WorkspaceOptions.Root> elements) {
      for (WorkspaceOptions.Root element : elements) {
        this.roots.add(Objects.requireNonNull(element, "roots element"));
      }
      return this;
    }

    public final ImmutableWorkspaceOptions.Builder addInputFiles(Iterable<? extends Path> elements) {
      for (Path element : elements) {
        this.inputFiles.add(Objects.requireNonNull(element, "inputFiles element"));
      }
      return this;
    }

    public final ImmutableWorkspaceOptions.Builder addProcessedResourceFiles(Iterable<? extends WorkspaceOptions.ProcessedResource> elements) {
      for (WorkspaceOptions.ProcessedResource element : elements) {
        this.processedResourceFiles.add(Objects.requireNonNull(element, "processedResourceFiles element"));
      }
      return this;
    }

    public final ImmutableWorkspaceOptions.Builder addDeclaredOutputFiles(Iterable<? extends WorkspaceOptions.DeclaredOutputFile> elements) {
      for (WorkspaceOptions.DeclaredOutputFile element : elements) {
        this.declaredOutputFiles.add(Objects.requireNonNull(element, "declaredOutputFiles element"));
      }
      return this;
    }

    public WorkspaceOptions build() {
      return new ImmutableWorkspaceOptions(this);
    }
  }

  private static <T> List<T> copyToList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return Collections.emptyList();
      } else {
        list = new ArrayList<>();
      }
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (!skipNulls || element != null) {
        if (checkNulls) {
          Objects.requireNonNull(element, "element");
        }
        list.add(element);
      }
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
          if (list instanceof ArrayList<?>) ((ArrayList<?>) list).trimToSize();
          return Collections.unmodifiableList(list);
        }
    }
  }
}
