package com.torronix.enterprise.testdistribution.launcher.protocol.message;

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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "TestFilters", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableTestFilters implements TestFilterMessage {
  private final Set<String> gradleStyleIncludes;
  private final Set<String> gradleStyleCommandLineIncludes;
  private final Set<String> gradleStyleExcludes;
  private final Set<String> includeTags;
  private final Set<String> excludeTags;
  private final Set<String> includeEngines;
  private final Set<String> excludeEngines;

  private ImmutableTestFilters() {
    this.gradleStyleIncludes = null;
    this.gradleStyleCommandLineIncludes = null;
    this.gradleStyleExcludes = null;
    this.includeTags = null;
    this.excludeTags = null;
    this.includeEngines = null;
    this.excludeEngines = null;
  }

  private ImmutableTestFilters(Iterable<String> gradleStyleIncludes, Iterable<String> gradleStyleCommandLineIncludes, Iterable<String> gradleStyleExcludes, Iterable<String> includeTags, Iterable<String> excludeTags, Iterable<String> includeEngines, Iterable<String> excludeEngines) {
    this.gradleStyleIncludes = createUnmodifiableSet(createSafeList(gradleStyleIncludes, true, false));
    this.gradleStyleCommandLineIncludes = createUnmodifiableSet(createSafeList(gradleStyleCommandLineIncludes, true, false));
    this.gradleStyleExcludes = createUnmodifiableSet(createSafeList(gradleStyleExcludes, true, false));
    this.includeTags = createUnmodifiableSet(createSafeList(includeTags, true, false));
    this.excludeTags = createUnmodifiableSet(createSafeList(excludeTags, true, false));
    this.includeEngines = createUnmodifiableSet(createSafeList(includeEngines, true, false));
    this.excludeEngines = createUnmodifiableSet(createSafeList(excludeEngines, true, false));
  }

  private ImmutableTestFilters(ImmutableTestFilters.Builder builder) {
    this.gradleStyleIncludes = createUnmodifiableSet(builder.gradleStyleIncludes);
    this.gradleStyleCommandLineIncludes = createUnmodifiableSet(builder.gradleStyleCommandLineIncludes);
    this.gradleStyleExcludes = createUnmodifiableSet(builder.gradleStyleExcludes);
    this.includeTags = createUnmodifiableSet(builder.includeTags);
    this.excludeTags = createUnmodifiableSet(builder.excludeTags);
    this.includeEngines = createUnmodifiableSet(builder.includeEngines);
    this.excludeEngines = createUnmodifiableSet(builder.excludeEngines);
  }

  /**
   * @return The value of the {@code gradleStyleIncludes} attribute
   */
  @Override
  public Set<String> getGradleStyleIncludes() {
    return gradleStyleIncludes;
  }

  /**
   * @return The value of the {@code gradleStyleCommandLineIncludes} attribute
   */
  @Override
  public Set<String> getGradleStyleCommandLineIncludes() {
    return gradleStyleCommandLineIncludes;
  }

  /**
   * @return The value of the {@code gradleStyleExcludes} attribute
   */
  @Override
  public Set<String> getGradleStyleExcludes() {
    return gradleStyleExcludes;
  }

  /**
   * @return The value of the {@code includeTags} attribute
   */
  @Override
  public Set<String> getIncludeTags() {
    return includeTags;
  }

  /**
   * @return The value of the {@code excludeTags} attribute
   */
  @Override
  public Set<String> getExcludeTags() {
    return excludeTags;
  }

  /**
   * @return The value of the {@code includeEngines} attribute
   */
  @Override
  public Set<String> getIncludeEngines() {
    return includeEngines;
  }

  /**
   * @return The value of the {@code excludeEngines} attribute
   */
  @Override
  public Set<String> getExcludeEngines() {
    return excludeEngines;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestFilters} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestFilters
        && equalTo(0, (ImmutableTestFilters) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestFilters another) {
    return gradleStyleIncludes.equals(another.gradleStyleIncludes)
        && gradleStyleCommandLineIncludes.equals(another.gradleStyleCommandLineIncludes)
        && gradleStyleExcludes.equals(another.gradleStyleExcludes)
        && includeTags.equals(another.includeTags)
        && excludeTags.equals(another.excludeTags)
        && includeEngines.equals(another.includeEngines)
        && excludeEngines.equals(another.excludeEngines);
  }

  /**
   * Computes a hash code from attributes: {@code gradleStyleIncludes}, {@code gradleStyleCommandLineIncludes}, {@code gradleStyleExcludes}, {@code includeTags}, {@code excludeTags}, {@code includeEngines}, {@code excludeEngines}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + gradleStyleIncludes.hashCode();
    h += (h << 5) + gradleStyleCommandLineIncludes.hashCode();
    h += (h << 5) + gradleStyleExcludes.hashCode();
    h += (h << 5) + includeTags.hashCode();
    h += (h << 5) + excludeTags.hashCode();
    h += (h << 5) + includeEngines.hashCode();
    h += (h << 5) + excludeEngines.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestFilters} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestFilters{"
        + "gradleStyleIncludes=" + gradleStyleIncludes
        + ", gradleStyleCommandLineIncludes=" + gradleStyleCommandLineIncludes
        + ", gradleStyleExcludes=" + gradleStyleExcludes
        + ", includeTags=" + includeTags
        + ", excludeTags=" + excludeTags
        + ", includeEngines=" + includeEngines
        + ", excludeEngines=" + excludeEngines
        + "}";
  }

  /**
   * Construct a new immutable {@code TestFilters} instance.
   * @param gradleStyleIncludes The value for the {@code gradleStyleIncludes} attribute
   * @param gradleStyleCommandLineIncludes The value for the {@code gradleStyleCommandLineIncludes} attribute
   * @param gradleStyleExcludes The value for the {@code gradleStyleExcludes} attribute
   * @param includeTags The value for the {@code includeTags} attribute
   * @param excludeTags The value for the {@code excludeTags} attribute
   * @param includeEngines The value for the {@code includeEngines} attribute
   * @param excludeEngines The value for the {@code excludeEngines} attribute
   * @return An immutable TestFilters instance
   */
  public static TestFilterMessage of(Set<String> gradleStyleIncludes, Set<String> gradleStyleCommandLineIncludes, Set<String> gradleStyleExcludes, Set<String> includeTags, Set<String> excludeTags, Set<String> includeEngines, Set<String> excludeEngines) {
    return of((Iterable<String>) gradleStyleIncludes, (Iterable<String>) gradleStyleCommandLineIncludes, (Iterable<String>) gradleStyleExcludes, (Iterable<String>) includeTags, (Iterable<String>) excludeTags, (Iterable<String>) includeEngines, (Iterable<String>) excludeEngines);
  }

  /**
   * Construct a new immutable {@code TestFilters} instance.
   * @param gradleStyleIncludes The value for the {@code gradleStyleIncludes} attribute
   * @param gradleStyleCommandLineIncludes The value for the {@code gradleStyleCommandLineIncludes} attribute
   * @param gradleStyleExcludes The value for the {@code gradleStyleExcludes} attribute
   * @param includeTags The value for the {@code includeTags} attribute
   * @param excludeTags The value for the {@code excludeTags} attribute
   * @param includeEngines The value for the {@code includeEngines} attribute
   * @param excludeEngines The value for the {@code excludeEngines} attribute
   * @return An immutable TestFilters instance
   */
  public static TestFilterMessage of(Iterable<String> gradleStyleIncludes, Iterable<String> gradleStyleCommandLineIncludes, Iterable<String> gradleStyleExcludes, Iterable<String> includeTags, Iterable<String> excludeTags, Iterable<String> includeEngines, Iterable<String> excludeEngines) {
    return new ImmutableTestFilters(gradleStyleIncludes, gradleStyleCommandLineIncludes, gradleStyleExcludes, includeTags, excludeTags, includeEngines, excludeEngines);
  }

  /**
   * Builds instances of type {@link ImmutableTestFilters ImmutableTestFilters}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestFilters", generator = "Immutables")
  @NotThreadSafe
  public static class Builder {
    private List<String> gradleStyleIncludes = new ArrayList<String>();
    private List<String> gradleStyleCommandLineIncludes = new ArrayList<String>();
    private List<String> gradleStyleExcludes = new ArrayList<String>();
    private List<String> includeTags = new ArrayList<String>();
    private List<String> excludeTags = new ArrayList<String>();
    private List<String> includeEngines = new ArrayList<String>();
    private List<String> excludeEngines = new ArrayList<String>();

    public Builder() {
      if (!(this instanceof TestFilterMessage.Builder)) throw new UnsupportedOperationException("Use: new TestFilters.Builder()");
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestFilterMessage} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder from(TestFilterMessage instance) {
      Objects.requireNonNull(instance, "instance");
      addAllGradleStyleIncludes(instance.getGradleStyleIncludes());
      addAllGradleStyleCommandLineIncludes(instance.getGradleStyleCommandLineIncludes());
      addAllGradleStyleExcludes(instance.getGradleStyleExcludes());
      addAllIncludeTags(instance.getIncludeTags());
      addAllExcludeTags(instance.getExcludeTags());
      addAllIncludeEngines(instance.getIncludeEngines());
      addAllExcludeEngines(instance.getExcludeEngines());
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds one element to {@link TestFilterMessage#getGradleStyleIncludes() gradleStyleIncludes} set.
     * @param element A gradleStyleIncludes element
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addGradleStyleIncludes(String element) {
      this.gradleStyleIncludes.add(Objects.requireNonNull(element, "gradleStyleIncludes element"));
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds elements to {@link TestFilterMessage#getGradleStyleIncludes() gradleStyleIncludes} set.
     * @param elements An array of gradleStyleIncludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addGradleStyleIncludes(String... elements) {
      for (String element : elements) {
        this.gradleStyleIncludes.add(Objects.requireNonNull(element, "gradleStyleIncludes element"));
      }
      return (TestFilterMessage.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link TestFilterMessage#getGradleStyleIncludes() gradleStyleIncludes} set.
     * @param elements An iterable of gradleStyleIncludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder setGradleStyleIncludes(Iterable<String> elements) {
      this.gradleStyleIncludes.clear();
      return addAllGradleStyleIncludes(elements);
    }

    /**
     * Adds elements to {@link TestFilterMessage#getGradleStyleIncludes() gradleStyleIncludes} set.
     * @param elements An iterable of gradleStyleIncludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addAllGradleStyleIncludes(Iterable<String> elements) {
      for (String element : elements) {
        this.gradleStyleIncludes.add(Objects.requireNonNull(element, "gradleStyleIncludes element"));
      }
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds one element to {@link TestFilterMessage#getGradleStyleCommandLineIncludes() gradleStyleCommandLineIncludes} set.
     * @param element A gradleStyleCommandLineIncludes element
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addGradleStyleCommandLineIncludes(String element) {
      this.gradleStyleCommandLineIncludes.add(Objects.requireNonNull(element, "gradleStyleCommandLineIncludes element"));
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds elements to {@link TestFilterMessage#getGradleStyleCommandLineIncludes() gradleStyleCommandLineIncludes} set.
     * @param elements An array of gradleStyleCommandLineIncludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addGradleStyleCommandLineIncludes(String... elements) {
      for (String element : elements) {
        this.gradleStyleCommandLineIncludes.add(Objects.requireNonNull(element, "gradleStyleCommandLineIncludes element"));
      }
      return (TestFilterMessage.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link TestFilterMessage#getGradleStyleCommandLineIncludes() gradleStyleCommandLineIncludes} set.
     * @param elements An iterable of gradleStyleCommandLineIncludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder setGradleStyleCommandLineIncludes(Iterable<String> elements) {
      this.gradleStyleCommandLineIncludes.clear();
      return addAllGradleStyleCommandLineIncludes(elements);
    }

    /**
     * Adds elements to {@link TestFilterMessage#getGradleStyleCommandLineIncludes() gradleStyleCommandLineIncludes} set.
     * @param elements An iterable of gradleStyleCommandLineIncludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addAllGradleStyleCommandLineIncludes(Iterable<String> elements) {
      for (String element : elements) {
        this.gradleStyleCommandLineIncludes.add(Objects.requireNonNull(element, "gradleStyleCommandLineIncludes element"));
      }
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds one element to {@link TestFilterMessage#getGradleStyleExcludes() gradleStyleExcludes} set.
     * @param element A gradleStyleExcludes element
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addGradleStyleExcludes(String element) {
      this.gradleStyleExcludes.add(Objects.requireNonNull(element, "gradleStyleExcludes element"));
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds elements to {@link TestFilterMessage#getGradleStyleExcludes() gradleStyleExcludes} set.
     * @param elements An array of gradleStyleExcludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addGradleStyleExcludes(String... elements) {
      for (String element : elements) {
        this.gradleStyleExcludes.add(Objects.requireNonNull(element, "gradleStyleExcludes element"));
      }
      return (TestFilterMessage.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link TestFilterMessage#getGradleStyleExcludes() gradleStyleExcludes} set.
     * @param elements An iterable of gradleStyleExcludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder setGradleStyleExcludes(Iterable<String> elements) {
      this.gradleStyleExcludes.clear();
      return addAllGradleStyleExcludes(elements);
    }

    /**
     * Adds elements to {@link TestFilterMessage#getGradleStyleExcludes() gradleStyleExcludes} set.
     * @param elements An iterable of gradleStyleExcludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addAllGradleStyleExcludes(Iterable<String> elements) {
      for (String element : elements) {
        this.gradleStyleExcludes.add(Objects.requireNonNull(element, "gradleStyleExcludes element"));
      }
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds one element to {@link TestFilterMessage#getIncludeTags() includeTags} set.
     * @param element A includeTags element
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addIncludeTags(String element) {
      this.includeTags.add(Objects.requireNonNull(element, "includeTags element"));
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds elements to {@link TestFilterMessage#getIncludeTags() includeTags} set.
     * @param elements An array of includeTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addIncludeTags(String... elements) {
      for (String element : elements) {
        this.includeTags.add(Objects.requireNonNull(element, "includeTags element"));
      }
      return (TestFilterMessage.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link TestFilterMessage#getIncludeTags() includeTags} set.
     * @param elements An iterable of includeTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder setIncludeTags(Iterable<String> elements) {
      this.includeTags.clear();
      return addAllIncludeTags(elements);
    }

    /**
     * Adds elements to {@link TestFilterMessage#getIncludeTags() includeTags} set.
     * @param elements An iterable of includeTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addAllIncludeTags(Iterable<String> elements) {
      for (String element : elements) {
        this.includeTags.add(Objects.requireNonNull(element, "includeTags element"));
      }
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds one element to {@link TestFilterMessage#getExcludeTags() excludeTags} set.
     * @param element A excludeTags element
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addExcludeTags(String element) {
      this.excludeTags.add(Objects.requireNonNull(element, "excludeTags element"));
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds elements to {@link TestFilterMessage#getExcludeTags() excludeTags} set.
     * @param elements An array of excludeTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addExcludeTags(String... elements) {
      for (String element : elements) {
        this.excludeTags.add(Objects.requireNonNull(element, "excludeTags element"));
      }
      return (TestFilterMessage.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link TestFilterMessage#getExcludeTags() excludeTags} set.
     * @param elements An iterable of excludeTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder setExcludeTags(Iterable<String> elements) {
      this.excludeTags.clear();
      return addAllExcludeTags(elements);
    }

    /**
     * Adds elements to {@link TestFilterMessage#getExcludeTags() excludeTags} set.
     * @param elements An iterable of excludeTags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addAllExcludeTags(Iterable<String> elements) {
      for (String element : elements) {
        this.excludeTags.add(Objects.requireNonNull(element, "excludeTags element"));
      }
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds one element to {@link TestFilterMessage#getIncludeEngines() includeEngines} set.
     * @param element A includeEngines element
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addIncludeEngines(String element) {
      this.includeEngines.add(Objects.requireNonNull(element, "includeEngines element"));
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds elements to {@link TestFilterMessage#getIncludeEngines() includeEngines} set.
     * @param elements An array of includeEngines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addIncludeEngines(String... elements) {
      for (String element : elements) {
        this.includeEngines.add(Objects.requireNonNull(element, "includeEngines element"));
      }
      return (TestFilterMessage.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link TestFilterMessage#getIncludeEngines() includeEngines} set.
     * @param elements An iterable of includeEngines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder setIncludeEngines(Iterable<String> elements) {
      this.includeEngines.clear();
      return addAllIncludeEngines(elements);
    }

    /**
     * Adds elements to {@link TestFilterMessage#getIncludeEngines() includeEngines} set.
     * @param elements An iterable of includeEngines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addAllIncludeEngines(Iterable<String> elements) {
      for (String element : elements) {
        this.includeEngines.add(Objects.requireNonNull(element, "includeEngines element"));
      }
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds one element to {@link TestFilterMessage#getExcludeEngines() excludeEngines} set.
     * @param element A excludeEngines element
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addExcludeEngines(String element) {
      this.excludeEngines.add(Objects.requireNonNull(element, "excludeEngines element"));
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Adds elements to {@link TestFilterMessage#getExcludeEngines() excludeEngines} set.
     * @param elements An array of excludeEngines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addExcludeEngines(String... elements) {
      for (String element : elements) {
        this.excludeEngines.add(Objects.requireNonNull(element, "excludeEngines element"));
      }
      return (TestFilterMessage.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link TestFilterMessage#getExcludeEngines() excludeEngines} set.
     * @param elements An iterable of excludeEngines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder setExcludeEngines(Iterable<String> elements) {
      this.excludeEngines.clear();
      return addAllExcludeEngines(elements);
    }

    /**
     * Adds elements to {@link TestFilterMessage#getExcludeEngines() excludeEngines} set.
     * @param elements An iterable of excludeEngines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestFilterMessage.Builder addAllExcludeEngines(Iterable<String> elements) {
      for (String element : elements) {
        this.excludeEngines.add(Objects.requireNonNull(element, "excludeEngines element"));
      }
      return (TestFilterMessage.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableTestFilters ImmutableTestFilters}.
     * @return An immutable instance of TestFilters
     */
    public TestFilterMessage build() {
      return new ImmutableTestFilters(this);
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
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
