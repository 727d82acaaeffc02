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

@Generated(from = "InputChanges", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
final class ImmutableInputChanges
    implements InputChanges
{
  private final InputChanges.ChangeSummary sourceChanges;
  private final InputChanges.ChangeSummary dependencyChanges;
  private final InputChanges.ChangeSummary configChanges;
  private final InputChanges.ChangeSummary resourceChanges;
  private final Set<String> affectedBuildInputs;
  private final Set<String> affectedExternalInputs;
  private final Set<String> affectedWorkspaceInputs;

  private ImmutableInputChanges() {
    this.sourceChanges = null;
    this.dependencyChanges = null;
    this.configChanges = null;
    this.resourceChanges = null;
    this.affectedBuildInputs = null;
    this.affectedExternalInputs = null;
    this.affectedWorkspaceInputs = null;
  }

  private ImmutableInputChanges(
      InputChanges.ChangeSummary sourceChanges,
      InputChanges.ChangeSummary dependencyChanges,
      InputChanges.ChangeSummary configChanges,
      InputChanges.ChangeSummary resourceChanges,
      Iterable<String> affectedBuildInputs,
      Iterable<String> affectedExternalInputs,
      Iterable<String> affectedWorkspaceInputs) {
    this.sourceChanges = Objects.requireNonNull(sourceChanges, "sourceChanges");
    this.dependencyChanges = Objects.requireNonNull(dependencyChanges, "dependencyChanges");
    this.configChanges = Objects.requireNonNull(configChanges, "configChanges");
    this.resourceChanges = Objects.requireNonNull(resourceChanges, "resourceChanges");
    this.affectedBuildInputs = toImmutableSet(copyElements(affectedBuildInputs, true, false));
    this.affectedExternalInputs = toImmutableSet(copyElements(affectedExternalInputs, true, false));
    this.affectedWorkspaceInputs = toImmutableSet(copyElements(affectedWorkspaceInputs, true, false));
  }

  @JsonProperty(value = "sourceChanges", required = true)
  @Override
  public InputChanges.ChangeSummary getSourceChanges() {
    return sourceChanges;
  }

  @JsonProperty(value = "dependencyChanges", required = true)
  @Override
  public InputChanges.ChangeSummary getDependencyChanges() {
    return dependencyChanges;
  }

  @JsonProperty(value = "configChanges", required = true)
  @Override
  public InputChanges.ChangeSummary getConfigChanges() {
    return configChanges;
  }

  @JsonProperty(value = "resourceChanges", required = true)
  @Override
  public InputChanges.ChangeSummary getResourceChanges() {
    return resourceChanges;
  }

  @JsonProperty("affectedBuildInputs")
  @Override
  public Set<String> getAffectedBuildInputs() {
    return affectedBuildInputs;
  }

  @JsonProperty("affectedExternalInputs")
  @Override
  public Set<String> getAffectedExternalInputs() {
    return affectedExternalInputs;
  }

  @JsonProperty("affectedWorkspaceInputs")
  @Override
  public Set<String> getAffectedWorkspaceInputs() {
    return affectedWorkspaceInputs;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableInputChanges} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInputChanges
        && equalTo((ImmutableInputChanges) another);
  }

  private boolean equalTo(ImmutableInputChanges another) {
    return sourceChanges.equals(another.sourceChanges)
        && dependencyChanges.equals(another.dependencyChanges)
        && configChanges.equals(another.configChanges)
        && resourceChanges.equals(another.resourceChanges)
        && affectedBuildInputs.equals(another.affectedBuildInputs)
        && affectedExternalInputs.equals(another.affectedExternalInputs)
        && affectedWorkspaceInputs.equals(another.affectedWorkspaceInputs);
  }

  /**
   * Computes a hash code from attributes: {@code sourceChanges}, {@code dependencyChanges}, {@code configChanges}, {@code resourceChanges}, {@code affectedBuildInputs}, {@code affectedExternalInputs}, {@code affectedWorkspaceInputs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sourceChanges.hashCode();
    h += (h << 5) + dependencyChanges.hashCode();
    h += (h << 5) + configChanges.hashCode();
    h += (h << 5) + resourceChanges.hashCode();
    h += (h << 5) + affectedBuildInputs.hashCode();
    h += (h << 5) + affectedExternalInputs.hashCode();
    h += (h << 5) + affectedWorkspaceInputs.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code InputChanges} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "InputChanges{"
        + "sourceChanges=" + sourceChanges
        + ", dependencyChanges=" + dependencyChanges
        + ", configChanges=" + configChanges
        + ", resourceChanges=" + resourceChanges
        + ", affectedBuildInputs=" + affectedBuildInputs
        + ", affectedExternalInputs=" + affectedExternalInputs
        + ", affectedWorkspaceInputs=" + affectedWorkspaceInputs
        + "}";
  }

  @JsonDeserialize
  @Generated(from = "InputChanges", generator = "Immutables")
  @Deprecated
  static final class InputChangesJson
      implements InputChanges
  {
    @JsonIgnore
    @Nullable InputChanges.ChangeSummary sourceChanges;
    @JsonIgnore
    @Nullable InputChanges.ChangeSummary dependencyChanges;
    @JsonIgnore
    @Nullable InputChanges.ChangeSummary configChanges;
    @JsonIgnore
    @Nullable InputChanges.ChangeSummary resourceChanges;
    @JsonIgnore
    @Nullable Set<String> affectedBuildInputs = Collections.emptySet();
    @JsonIgnore
    @Nullable Set<String> affectedExternalInputs = Collections.emptySet();
    @JsonIgnore
    @Nullable Set<String> affectedWorkspaceInputs = Collections.emptySet();

    @JsonProperty(value = "sourceChanges", required = true)
    public void setSourceChanges(InputChanges.ChangeSummary sourceChanges) {
      this.sourceChanges = sourceChanges;
    }

    @JsonProperty(value = "dependencyChanges", required = true)
    public void setDependencyChanges(InputChanges.ChangeSummary dependencyChanges) {
      this.dependencyChanges = dependencyChanges;
    }

    @JsonProperty(value = "configChanges", required = true)
    public void setConfigChanges(InputChanges.ChangeSummary configChanges) {
      this.configChanges = configChanges;
    }

    @JsonProperty(value = "resourceChanges", required = true)
    public void setResourceChanges(InputChanges.ChangeSummary resourceChanges) {
      this.resourceChanges = resourceChanges;
    }

    @JsonProperty("affectedBuildInputs")
    public void setAffectedBuildInputs(Set<String> affectedBuildInputs) {
      this.affectedBuildInputs = affectedBuildInputs;
    }

    @JsonProperty("affectedExternalInputs")
    public void setAffectedExternalInputs(Set<String> affectedExternalInputs) {
      this.affectedExternalInputs = affectedExternalInputs;
    }

    @JsonProperty("affectedWorkspaceInputs")
    public void setAffectedWorkspaceInputs(Set<String> affectedWorkspaceInputs) {
      this.affectedWorkspaceInputs = affectedWorkspaceInputs;
    }

    @Override
    public InputChanges.ChangeSummary getSourceChanges() { throw new UnsupportedOperationException(); }

    @Override
    public InputChanges.ChangeSummary getDependencyChanges() { throw new UnsupportedOperationException(); }

    @Override
    public InputChanges.ChangeSummary getConfigChanges() { throw new UnsupportedOperationException(); }

    @Override
    public InputChanges.ChangeSummary getResourceChanges() { throw new UnsupportedOperationException(); }

    @Override
    public Set<String> getAffectedBuildInputs() { throw new UnsupportedOperationException(); }

    @Override
    public Set<String> getAffectedExternalInputs() { throw new UnsupportedOperationException(); }

    @Override
    public Set<String> getAffectedWorkspaceInputs() { throw new UnsupportedOperationException(); }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableInputChanges fromJson(InputChangesJson json) {
    return (ImmutableInputChanges) create(json.sourceChanges, json.dependencyChanges, json.configChanges, json.resourceChanges, json.affectedBuildInputs, json.affectedExternalInputs, json.affectedWorkspaceInputs);
  }

  /**
   * Creates an immutable instance of {@link InputChanges InputChanges}.
   * @param sourceChanges The sourceChanges.
   * @param dependencyChanges The dependencyChanges.
   * @param configChanges The configChanges.
   * @param resourceChanges The resourceChanges.
   * @param affectedBuildInputs The affectedBuildInputs.
   * @param affectedExternalInputs The affectedExternalInputs.
   * @param affectedWorkspaceInputs The affectedWorkspaceInputs.
   * @return An immutable InputChanges
   */
  public static InputChanges create(
      InputChanges.ChangeSummary sourceChanges,
      InputChanges.ChangeSummary dependencyChanges,
      InputChanges.ChangeSummary configChanges,
      InputChanges.ChangeSummary resourceChanges,
      Set<String> affectedBuildInputs,
      Set<String> affectedExternalInputs,
      Set<String> affectedWorkspaceInputs) {
    return create(
        sourceChanges,
        dependencyChanges,
        configChanges,
        resourceChanges,
        (Iterable<String>) affectedBuildInputs,
        (Iterable<String>) affectedExternalInputs,
        (Iterable<String>) affectedWorkspaceInputs);
  }

  /**
   * Creates an immutable instance of {@link InputChanges InputChanges}.
   * @param sourceChanges The sourceChanges.
   * @param dependencyChanges The dependencyChanges.
   * @param configChanges The configChanges.
   * @param resourceChanges The resourceChanges.
   * @param affectedBuildInputs The affectedBuildInputs.
   * @param affectedExternalInputs The affectedExternalInputs.
   * @param affectedWorkspaceInputs The affectedWorkspaceInputs.
   * @return An immutable InputChanges
   */
  public static InputChanges create(
      InputChanges.ChangeSummary sourceChanges,
      InputChanges.ChangeSummary dependencyChanges,
      InputChanges.ChangeSummary configChanges,
      InputChanges.ChangeSummary resourceChanges,
      Iterable<String> affectedBuildInputs,
      Iterable<String> affectedExternalInputs,
      Iterable<String> affectedWorkspaceInputs) {
    return new ImmutableInputChanges(
        sourceChanges,
        dependencyChanges,
        configChanges,
        resourceChanges,
        affectedBuildInputs,
        affectedExternalInputs,
        affectedWorkspaceInputs);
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
