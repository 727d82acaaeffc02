package com.torronix.enterprise.testdistribution.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "InputChanges", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableInputChanges implements InputChanges {
  private final InputChanges.FileChanges sourceChanges;
  private final InputChanges.FileChanges dependencyChanges;

  private ImmutableInputChanges() {
    this.sourceChanges = null;
    this.dependencyChanges = null;
  }

  private ImmutableInputChanges(InputChanges.FileChanges sourceChanges, InputChanges.FileChanges dependencyChanges) {
    this.sourceChanges = Objects.requireNonNull(sourceChanges, "sourceChanges");
    this.dependencyChanges = Objects.requireNonNull(dependencyChanges, "dependencyChanges");
  }

  /**
   * @return The value of the {@code sourceChanges} attribute
   */
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "sourceChanges")
  @Override
  public InputChanges.FileChanges getSourceChanges() {
    return sourceChanges;
  }

  /**
   * @return The value of the {@code dependencyChanges} attribute
   */
  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "dependencyChanges")
  @Override
  public InputChanges.FileChanges getDependencyChanges() {
    return dependencyChanges;
  }

  /**
   * This instance is equal to instances of {@code ImmutableInputChanges} with equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInputChanges
        && fieldsEqual(0, (ImmutableInputChanges) another);
  }

  private boolean fieldsEqual(int synthetic, ImmutableInputChanges another) {
    return sourceChanges.equals(another.sourceChanges)
        && dependencyChanges.equals(another.dependencyChanges);
  }

  /**
   * Computes a hash code from attributes: {@code sourceChanges}, {@code dependencyChanges}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + sourceChanges.hashCode();
    h += (h << 5) + dependencyChanges.hashCode();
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
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @Generated(from = "InputChanges", generator = "Immutables")
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  static final class Builder implements InputChanges {
    @Nullable InputChanges.FileChanges sourceChanges;
    @Nullable InputChanges.FileChanges dependencyChanges;
    Builder() {
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "sourceChanges")
    public void setSourceChanges(InputChanges.FileChanges sourceChanges) {
      this.sourceChanges = sourceChanges;
    }
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "dependencyChanges")
    public void setDependencyChanges(InputChanges.FileChanges dependencyChanges) {
      this.dependencyChanges = dependencyChanges;
    }
    @Override public InputChanges.FileChanges getSourceChanges() { throw new UnsupportedOperationException(); }
    @Override public InputChanges.FileChanges getDependencyChanges() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates the immutable InputChanges from the values read from JSON.
   * @param json The builder filled from the JSON representation
   */
  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static ImmutableInputChanges fromJson(Builder json) {
    ImmutableInputChanges instance = (ImmutableInputChanges)
        ImmutableInputChanges.of(json.sourceChanges, json.dependencyChanges);
    return instance;
  }

  /**
   * @param sourceChanges source changes
   * @param dependencyChanges dependency changes
   * @return An immutable instance of InputChanges
   */
  public static InputChanges of(InputChanges.FileChanges sourceChanges, InputChanges.FileChanges dependencyChanges) {
    return new ImmutableInputChanges(sourceChanges, dependencyChanges);
  }
}
