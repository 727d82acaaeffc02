package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "DiscoverTestsCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class DiscoverTestsCommand implements DiscoverCommand {
  private final Set<String> selectedClassNames;
  private final TestFilters testFilters;
  private final Map<String, String> configurationParameters;
  private final MustRunCriteria mustRunCriteria;
  private final LocalExecutionCriteria localExecutionCriteria;
  private final RemoteExecutionCriteria remoteExecutionCriteria;

  private DiscoverTestsCommand() {
    this.selectedClassNames = null;
    this.testFilters = null;
    this.configurationParameters = null;
    this.mustRunCriteria = null;
    this.localExecutionCriteria = null;
    this.remoteExecutionCriteria = null;
  }

  private DiscoverTestsCommand(
      Iterable<String> selectedClassNames,
      TestFilters testFilters,
      Map<String, ? extends String> configurationParameters,
      MustRunCriteria mustRunCriteria,
      LocalExecutionCriteria localExecutionCriteria,
      RemoteExecutionCriteria remoteExecutionCriteria) {
    this.selectedClassNames = createUnmodifiableSet(createSafeList(selectedClassNames, true, false));
    this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
    this.configurationParameters = createUnmodifiableMap(true, false, configurationParameters);
    this.mustRunCriteria = Objects.requireNonNull(mustRunCriteria, "mustRunCriteria");
    this.localExecutionCriteria = Objects.requireNonNull(localExecutionCriteria, "localExecutionCriteria");
    this.remoteExecutionCriteria = Objects.requireNonNull(remoteExecutionCriteria, "remoteExecutionCriteria");
  }

  /**
   * @return The value of the {@code selectedClassNames} attribute
   */
  @Override
  public Set<String> getSelectedClassNames() {
    return selectedClassNames;
  }

  /**
   * @return The value of the {@code testFilters} attribute
   */
  @Override
  public TestFilters getTestFilters() {
    return testFilters;
  }

  /**
   * @return The value of the {@code configurationParameters} attribute
   */
  @Override
  public Map<String, String> getConfigurationParameters() {
    return configurationParameters;
  }

  /**
   * @return The value of the {@code mustRunCriteria} attribute
   */
  @Override
  public MustRunCriteria getMustRunCriteria() {
    return mustRunCriteria;
  }

  /**
   * @return The value of the {@code localExecutionCriteria} attribute
   */
  @Override
  public LocalExecutionCriteria getLocalExecutionCriteria() {
    return localExecutionCriteria;
  }

  /**
   * @return The value of the {@code remoteExecutionCriteria} attribute
   */
  @Override
  public RemoteExecutionCriteria getRemoteExecutionCriteria() {
    return remoteExecutionCriteria;
  }

  /**
   * This instance is equal to all instances of {@code DiscoverTestsCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DiscoverTestsCommand
        && equalsByValue((DiscoverTestsCommand) another);
  }

  private boolean equalsByValue(DiscoverTestsCommand another) {
    return selectedClassNames.equals(another.selectedClassNames)
        && testFilters.equals(another.testFilters)
        && configurationParameters.equals(another.configurationParameters)
        && mustRunCriteria.equals(another.mustRunCriteria)
        && localExecutionCriteria.equals(another.localExecutionCriteria)
        && remoteExecutionCriteria.equals(another.remoteExecutionCriteria);
  }

  /**
   * Computes a hash code from attributes: {@code selectedClassNames}, {@code testFilters}, {@code configurationParameters}, {@code mustRunCriteria}, {@code localExecutionCriteria}, {@code remoteExecutionCriteria}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + selectedClassNames.hashCode();
    h += (h << 5) + testFilters.hashCode();
    h += (h << 5) + configurationParameters.hashCode();
    h += (h << 5) + mustRunCriteria.hashCode();
    h += (h << 5) + localExecutionCriteria.hashCode();
    h += (h << 5) + remoteExecutionCriteria.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DiscoverTestsCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DiscoverTestsCommand{"
        + "selectedClassNames=" + selectedClassNames
        + ", testFilters=" + testFilters
        + ", configurationParameters=" + configurationParameters
        + ", mustRunCriteria=" + mustRunCriteria
        + ", localExecutionCriteria=" + localExecutionCriteria
        + ", remoteExecutionCriteria=" + remoteExecutionCriteria
        + "}";
  }

  /**
   * Construct a new immutable {@code DiscoverTestsCommand} instance from a set of class names.
   * @param selectedClassNames The value for the {@code selectedClassNames} attribute
   * @param testFilters The value for the {@code testFilters} attribute
   * @param configurationParameters The value for the {@code configurationParameters} attribute
   * @param mustRunCriteria The value for the {@code mustRunCriteria} attribute
   * @param localExecutionCriteria The value for the {@code localExecutionCriteria} attribute
   * @param remoteExecutionCriteria The value for the {@code remoteExecutionCriteria} attribute
   * @return An immutable DiscoverTestsCommand instance
   */
  public static DiscoverCommand of(Set<String> selectedClassNames, TestFilters testFilters, Map<String, String> configurationParameters, MustRunCriteria mustRunCriteria, LocalExecutionCriteria localExecutionCriteria, RemoteExecutionCriteria remoteExecutionCriteria) {
    return of((Iterable<String>) selectedClassNames, testFilters, configurationParameters, mustRunCriteria, localExecutionCriteria, remoteExecutionCriteria);
  }

  /**
   * Construct a new immutable {@code DiscoverTestsCommand} instance.
   * @param selectedClassNames The value for the {@code selectedClassNames} attribute
   * @param testFilters The value for the {@code testFilters} attribute
   * @param configurationParameters The value for the {@code configurationParameters} attribute
   * @param mustRunCriteria The value for the {@code mustRunCriteria} attribute
   * @param localExecutionCriteria The value for the {@code localExecutionCriteria} attribute
   * @param remoteExecutionCriteria The value for the {@code remoteExecutionCriteria} attribute
   * @return An immutable DiscoverTestsCommand instance
   */
  public static DiscoverCommand of(Iterable<String> selectedClassNames, TestFilters testFilters, Map<String, ? extends String> configurationParameters, MustRunCriteria mustRunCriteria, LocalExecutionCriteria localExecutionCriteria, RemoteExecutionCriteria remoteExecutionCriteria) {
    return new DiscoverTestsCommand(selectedClassNames, testFilters, configurationParameters, mustRunCriteria, localExecutionCriteria, remoteExecutionCriteria);
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>(size);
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

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size() * 4 / 3 + 1);
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
          }
          linkedMap.put(k, v);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
