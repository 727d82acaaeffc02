package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "InputChanges.ChangeSummary", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableChangeSummary
    implements InputChanges.ChangeSummary
{
  private final Set<String> added;
  private final Set<String> changed;
  private final Set<String> deleted;

  private ImmutableChangeSummary() {
    this.added = null;
    this.changed = null;
    this.deleted = null;
  }

  private ImmutableChangeSummary(
      Iterable<String> added,
      Iterable<String> changed,
      Iterable<String> deleted) {
    this.added = toImmutableSet(copyElements(added, true, false));
    this.changed = toImmutableSet(copyElements(changed, true, false));
    this.deleted = toImmutableSet(copyElements(deleted, true, false));
  }

  @JsonProperty("added")
  @Override
  public Set<String> getAdded() {
    return added;
  }

  @JsonProperty("changed")
  @Override
  public Set<String> getChanged() {
    return changed;
  }

  @JsonProperty("deleted")
  @Override
  public Set<String> getDeleted() {
    return deleted;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableChangeSummary} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableChangeSummary
        && equalTo((ImmutableChangeSummary) another);
  }

  private boolean equalTo(ImmutableChangeSummary another) {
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

  @JsonDeserialize
  @Generated(from = "InputChanges.ChangeSummary", generator = "Immutables")
  @Deprecated
  static final class ChangeSummaryJson
      implements InputChanges.ChangeSummary
  {
    @JsonIgnore
    @Nullable Set<String> added = Collections.emptySet();
    @JsonIgnore
    @Nullable Set<String> changed = Collections.emptySet();
    @JsonIgnore
    @Nullable Set<String> deleted = Collections.emptySet();

    @JsonProperty("added")
    public void setAdded(Set<String> added) {
      this.added = added;
    }

    @JsonProperty("changed")
    public void setChanged(Set<String> changed) {
      this.changed = changed;
    }

    @JsonProperty("deleted")
    public void setDeleted(Set<String> deleted) {
      this.deleted = deleted;
    }

    @Override
    public Set<String> getAdded() { throw new UnsupportedOperationException(); }

    @Override
    public Set<String> getChanged() { throw new UnsupportedOperationException(); }

    @Override
    public Set<String> getDeleted() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableChangeSummary fromJson(ChangeSummaryJson json) {
    return (ImmutableChangeSummary) create(json.added, json.changed, json.deleted);
  }

  /**
   * Creates an immutable instance of {@link InputChanges.ChangeSummary ChangeSummary}.
   * @param added Added.
   * @param changed Changed.
   * @param deleted Deleted.
   * @return An immutable ChangeSummary
   */
  public static InputChanges.ChangeSummary create(
      Set<String> added,
      Set<String> changed,
      Set<String> deleted) {
    return create(
        (Iterable<String>) added,
        (Iterable<String>) changed,
        (Iterable<String>) deleted);
  }

  /**
   * Creates an immutable instance of {@link InputChanges.ChangeSummary ChangeSummary}.
   * @param added Added.
   * @param changed Changed.
   * @param deleted Deleted.
   * @return An immutable ChangeSummary
   */
  public static InputChanges.ChangeSummary create(
      Iterable<String> added,
      Iterable<String> changed,
      Iterable<String> deleted) {
    return new ImmutableChangeSummary(added, changed, deleted);
  }

  private static <T> List<T> copyElements(final Iterable<? extends T> elements, boolean checkNulls, boolean skipNulls) {
    final ArrayList<T> list;
    if (elements instanceof Collection<?>) {
      int size = ((Collection<?>) elements).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>(size);
    } else {
      list = new ArrayList<T>();
    }

    for (T elem : elements) {
      if (skipNulls && elem == null) continue;
      if (checkNulls) Objects.requireNonNull(elem, "element");
      list.add(elem);
    }
    return list;
  }

  private static <T> Set<T> toImmutableSet(List<? extends T> list) {
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0)); // immutable
    default:
      Set<T> set = new LinkedHashSet<T>(list.size() * 4 / 3 + 1);
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
