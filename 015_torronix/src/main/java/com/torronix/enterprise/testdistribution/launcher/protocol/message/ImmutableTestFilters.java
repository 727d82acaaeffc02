package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.immutables.value.Generated;

import static java.util.Objects.requireNonNull;

@SuppressFBWarnings
@Generated(from = "TestFilters", generator = "Immutables")
final class ImmutableTestFilters implements TestFilters {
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

  private ImmutableTestFilters(
      Iterable<String> gradleStyleIncludes,
      Iterable<String> gradleStyleCommandLineIncludes,
      Iterable<String> gradleStyleExcludes,
      Iterable<String> includeTags,
      Iterable<String> excludeTags,
      Iterable<String> includeEngines,
      Iterable<String> excludeEngines) {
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

  @Override
  public Set<String> getGradleStyleIncludes() {
    return gradleStyleIncludes;
  }

  @Override
  public Set<String> getGradleStyleCommandLineIncludes() {
    return gradleStyleCommandLineIncludes;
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

  @Override
  public boolean equals(Object another) {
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

  public static TestFilters of(
      Set<String> gradleStyleIncludes,
      Set<String> gradleStyleCommandLineIncludes,
      Set<String> gradleStyleExcludes,
      Set<String> includeTags,
      Set<String> excludeTags,
      Set<String> includeEngines,
      Set<String> excludeEngines) {
    return of(
        (Iterable<String>) gradleStyleIncludes,
        (Iterable<String>) gradleStyleCommandLineIncludes,
        (Iterable<String>) gradleStyleExcludes,
        (Iterable<String>) includeTags,
        (Iterable<String>) excludeTags,
        (Iterable<String>) includeEngines,
        (Iterable<String>) excludeEngines);
  }

  public static TestFilters of(
      Iterable<String> gradleStyleIncludes,
      Iterable<String> gradleStyleCommandLineIncludes,
      Iterable<String> gradleStyleExcludes,
      Iterable<String> includeTags,
      Iterable<String> excludeTags,
      Iterable<String> includeEngines,
      Iterable<String> excludeEngines) {
    return new ImmutableTestFilters(
        gradleStyleIncludes,
        gradleStyleCommandLineIncludes,
        gradleStyleExcludes,
        includeTags,
        excludeTags,
        includeEngines,
        excludeEngines);
  }

  @Generated(from = "TestFilters", generator = "Immutables")
  public static class Builder {
    private List<String> gradleStyleIncludes = new ArrayList<String>();
    private List<String> gradleStyleCommandLineIncludes = new ArrayList<String>();
    private List<String> gradleStyleExcludes = new ArrayList<String>();
    private List<String> includeTags = new ArrayList<String>();
    private List<String> excludeTags = new ArrayList<String>();
    private List<String> includeEngines = new ArrayList<String>();
    private List<String> excludeEngines = new ArrayList<String>();

    public Builder() {
      if (!(this instanceof TestFilters.TestFiltersBuilder))
        throw new UnsupportedOperationException("Use: new TestFilters.Builder()");
    }

    public final TestFilters.TestFiltersBuilder from(TestFilters instance) {
      requireNonNull(instance, "instance");
      addAllGradleStyleIncludes(instance.getGradleStyleIncludes());
      addAllGradleStyleCommandLineIncludes(instance.getGradleStyleCommandLineIncludes());
      addAllGradleStyleExcludes(instance.getGradleStyleExcludes());
      addAllIncludeTags(instance.getIncludeTags());
      addAllExcludeTags(instance.getExcludeTags());
      addAllIncludeEngines(instance.getIncludeEngines());
      addAllExcludeEngines(instance.getExcludeEngines());
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addGradleStyleIncludes(String element) {
      this.gradleStyleIncludes.add(requireNonNull(element, "gradleStyleIncludes element"));
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addGradleStyleIncludes(String... elements) {
      for (String element : elements) {
        this.gradleStyleIncludes.add(requireNonNull(element, "gradleStyleIncludes element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder setGradleStyleIncludes(Iterable<String> elements) {
      this.gradleStyleIncludes.clear();
      return addAllGradleStyleIncludes(elements);
    }

    public final TestFilters.TestFiltersBuilder addAllGradleStyleIncludes(Iterable<String> elements) {
      for (String element : elements) {
        this.gradleStyleIncludes.add(requireNonNull(element, "gradleStyleIncludes element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addGradleStyleCommandLineIncludes(String element) {
      this.gradleStyleCommandLineIncludes.add(requireNonNull(element, "gradleStyleCommandLineIncludes element"));
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addGradleStyleCommandLineIncludes(String... elements) {
      for (String element : elements) {
        this.gradleStyleCommandLineIncludes.add(requireNonNull(element, "gradleStyleCommandLineIncludes element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder setGradleStyleCommandLineIncludes(Iterable<String> elements) {
      this.gradleStyleCommandLineIncludes.clear();
      return addAllGradleStyleCommandLineIncludes(elements);
    }

    public final TestFilters.TestFiltersBuilder addAllGradleStyleCommandLineIncludes(Iterable<String> elements) {
      for (String element : elements) {
        this.gradleStyleCommandLineIncludes.add(requireNonNull(element, "gradleStyleCommandLineIncludes element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addGradleStyleExcludes(String element) {
      this.gradleStyleExcludes.add(requireNonNull(element, "gradleStyleExcludes element"));
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addGradleStyleExcludes(String... elements) {
      for (String element : elements) {
        this.gradleStyleExcludes.add(requireNonNull(element, "gradleStyleExcludes element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder setGradleStyleExcludes(Iterable<String> elements) {
      this.gradleStyleExcludes.clear();
      return addAllGradleStyleExcludes(elements);
    }

    public final TestFilters.TestFiltersBuilder addAllGradleStyleExcludes(Iterable<String> elements) {
      for (String element : elements) {
        this.gradleStyleExcludes.add(requireNonNull(element, "gradleStyleExcludes element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addIncludeTags(String element) {
      this.includeTags.add(requireNonNull(element, "includeTags element"));
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addIncludeTags(String... elements) {
      for (String element : elements) {
        this.includeTags.add(requireNonNull(element, "includeTags element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder setIncludeTags(Iterable<String> elements) {
      this.includeTags.clear();
      return addAllIncludeTags(elements);
    }

    public final TestFilters.TestFiltersBuilder addAllIncludeTags(Iterable<String> elements) {
      for (String element : elements) {
        this.includeTags.add(requireNonNull(element, "includeTags element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addExcludeTags(String element) {
      this.excludeTags.add(requireNonNull(element, "excludeTags element"));
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addExcludeTags(String... elements) {
      for (String element : elements) {
        this.excludeTags.add(requireNonNull(element, "excludeTags element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder setExcludeTags(Iterable<String> elements) {
      this.excludeTags.clear();
      return addAllExcludeTags(elements);
    }

    public final TestFilters.TestFiltersBuilder addAllExcludeTags(Iterable<String> elements) {
      for (String element : elements) {
        this.excludeTags.add(requireNonNull(element, "excludeTags element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addIncludeEngines(String element) {
      this.includeEngines.add(requireNonNull(element, "includeEngines element"));
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addIncludeEngines(String... elements) {
      for (String element : elements) {
        this.includeEngines.add(requireNonNull(element, "includeEngines element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder setIncludeEngines(Iterable<String> elements) {
      this.includeEngines.clear();
      return addAllIncludeEngines(elements);
    }

    public final TestFilters.TestFiltersBuilder addAllIncludeEngines(Iterable<String> elements) {
      for (String element : elements) {
        this.includeEngines.add(requireNonNull(element, "includeEngines element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addExcludeEngines(String element) {
      this.excludeEngines.add(requireNonNull(element, "excludeEngines element"));
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder addExcludeEngines(String... elements) {
      for (String element : elements) {
        this.excludeEngines.add(requireNonNull(element, "excludeEngines element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public final TestFilters.TestFiltersBuilder setExcludeEngines(Iterable<String> elements) {
      this.excludeEngines.clear();
      return addAllExcludeEngines(elements);
    }

    public final TestFilters.TestFiltersBuilder addAllExcludeEngines(Iterable<String> elements) {
      for (String element : elements) {
        this.excludeEngines.add(requireNonNull(element, "excludeEngines element"));
      }
      return (TestFilters.TestFiltersBuilder) this;
    }

    public TestFilters build() {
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
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> createUnmodifiableSet(List<T> list) {
    switch (list.size()) {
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
