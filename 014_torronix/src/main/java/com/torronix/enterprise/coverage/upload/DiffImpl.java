package com.torronix.enterprise.coverage.upload;

import com.torronix.enterprise.coverage.upload.InputDebugData.Diff;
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

@SuppressWarnings("unused")
@ParametersAreNonnullByDefault
@Generated(from = "InputDebugData.Diff", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class DiffImpl
    implements Diff {
  private final Set<FilePathHash> added;
  private final Set<FilePathHash> changed;
  private final Set<FilePathHash> deleted;

  private DiffImpl() {
    this.added = null;
    this.changed = null;
    this.deleted = null;
  }

  private DiffImpl(
      Iterable<? extends FilePathHash> added,
      Iterable<? extends FilePathHash> changed,
      Iterable<? extends FilePathHash> deleted) {
    this.added = createUnmodifiableSet(createSafeList(added, true, false));
    this.changed = createUnmodifiableSet(createSafeList(changed, true, false));
    this.deleted = createUnmodifiableSet(createSafeList(deleted, true, false));
  }

  private DiffImpl(DiffBuilder builder) {
    this.added = createUnmodifiableSet(builder.added);
    this.changed = createUnmodifiableSet(builder.changed);
    this.deleted = createUnmodifiableSet(builder.deleted);
  }

  @JsonProperty("added")
  @Override
  public Set<FilePathHash> getAdded() {
    return added;
  }

  @JsonProperty("changed")
  @Override
  public Set<FilePathHash> getChanged() {
    return changed;
  }

  @JsonProperty("deleted")
  @Override
  public Set<FilePathHash> getDeleted() {
    return deleted;
  }

  /**
   * This instance is equal to all instances of {@code DiffImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DiffImpl
        && equalsByValue((DiffImpl) another);
  }

  private boolean equalsByValue(DiffImpl another) {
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

  @Override
  public String toString() {
    return "Diff{"
        + "added=" + added
        + ", changed=" + changed
        + ", deleted=" + deleted
        + "}";
  }

  @Deprecated
  @Generated(from="InputDebugData.Diff", generator="Immutables")
  @JsonDeserialize
  static final class DiffJson
      implements Diff {
    @Nullable
    @JsonIgnore Set<FilePathHash> _added = Collections.emptySet();
    @Nullable
    @JsonIgnore Set<FilePathHash> _changed = Collections.emptySet();
    @Nullable
    @JsonIgnore Set<FilePathHash> _deleted = Collections.emptySet();

    @JsonProperty("added") public void setAdded(Set<FilePathHash> added) {
      this._added = added;
    }

    @JsonProperty("changed") public void setChanged(Set<FilePathHash> changed) {
      this._changed = changed;
    }

    @JsonProperty("deleted") public void setDeleted(Set<FilePathHash> deleted) {
      this._deleted = deleted;
    }

    public Set<FilePathHash> getAdded() { throw new UnsupportedOperationException(); }
    public Set<FilePathHash> getChanged() { throw new UnsupportedOperationException(); }
    public Set<FilePathHash> getDeleted() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DiffImpl fromJson(DiffJson json) {
    DiffBuilder builder = DiffImpl.builder();
    if (json._added != null) {
      builder.addAllAdded(json._added);
    }
    if (json._changed != null) {
      builder.addAllChanged(json._changed);
    }
    if (json._deleted != null) {
      builder.addAllDeleted(json._deleted);
    }
    return (DiffImpl) builder.build();
  }

  /**
   * Construct a new immutable {@code Diff} instance.
   * @param added The value for the {@code added} attribute
   * @param changed The value for the {@code changed} attribute
   * @param deleted The value for the {@code deleted} attribute
   * @return An immutable Diff instance
   */
  public static Diff of(Set<FilePathHash> added, Set<FilePathHash> changed, Set<FilePathHash> deleted) {
    return of((Iterable<? extends FilePathHash>) added, (Iterable<? extends FilePathHash>) changed, (Iterable<? extends FilePathHash>) deleted);
  }

  /**
   * Construct a new immutable {@code Diff} instance.
   * @param added The value for the {@code added} attribute
   * @param changed The value for the {@code changed} attribute
   * @param deleted The value for the {@code deleted} attribute
   * @return An immutable Diff instance
   */
  public static Diff of(Iterable<? extends FilePathHash> added, Iterable<? extends FilePathHash> changed, Iterable<? extends FilePathHash> deleted) {
    return new DiffImpl(added, changed, deleted);
  }

  /**
   * Creates a builder for {@link DiffImpl Diff}.
   * <pre>
   * DiffImpl.builder()
   *    .addAdded|addAllAdded(com.torronix.enterprise.coverage.upload.FilePathHash) // {@link Diff#getAdded() added} elements
   *    .addChanged|addAllChanged(com.torronix.enterprise.coverage.upload.FilePathHash) // {@link Diff#getChanged() changed} elements
   *    .addDeleted|addAllDeleted(com.torronix.enterprise.coverage.upload.FilePathHash) // {@link Diff#getDeleted() deleted} elements
   *    .build();
   * </pre>
   * @return A new Diff builder
   */
  public static DiffBuilder builder() {
    return new DiffBuilder();
  }

  /**
   * Builds instances of type {@link DiffImpl Diff}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code DiffBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "InputDebugData.Diff", generator = "Immutables")
  public static final class DiffBuilder {
    private List<FilePathHash> added = new ArrayList<FilePathHash>();
    private List<FilePathHash> changed = new ArrayList<FilePathHash>();
    private List<FilePathHash> deleted = new ArrayList<FilePathHash>();

    private DiffBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Diff} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder from(Diff instance) {
      Objects.requireNonNull(instance, "instance");
      addAllAdded(instance.getAdded());
      addAllChanged(instance.getChanged());
      addAllDeleted(instance.getDeleted());
      return this;
    }

    /**
     * Adds one element to {@link Diff#getAdded() added} set.
     * @param element A added element
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addAdded(FilePathHash element) {
      this.added.add(Objects.requireNonNull(element, "added element"));
      return this;
    }

    /**
     * Adds elements to {@link Diff#getAdded() added} set.
     * @param elements An array of added elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addAdded(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.added.add(Objects.requireNonNull(element, "added element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Diff#getAdded() added} set.
     * @param elements An iterable of added elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("added")
    public final DiffBuilder added(Iterable<? extends FilePathHash> elements) {
      this.added.clear();
      return addAllAdded(elements);
    }

    /**
     * Adds elements to {@link Diff#getAdded() added} set.
     * @param elements An iterable of added elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addAllAdded(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.added.add(Objects.requireNonNull(element, "added element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link Diff#getChanged() changed} set.
     * @param element A changed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addChanged(FilePathHash element) {
      this.changed.add(Objects.requireNonNull(element, "changed element"));
      return this;
    }

    /**
     * Adds elements to {@link Diff#getChanged() changed} set.
     * @param elements An array of changed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addChanged(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.changed.add(Objects.requireNonNull(element, "changed element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Diff#getChanged() changed} set.
     * @param elements An iterable of changed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("changed")
    public final DiffBuilder changed(Iterable<? extends FilePathHash> elements) {
      this.changed.clear();
      return addAllChanged(elements);
    }

    /**
     * Adds elements to {@link Diff#getChanged() changed} set.
     * @param elements An iterable of changed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addAllChanged(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.changed.add(Objects.requireNonNull(element, "changed element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link Diff#getDeleted() deleted} set.
     * @param element A deleted element
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addDeleted(FilePathHash element) {
      this.deleted.add(Objects.requireNonNull(element, "deleted element"));
      return this;
    }

    /**
     * Adds elements to {@link Diff#getDeleted() deleted} set.
     * @param elements An array of deleted elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addDeleted(FilePathHash... elements) {
      for (FilePathHash element : elements) {
        this.deleted.add(Objects.requireNonNull(element, "deleted element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Diff#getDeleted() deleted} set.
     * @param elements An iterable of deleted elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deleted")
    public final DiffBuilder deleted(Iterable<? extends FilePathHash> elements) {
      this.deleted.clear();
      return addAllDeleted(elements);
    }

    /**
     * Adds elements to {@link Diff#getDeleted() deleted} set.
     * @param elements An iterable of deleted elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DiffBuilder addAllDeleted(Iterable<? extends FilePathHash> elements) {
      for (FilePathHash element : elements) {
        this.deleted.add(Objects.requireNonNull(element, "deleted element"));
      }
      return this;
    }

    /**
     * Builds a new {@link DiffImpl Diff}.
     * @return An immutable instance of Diff
     */
    public Diff build() {
      return new DiffImpl(this);
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>(size);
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

  private static <T> Set<T> createUnmodifiableSet(List<? extends T> list) {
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
