package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Classpath}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ClasspathValue.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ClasspathValue.of()}.
 */
@Generated(from = "Classpath", generator = "Immutables")
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class ClasspathValue implements Classpath {
  private final java.util.List<Path> paths;

  private ClasspathValue() {
    this.paths = null;
  }

  private ClasspathValue(Iterable<? extends Path> elements) {
    this.paths = ClasspathValue.<Path>unmodifiableCopy(false, ClasspathValue.<Path>copyElements(elements, true, false));
  }

  private ClasspathValue(Builder builder) {
    this.paths = ClasspathValue.<Path>unmodifiableCopy(true, builder.paths);
  }

  /**
   * @return The value of the {@code paths} attribute
   */
  @Override
  public java.util.List<Path> getPaths() {
    return paths;
  }

  /**
   * This instance is equal to all instances of {@code ClasspathValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ClasspathValue
        && isEqualTo((ClasspathValue) another);
  }

  private boolean isEqualTo(ClasspathValue another) {
    return paths.equals(another.paths);
  }

  /**
   * Computes a hash code from attributes: {@code paths}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + paths.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Classpath} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Classpath{elements=" + paths + "}";
  }

  /**
   * Construct a new immutable {@code Classpath} instance.
   * @param elements The value for the {@code elements} attribute
   * @return An immutable Classpath instance
   */
  public static Classpath of(Iterable<? extends Path> elements) {
    return new ClasspathValue(elements);
  }

  /**
   * Creates a builder for {@link Classpath Classpath}.
   * <pre>
   * ClasspathValue.builder()
   *    .addPath|addAllPaths(java.nio.file.Path) // {@link Classpath#getPaths() paths} elements
   *    .build();
   * </pre>
   * @return A new Classpath builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link Classpath Classpath}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Classpath", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private java.util.List<Path> paths;

    private Builder() {
      this.paths = new java.util.ArrayList<>();
    }

    /**
     * Fill a builder with attribute values from the provided {@code Classpath} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Classpath instance) {
      Objects.requireNonNull(instance, "instance");
      addAllPaths(instance.getPaths());
      return this;
    }

    /**
     * Adds one element to {@link Classpath#getPaths() paths} list.
     * @param element A paths element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPath(Path element) {
      this.paths.add(Objects.requireNonNull(element, "elements element"));
      return this;
    }

    /**
     * Adds elements to {@link Classpath#getPaths() paths} list.
     * @param elements An iterable of paths elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllPaths(Iterable<? extends Path> elements) {
      for (Path element : elements) {
        this.paths.add(Objects.requireNonNull(element, "elements element"));
      }
      return this;
    }

    /**
     * Builds a new {@link Classpath Classpath}.
     * @return An immutable instance of Classpath
     */
    public Classpath build() {
      return new ClasspathValue(this);
    }
  }


  private static <T> java.util.List<T> copyElements(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    java.util.ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return java.util.Collections.emptyList();
      }
      list = new java.util.ArrayList<>();
    } else {
      list = new java.util.ArrayList<>();
    }

    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) {
        Objects.requireNonNull(element, "element");
      }
      list.add(element);
    }
    return list;
  }

  private static <T> java.util.List<T> unmodifiableCopy(boolean clone, java.util.List<T> list) {
    switch (list.size()) {
    case 0: return java.util.Collections.emptyList();
    case 1: return java.util.Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return java.util.Collections.unmodifiableList(new java.util.ArrayList<>(list));
      } else {
        if (list instanceof java.util.ArrayList<?>) {
          ((java.util.ArrayList<T>) list).trimToSize();
        }
        return java.util.Collections.unmodifiableList(list);
      }
    }
  }
}
