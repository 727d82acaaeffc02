package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "InputDebugData.Diff", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class ImmutableDiff implements InputDebugData.Diff {
  private final Set<FilePathHash> added;
  private final Set<FilePathHash> changed;
  private final Set<FilePathHash> deleted;

  private ImmutableDiff() {
    this.added = null;
    this.changed = null;
    this.deleted = null;
  }

  private ImmutableDiff(
      Iterable<? extends FilePathHash> added,
      Iterable<? extends FilePathHash> changed,
      Iterable<? extends FilePathHash> deleted) {
    this.added = createUnmodifiableSet(createSafeList(added, true, false));
    this.changed = createUnmodifiableSet(createSafeList(changed, true, false));
    this.deleted = createUnmodifiableSet(createSafeList(deleted, true, false));
  }

  private ImmutableDiff(Builder builder) {
    this.added = createUnmodifiableSet(builder.added);
    this.changed = createUnmodifiableSet(builder.changed);
    this.deleted = createUnmodifiableSet(builder.deleted);
  }

  /**
   * @return The value of the {@code added} attribute
   */
  @JsonProperty("added")
  @Override
  public Set<FilePathHash> getAdded() {
    return added;
  }

  /**
   * @return The value of the {@code changed} attribute
   */
  @JsonProperty("changed")
  @Override
  public Set<FilePathHash> getChanged() {
    return changed;
  }

  /**
   * @return The value of the {@code deleted} attribute
   */
  @JsonProperty("deleted")
  @Override
  public Set<FilePathHash> getDeleted() {
    return deleted;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDiff} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDiff
        && equalTo(0, (ImmutableDiff) another);
  }

  @SuppressWarnings("MethodCanBeStatic")
  private boolean equalTo(int synthetic, ImmutableDiff another) {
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
   * Prints the immutable value {@code Diff} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Diff{"
        + "added=" + added
        + ", changed=" + changed
        + ", deleted=" + deleted
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "InputDebugData.Diff", generator = "Immutables")
  static final class Json implements InputDebugData.Diff {
    Set<FilePathHash> added = Collections.emptySet();
    Set<FilePathHash> changed = Collections.emptySet();
    Set<FilePathHash> deleted = Collections.emptySet();
    @JsonProperty("added")
    public void setAdded(Set<FilePathHash> added) {
      this.added = added;
    }
    @JsonProperty("changed")
    public void setChanged(Set<FilePathHash> changed) {
      this.changed = changed;
    }
    @JsonProperty("deleted")
    public void setDeleted(Set<FilePathHash> deleted) {
      this.deleted = deleted;
    }
    @Override
    public Set<FilePathHash> getAdded() { throw new UnsupportedOperationException(); }
    @Override
    public Set<FilePathHash> getChanged() { throw new UnsupportedOperationException(); }
    @Override
    public Set<FilePathHash> getDeleted() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This is an easy-to-use adapter factory for already deprecated {@code fromJson()} creator
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableDiff fromJson(Json json) {
    Builder builder = ImmutableDiff.builder();
    if (json.added != null) {
      builder.addAllAdded(json.added);
    }
    if (json.changed != null) {
      builder.addAllChanged(json.changed);
    }
    if (json.deleted != null) {
      builder.addAllDeleted(json.deleted);
    }
    return (ImmutableDiff) builder.build();
  }

  /**
   * Construct a new immutable {@code InputDebugData.Diff} instance.
   * @param added The value for the {@code added} attribute
   * @param changed The value for the {@code changed} attribute
   * @param deleted The value for the {@code deleted} attribute
   * @return An immutable InputDebugData.Diff instance
   */
  public static InputDebugData.Diff of(Set<FilePathHash> added, Set<FilePathHash> changed, Set<FilePathHash> deleted) {
    return of((Iterable<? extends FilePathHash>) added, (Iterable<? extends FilePathHash>) changed, (Iterable<? extends FilePathHash>) deleted);
  }

  /**
   * Construct a new immutable {@code InputDebugData.Diff} instance.
   * <p>Despite the name, this factory can correctly process a variety of eager and lazy iterables, treating each bundle of {@link org.immutables.value.Value.Immutable} arguments atomically and maintaining original iterable traversal ordering.
   * @param added The elements for the {@link InputDebugData.Diff#getAdded() added} set
   * @param changed The elements for the {@link InputDebugData.Diff#getChanged() changed} set
   * @param deleted The elements for the {@link InputDebugData.Diff#getDeleted() deleted} set
   * @return An immutable InputDebugData.Diff instance
   */
  public static InputDebugData.Diff of(
      Iterable<? extends FilePathHash> added,
      Iterable<? extends FilePathHash> changed,
      Iterable<? extends FilePathHash> deleted) {
    return new ImmutableDiff(added, changed, deleted);
  }

  /**
   * Creates a builder for {@link ImmutableDiff ImmutableDiff}.
   * <pre>
   * ImmutableDiff.builder()
   *    .addAdded|addAllAdded(com.torronix.enterprise.testselection.common.model.api.v1.FilePathHash) // {@link InputDebugData.Diff#getAdded() added} set elements
   *    .addChanged|addAllChanged(com.torronix.enterprise.testselection.common.model.api.v1.FilePathHash) // {@link InputDebugData.Diff#getChanged() changed} set elements
   *    .addDeleted|addAllDeleted(com.torronix.enterprise.testselection.common.model.api.v1.FilePathHash) // {@link InputDebugData.Diff#getDeleted() deleted} set elements
   *    .build();
   * </pre>
   * @return A new ImmutableDiff builder
   */
  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "InputDebugData.Diff", generator = "Immutables")
  public static final class Builder {
    private List<FilePathHash> added = new ArrayList<FilePathHash>();
    private List<FilePathHash> changed = new ArrayList<FilePathHash>();
    private List<FilePathHash> deleted = new ArrayList<FilePathHash>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Diff} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(InputDebugData.Diff instance) {
      Objects.requireNonNull(instance, "instance");
      addAllAdded(instance.getAdded());
      addAllChanged(instance.getChanged());
      addAllDeleted(instance.getDeleted());
      return this;
    }

    /**
     * Adds one element to {@link InputDebugData.Diff#getAdded() added} set.
     * @param element A added element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAdded(FilePathHash element) {
      this.added.add(Objects.requireNonNull(element, "added element"));
      return this;
    }

    /**
     * Adds elements to {@link InputDebugData.Diff#getAdded() added} set.
     * @param elements An array of added elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAdded(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.added.add(Objects.requireNonNull(element, "added element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link InputDebugData.Diff#getAdded() added} set.
     * @param elements An iterable of added elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("added")
    public final Builder added(Iterable<? extends FilePathHash> elements) {
      this.added.clear();
      return addAllAdded(elements);
    }

    /**
     * Adds elements to {@link InputDebugData.Diff#getAdded() added} set.
     * @param elements An iterable of added elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllAdded(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.added.add(Objects.requireNonNull(element, "added element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link InputDebugData.Diff#getChanged() changed} set.
     * @param element A changed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addChanged(FilePathHash element) {
      this.changed.add(Objects.requireNonNull(element, "changed element"));
      return this;
    }

    /**
     * Adds elements to {@link InputDebugData.Diff#getChanged() changed} set.
     * @param elements An array of changed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addChanged(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.changed.add(Objects.requireNonNull(element, "changed element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link InputDebugData.Diff#getChanged() changed} set.
     * @param elements An iterable of changed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("changed")
    public final Builder changed(Iterable<? extends FilePathHash> elements) {
      this.changed.clear();
      return addAllChanged(elements);
    }

    /**
     * Adds elements to {@link InputDebugData.Diff#getChanged() changed} set.
     * @param elements An iterable of changed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllChanged(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.changed.add(Objects.requireNonNull(element, "changed element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link InputDebugData.Diff#getDeleted() deleted} set.
     * @param element A deleted element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addDeleted(FilePathHash element) {
      this.deleted.add(Objects.requireNonNull(element, "deleted element"));
      return this;
    }

    /**
     * Adds elements to {@link InputDebugData.Diff#getDeleted() deleted} set.
     * @param elements An array of deleted elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addDeleted(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.deleted.add(Objects.requireNonNull(element, "deleted element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link InputDebugData.Diff#getDeleted() deleted} set.
     * @param elements An iterable of deleted elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deleted")
    public final Builder deleted(Iterable<? extends FilePathHash> elements) {
      this.deleted.clear();
      return addAllDeleted(elements);
    }

    /**
     * Adds elements to {@link InputDebugData.Diff#getDeleted() deleted} set.
     * @param elements An iterable of deleted elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllDeleted(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.deleted.add(Objects.requireNonNull(element, "deleted element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableDiff ImmutableDiff}.
     * @return An immutable instance of Diff
     */
    public InputDebugData.Diff build() {
      return new ImmutableDiff(this);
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

  private static <T> Set<T> createUnmodifiableSet(List<T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
