package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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

/**
 * Immutable implementation of {@link RequiredFilesStatusMessage}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code RequiredFilesStatusMessageImpl.of()}.
 */
@Generated(from = "RequiredFilesStatusMessage", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class RequiredFilesStatusMessageImpl implements RequiredFilesStatusMessage {
  @TaggedFieldSerializer.Tag(1)
  private final Set<FileHash> missingFiles;
  @TaggedFieldSerializer.Tag(2)
  private final Set<FileHash> presentFiles;

  private RequiredFilesStatusMessageImpl() {
    this.missingFiles = null;
    this.presentFiles = null;
  }

  private RequiredFilesStatusMessageImpl(Iterable<? extends FileHash> missingFiles, Iterable<? extends FileHash> presentFiles) {
    this.missingFiles = toSet(toList(missingFiles, true, false));
    this.presentFiles = toSet(toList(presentFiles, true, false));
  }

  /**
   * Returns the value of the {@code missingFiles} attribute
   */
  @Override
  public Set<FileHash> getMissingFiles() {
    return missingFiles;
  }

  /**
   * Returns the value of the {@code presentFiles} attribute
   */
  @Override
  public Set<FileHash> getPresentFiles() {
    return presentFiles;
  }

  /**
   * Accepts two attributes and creates new instance of {@code RequiredFilesStatusMessageImpl} value.
   * @param missingFiles value of missingFiles attribute
   * @param presentFiles value of presentFiles attribute
   * @return immutable instance
   */
  public static RequiredFilesStatusMessage of(Set<FileHash> missingFiles, Set<FileHash> presentFiles) {
    return create(missingFiles, presentFiles);
  }

  /**
   * Creates immutable instance.
   * @param missingFiles value of missingFiles attribute
   * @param presentFiles value of presentFiles attribute
   * @return immutable instance
   */
  public static RequiredFilesStatusMessage create(Iterable<? extends FileHash> missingFiles, Iterable<? extends FileHash> presentFiles) {
    return new RequiredFilesStatusMessageImpl(missingFiles, presentFiles);
  }

  /**
   * This instance is equal to all instances of {@code RequiredFilesStatusMessageImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RequiredFilesStatusMessageImpl
        && equalTo((RequiredFilesStatusMessageImpl) another);
  }

  private boolean equalTo(RequiredFilesStatusMessageImpl another) {
    return missingFiles.equals(another.missingFiles)
        && presentFiles.equals(another.presentFiles);
  }

  /**
   * Computes a hash code from attributes: {@code missingFiles}, {@code presentFiles}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + missingFiles.hashCode();
    h += (h << 5) + presentFiles.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RequiredFilesStatusMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RequiredFilesStatusMessage{"
        + "missingFiles=" + missingFiles
        + ", presentFiles=" + presentFiles
        + "}";
  }

  private static <T> List<T> toList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>(size);
    } else {
      list = new ArrayList<>();
    }
    for (var i : iterable) {
      if (skipNulls && i == null) continue;
      if (checkNulls) Objects.requireNonNull(i, "element");
      list.add(i);
    }
    return list;
  }

  private static <T> Set<T> toSet(List<? extends T> list) {
    switch (list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
