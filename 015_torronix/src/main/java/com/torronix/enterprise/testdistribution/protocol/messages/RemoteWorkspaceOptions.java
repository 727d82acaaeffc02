package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "RemoteWorkspaceOptions", generator = "Immutables")
final class RemoteWorkspaceOptions implements WorkspaceOptions {
  private final List<WorkspaceRoot> workspaceRoots;
  private final List<RequiredFileEntry> requiredFiles;
  private final List<ProcessedResource> processedResourcePaths;
  private final List<DeclaredOutputPath> declaredOutputPaths;

  private RemoteWorkspaceOptions() {
    this.workspaceRoots = null;
    this.requiredFiles = null;
    this.processedResourcePaths = null;
    this.declaredOutputPaths = null;
  }

  private RemoteWorkspaceOptions(
      Iterable<? extends WorkspaceRoot> workspaceRoots,
      Iterable<? extends RequiredFileEntry> requiredFiles,
      Iterable<? extends ProcessedResource> processedResourcePaths,
      Iterable<? extends DeclaredOutputPath> declaredOutputPaths) {
    this.workspaceRoots = createUnmodifiableList(false, createSafeList(workspaceRoots, true, false));
    this.requiredFiles = createUnmodifiableList(false, createSafeList(requiredFiles, true, false));
    this.processedResourcePaths = createUnmodifiableList(false, createSafeList(processedResourcePaths, true, false));
    this.declaredOutputPaths = createUnmodifiableList(false, createSafeList(declaredOutputPaths, true, false));
  }

  /**
   * @return The value of the {@code workspaceRoots} attribute
   */
  @Override
  public List<WorkspaceRoot> getWorkspaceRoots() {
    return workspaceRoots;
  }

  /**
   * @return The value of the {@code requiredFiles} attribute
   */
  @Override
  public List<RequiredFileEntry> getRequiredFiles() {
    return requiredFiles;
  }

  /**
   * @return The value of the {@code processedResourcePaths} attribute
   */
  @Override
  public List<ProcessedResource> getProcessedResourcePaths() {
    return processedResourcePaths;
  }

  /**
   * @return The value of the {@code declaredOutputPaths} attribute
   */
  @Override
  public List<DeclaredOutputPath> getDeclaredOutputPaths() {
    return declaredOutputPaths;
  }

  /**
   * This instance is equal to all instances of {@code RemoteWorkspaceOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof RemoteWorkspaceOptions
        && equalTo(0, (RemoteWorkspaceOptions) another);
  }

  private boolean equalTo(int synthetic, RemoteWorkspaceOptions another) {
    return workspaceRoots.equals(another.workspaceRoots)
        && requiredFiles.equals(another.requiredFiles)
        && processedResourcePaths.equals(another.processedResourcePaths)
        && declaredOutputPaths.equals(another.declaredOutputPaths);
  }

  /**
   * Computes a hash code from attributes: {@code workspaceRoots}, {@code requiredFiles}, {@code processedResourcePaths}, {@code declaredOutputPaths}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + workspaceRoots.hashCode();
    h += (h << 5) + requiredFiles.hashCode();
    h += (h << 5) + processedResourcePaths.hashCode();
    h += (h << 5) + declaredOutputPaths.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RemoteWorkspaceOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RemoteWorkspaceOptions{"
        + "workspaceRoots=" + workspaceRoots
        + ", requiredFiles=" + requiredFiles
        + ", processedResourcePaths=" + processedResourcePaths
        + ", declaredOutputPaths=" + declaredOutputPaths
        + "}";
  }

  /**
   * Construct a new immutable {@code RemoteWorkspaceOptions} instance.
   * @param workspaceRoots The value for the {@code workspaceRoots} attribute
   * @param requiredFiles The value for the {@code requiredFiles} attribute
   * @param processedResourcePaths The value for the {@code processedResourcePaths} attribute
   * @param declaredOutputPaths The value for the {@code declaredOutputPaths} attribute
   * @return An immutable RemoteWorkspaceOptions instance
   */
  public static WorkspaceOptions of(List<WorkspaceRoot> workspaceRoots, List<RequiredFileEntry> requiredFiles, List<ProcessedResource> processedResourcePaths, List<DeclaredOutputPath> declaredOutputPaths) {
    return of((Iterable<? extends WorkspaceRoot>) workspaceRoots, (Iterable<? extends RequiredFileEntry>) requiredFiles, (Iterable<? extends ProcessedResource>) processedResourcePaths, (Iterable<? extends DeclaredOutputPath>) declaredOutputPaths);
  }

  /**
   * Construct a new immutable {@code RemoteWorkspaceOptions} instance.
   * @param workspaceRoots The value for the {@code workspaceRoots} attribute
   * @param requiredFiles The value for the {@code requiredFiles} attribute
   * @param processedResourcePaths The value for the {@code processedResourcePaths} attribute
   * @param declaredOutputPaths The value for the {@code declaredOutputPaths} attribute
   * @return An immutable RemoteWorkspaceOptions instance
   */
  public static WorkspaceOptions of(Iterable<? extends WorkspaceRoot> workspaceRoots, Iterable<? extends RequiredFileEntry> requiredFiles, Iterable<? extends ProcessedResource> processedResourcePaths, Iterable<? extends DeclaredOutputPath> declaredOutputPaths) {
    return new RemoteWorkspaceOptions(workspaceRoots, requiredFiles, processedResourcePaths, declaredOutputPaths);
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
