package com.torronix.enterprise.testdistribution.client.selection;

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

@Generated(from = "InputChanges.ChangeSummary", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableFileChanges implements InputChanges.FileChanges {
  private final Set<String> added;
  private final Set<String> changed;
  private final Set<String> deleted;

  private ImmutableFileChanges() {
    this.added = null;
    this.changed = null;
    this.deleted = null;
  }

  private ImmutableFileChanges(
      Iterable<String> added,
      Iterable<String> changed,
      Iterable<String> deleted) {
    this.added = toSet(toList(added, true, false));
    this.changed = toSet(toList(changed, true, false));
    this.deleted = toSet(toList(deleted, true, false));
  }

  /**
   * {@inheritDoc}
   */
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "added")
  @Override
  public Set<String> getAdded() {
    return added;
  }

  /**
   * {@inheritDoc}
   */
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "changed")
  @Override
  public Set<String> getChanged() {
    return changed;
  }

  /**
   * {@inheritDoc}
   */
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "deleted")
  @Override
  public Set<String> getDeleted() {
    return deleted;
  }

  /**
   * This instance is equal to instances of {@code ImmutableFileChanges} with equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileChanges
        && fieldsEqual(0, (ImmutableFileChanges) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableFileChanges another) {
    return added.equals(another.added)
        && changed.equals(another.changed)
        && deleted.equals(another.deleted);
  }

  /**
   * Computes a hash code from attributes: {@code added}, {@code changed}, {@code deleted}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + added.hashCode();
    h += (h << 5) + changed.hashCode();
    h += (h << 5) + deleted.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ChangeSummary} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ChangeSummary{"
        + "added=" + added
        + ", changed=" + changed
        + ", deleted=" + deleted
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @Generated(from = "InputChanges.ChangeSummary", generator = "Immutables")
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  static final class Builder implements InputChanges.FileChanges {
    @Nullable Set<String> added = Collections.emptySet();
    @Nullable Set<String> changed = Collections.emptySet();
    @Nullable Set<String> deleted = Collections.emptySet();
    Builder() {
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "added")
    public void setAdded(Set<String> added) {
      this.added = added;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "changed")
    public void setChanged(Set<String> changed) {
      this.changed = changed;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "deleted")
    public void setDeleted(Set<String> deleted) {
      this.deleted = deleted;
    }
    @Override public Set<String> getAdded() { throw new UnsupportedOperationException(); }
    @Override public Set<String> getChanged() { throw new UnsupportedOperationException(); }
    @Override public Set<String> getDeleted() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates the immutable ChangeSummary from the values read from JSON.
   * @param json The builder filled from the JSON representation
   */
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static ImmutableFileChanges fromJson(Builder json) {
    ImmutableFileChanges instance = (ImmutableFileChanges)
        ImmutableFileChanges.of(json.added, json.changed, json.deleted);
    return instance;
  }

  /**
   * @param added added files
   * @param changed changed files
   * @param deleted deleted files
   * @return An immutable instance of ChangeSummary
   */
  public static InputChanges.FileChanges of(Set<String> added, Set<String> changed, Set<String> deleted) {
    return ImmutableFileChanges.of((Iterable<String>) added, (Iterable<String>) changed, (Iterable<String>) deleted);
  }

  /**
   * @param added added files
   * @param changed changed files
   * @param deleted deleted files
   * @return An immutable instance of ChangeSummary
   */
  public static InputChanges.FileChanges of(Iterable<String> added, Iterable<String> changed, Iterable<String> deleted) {
    return new ImmutableFileChanges(added, changed, deleted);
  }

  private static <T> List<T> toList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T t : iterable) {
      if (skipNulls && t == null) {
        continue;
      }
      if (checkNulls) {
        Objects.requireNonNull(t, "element");
      }
      list.add(t);
    }
    return list;
  }

  private static <T> Set<T> toSet(List<T> list) {
    switch (list.size()) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(list.get(0));
      default:
        @SuppressWarnings("unchecked")
        Set<T> set = new LinkedHashSet<>(list.size());
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
