package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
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

@ParametersAreNonnullByDefault
@Generated(from = "TestFilters", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestFiltersImpl implements TestFilters {
  private final Set<String> gradleStyleIncludes;
  private final Set<String> gradleStyleExcludes;
  private final Set<String> includeTags;
  private final Set<String> excludeTags;
  private final Set<String> includeEngines;
  private final Set<String> excludeEngines;

  private TestFiltersImpl() {
    this.gradleStyleIncludes = null;
    this.gradleStyleExcludes = null;
    this.includeTags = null;
    this.excludeTags = null;
    this.includeEngines = null;
    this.excludeEngines = null;
  }

  private TestFiltersImpl(
      Iterable<String> gradleStyleIncludes,
      Iterable<String> gradleStyleExcludes,
      Iterable<String> includeTags,
      Iterable<String> excludeTags,
      Iterable<String> includeEngines,
      Iterable<String> excludeEngines) {
    this.gradleStyleIncludes = createUnmodifiableSet(createSafeList(gradleStyleIncludes, true, false));
    this.gradleStyleExcludes = createUnmodifiableSet(createSafeList(gradleStyleExcludes, true, false));
    this.includeTags = createUnmodifiableSet(createSafeList(includeTags, true, false));
    this.excludeTags = createUnmodifiableSet(createSafeList(excludeTags, true, false));
    this.includeEngines = createUnmodifiableSet(createSafeList(includeEngines, true, false));
    this.excludeEngines = createUnmodifiableSet(createSafeList(excludeEngines, true, false));
  }

  private TestFiltersImpl(
      TestFiltersImpl original,
      Set<String> gradleStyleIncludes,
      Set<String> gradleStyleExcludes,
      Set<String> includeTags,
      Set<String> excludeTags,
      Set<String> includeEngines,
      Set<String> excludeEngines) {
    this.gradleStyleIncludes = gradleStyleIncludes;
    this.gradleStyleExcludes = gradleStyleExcludes;
    this.includeTags = includeTags;
    this.excludeTags = excludeTags;
    this.includeEngines = includeEngines;
    this.excludeEngines = excludeEngines;
  }

  @Override
  public Set<String> getGradleStyleIncludes() {
    return gradleStyleIncludes;
  }

  @Override
  public Set<String> getGradleStyleExcludes() {
    return gradleStyleExcludes;
  }

  @Override
  public Set<String> getIncludeTags() {
    return includeTags;
  }

  @Override
  public Set<String> getExcludeTags() {
    return excludeTags;
  }

  @Override
  public Set<String> getIncludeEngines() {
    return includeEngines;
  }

  @Override
  public Set<String> getExcludeEngines() {
    return excludeEngines;
  }

  public final TestFiltersImpl withGradleStyleIncludes(String... elements) {
    Set<String> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new TestFiltersImpl(this, newValue, this.gradleStyleExcludes, this.includeTags, this.excludeTags, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withGradleStyleIncludes(Iterable<String> elements) {
    // Same instance already held: nothing to copy
    if (this.gradleStyleIncludes == elements) return this;
    Set<String> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new TestFiltersImpl(this, newValue, this.gradleStyleExcludes, this.includeTags, this.excludeTags, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withGradleStyleExcludes(String... elements) {
    Set<String> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, newValue, this.includeTags, this.excludeTags, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withGradleStyleExcludes(Iterable<String> elements) {
    if (this.gradleStyleExcludes == elements) return this;
    Set<String> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, newValue, this.includeTags, this.excludeTags, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withIncludeTags(String... elements) {
    Set<String> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, newValue, this.excludeTags, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withIncludeTags(Iterable<String> elements) {
    if (this.includeTags == elements) return this;
    Set<String> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, newValue, this.excludeTags, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withExcludeTags(String... elements) {
    Set<String> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, this.includeTags, newValue, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withExcludeTags(Iterable<String> elements) {
    if (this.excludeTags == elements) return this;
    Set<String> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, this.includeTags, newValue, this.includeEngines, this.excludeEngines);
  }

  public final TestFiltersImpl withIncludeEngines(String... elements) {
    Set<String> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, this.includeTags, this.excludeTags, newValue, this.excludeEngines);
  }

  public final TestFiltersImpl withIncludeEngines(Iterable<String> elements) {
    if (this.includeEngines == elements) return this;
    Set<String> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, this.includeTags, this.excludeTags, newValue, this.excludeEngines);
  }

  public final TestFiltersImpl withExcludeEngines(String... elements) {
    Set<String> newValue = createUnmodifiableSet(createSafeList(Arrays.asList(elements), true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, this.includeTags, this.excludeTags, this.includeEngines, newValue);
  }

  public final TestFiltersImpl withExcludeEngines(Iterable<String> elements) {
    if (this.excludeEngines == elements) return this;
    Set<String> newValue = createUnmodifiableSet(createSafeList(elements, true, false));
    return new TestFiltersImpl(this, this.gradleStyleIncludes, this.gradleStyleExcludes, this.includeTags, this.excludeTags, this.includeEngines, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestFiltersImpl
        && equalTo((TestFiltersImpl) another);
  }

  private boolean equalTo(TestFiltersImpl another) {
    return gradleStyleIncludes.equals(another.gradleStyleIncludes)
        && gradleStyleExcludes.equals(another.gradleStyleExcludes)
        && includeTags.equals(another.includeTags)
        && excludeTags.equals(another.excludeTags)
        && includeEngines.equals(another.includeEngines)
        && excludeEngines.equals(another.excludeEngines);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + gradleStyleIncludes.hashCode();
    h += (h << 5) + gradleStyleExcludes.hashCode();
    h += (h << 5) + includeTags.hashCode();
    h += (h << 5) + excludeTags.hashCode();
    h += (h << 5) + includeEngines.hashCode();
    h += (h << 5) + excludeEngines.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestFilters{"
        + "gradleStyleIncludes=" + gradleStyleIncludes
        + ", gradleStyleExcludes=" + gradleStyleExcludes
        + ", includeTags=" + includeTags
        + ", excludeTags=" + excludeTags
        + ", includeEngines=" + includeEngines
        + ", excludeEngines=" + excludeEngines
        + "}";
  }

  public static TestFilters of(Set<String> gradleStyleIncludes, Set<String> gradleStyleExcludes, Set<String> includeTags, Set<String> excludeTags, Set<String> includeEngines, Set<String> excludeEngines) {
    return of((Iterable<String>) gradleStyleIncludes,
        (Iterable<String>) gradleStyleExcludes,
        (Iterable<String>) includeTags,
        (Iterable<String>) excludeTags,
        (Iterable<String>) includeEngines,
        (Iterable<String>) excludeEngines);
  }

  public static TestFilters of(Iterable<String> gradleStyleIncludes, Iterable<String> gradleStyleExcludes, Iterable<String> includeTags, Iterable<String> excludeTags, Iterable<String> includeEngines, Iterable<String> excludeEngines) {
    return new TestFiltersImpl(gradleStyleIncludes, gradleStyleExcludes, includeTags, excludeTags, includeEngines, excludeEngines);
  }

  public static TestFilters copyOf(TestFilters instance) {
    if (instance instanceof TestFiltersImpl) {
      return (TestFiltersImpl) instance;
    }
    return new TestFilters.Builder()
        .from(instance)
        .build();
  }

  @Generated(from = "TestFilters", generator = "Immutables")
  @NotThreadSafe
  public static class Builder {
    private List<String> gradleStyleIncludes = new ArrayList<String>();
    private List<String> gradleStyleExcludes = new ArrayList<String>();
    private List<String> includeTags = new ArrayList<String>();
    private List<String> excludeTags = new ArrayList<String>();
    private List<String> includeEngines = new ArrayList<String>();
    private List<String> excludeEngines = new ArrayList<String>();

    public Builder() {
      // Only the TestFilters.Builder subclass may be instantiated
      if (!(this instanceof TestFilters.Builder)) throw new UnsupportedOperationException("Use: new TestFilters.Builder()");
    }

    public final TestFilters.Builder from(TestFilters instance) {
      Objects.requireNonNull(instance, "instance");
      addAllGradleStyleIncludes(instance.getGradleStyleIncludes());
      addAllGradleStyleExcludes(instance.getGradleStyleExcludes());
      addAllIncludeTags(instance.getIncludeTags());
      addAllExcludeTags(instance.getExcludeTags());
      addAllIncludeEngines(instance.getIncludeEngines());
      addAllExcludeEngines(instance.getExcludeEngines());
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addGradleStyleIncludes(String element) {
      gradleStyleIncludes.add(Objects.requireNonNull(element, "gradleStyleIncludes element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addGradleStyleIncludes(String... elements) {
      for (String element : elements) gradleStyleIncludes.add(Objects.requireNonNull(element, "gradleStyleIncludes element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder setGradleStyleIncludes(Iterable<String> elements) {
      gradleStyleIncludes.clear();
      return addAllGradleStyleIncludes(elements);
    }

    public final TestFilters.Builder addAllGradleStyleIncludes(Iterable<String> elements) {
      for (String element : elements) gradleStyleIncludes.add(Objects.requireNonNull(element, "gradleStyleIncludes element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addGradleStyleExcludes(String element) {
      gradleStyleExcludes.add(Objects.requireNonNull(element, "gradleStyleExcludes element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addGradleStyleExcludes(String... elements) {
      for (String element : elements) gradleStyleExcludes.add(Objects.requireNonNull(element, "gradleStyleExcludes element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder setGradleStyleExcludes(Iterable<String> elements) {
      gradleStyleExcludes.clear();
      return addAllGradleStyleExcludes(elements);
    }

    public final TestFilters.Builder addAllGradleStyleExcludes(Iterable<String> elements) {
      for (String element : elements) gradleStyleExcludes.add(Objects.requireNonNull(element, "gradleStyleExcludes element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addIncludeTags(String element) {
      includeTags.add(Objects.requireNonNull(element, "includeTags element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addIncludeTags(String... elements) {
      for (String element : elements) includeTags.add(Objects.requireNonNull(element, "includeTags element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder setIncludeTags(Iterable<String> elements) {
      includeTags.clear();
      return addAllIncludeTags(elements);
    }

    public final TestFilters.Builder addAllIncludeTags(Iterable<String> elements) {
      for (String element : elements) includeTags.add(Objects.requireNonNull(element, "includeTags element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addExcludeTags(String element) {
      excludeTags.add(Objects.requireNonNull(element, "excludeTags element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addExcludeTags(String... elements) {
      for (String element : elements) excludeTags.add(Objects.requireNonNull(element, "excludeTags element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder setExcludeTags(Iterable<String> elements) {
      excludeTags.clear();
      return addAllExcludeTags(elements);
    }

    public final TestFilters.Builder addAllExcludeTags(Iterable<String> elements) {
      for (String element : elements) excludeTags.add(Objects.requireNonNull(element, "excludeTags element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addIncludeEngines(String element) {
      includeEngines.add(Objects.requireNonNull(element, "includeEngines element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addIncludeEngines(String... elements) {
      for (String element : elements) includeEngines.add(Objects.requireNonNull(element, "includeEngines element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder setIncludeEngines(Iterable<String> elements) {
      includeEngines.clear();
      return addAllIncludeEngines(elements);
    }

    public final TestFilters.Builder addAllIncludeEngines(Iterable<String> elements) {
      for (String element : elements) includeEngines.add(Objects.requireNonNull(element, "includeEngines element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addExcludeEngines(String element) {
      excludeEngines.add(Objects.requireNonNull(element, "excludeEngines element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder addExcludeEngines(String... elements) {
      for (String element : elements) excludeEngines.add(Objects.requireNonNull(element, "excludeEngines element"));
      return (TestFilters.Builder) this;
    }

    public final TestFilters.Builder setExcludeEngines(Iterable<String> elements) {
      excludeEngines.clear();
      return addAllExcludeEngines(elements);
    }

    public final TestFilters.Builder addAllExcludeEngines(Iterable<String> elements) {
      for (String element : elements) excludeEngines.add(Objects.requireNonNull(element, "excludeEngines element"));
      return (TestFilters.Builder) this;
    }

    public TestFilters build() {
      return new TestFiltersImpl(null,
          createUnmodifiableSet(gradleStyleIncludes),
          createUnmodifiableSet(gradleStyleExcludes),
          createUnmodifiableSet(includeTags),
          createUnmodifiableSet(excludeTags),
          createUnmodifiableSet(includeEngines),
          createUnmodifiableSet(excludeEngines));
    }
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
