package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.function.Function;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ModelMigration", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ModelMigrationValue<M, F extends M, T extends M> implements ModelMigration<M, F, T> {
  private final ModelVersion<M, F> from;
  private final ModelVersion<M, T> to;
  private final Function<? super F, ? extends T> migrator;

  private ModelMigrationValue() {
    this.from = null;
    this.to = null;
    this.migrator = null;
  }

  private ModelMigrationValue(
      ModelVersion<M, F> from,
      ModelVersion<M, T> to,
      Function<? super F, ? extends T> migrator) {
    this.from = Objects.requireNonNull(from, "from");
    this.to = Objects.requireNonNull(to, "to");
    this.migrator = Objects.requireNonNull(migrator, "migrator");
  }

  /**
   * @return The value of the {@code from} attribute
   */
  @Override
  public ModelVersion<M, F> fromVersion() {
    return from;
  }

  /**
   * @return The value of the {@code to} attribute
   */
  @Override
  public ModelVersion<M, T> toVersion() {
    return to;
  }

  /**
   * @return The value of the {@code migrator} attribute
   */
  @Override
  public Function<? super F, ? extends T> migrator() {
    return migrator;
  }

  /**
   * This instance is equal to all instances of {@code ModelMigrationValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ModelMigrationValue
        && fieldsEqual((ModelMigrationValue<?, ?, ?>) another);
  }

  private boolean fieldsEqual(ModelMigrationValue<?, ?, ?> another) {
    return from.equals(another.from)
        && to.equals(another.to)
        && migrator.equals(another.migrator);
  }

  /**
   * Computes a hash code from attributes: {@code from}, {@code to}, {@code migrator}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + from.hashCode();
    h += (h << 5) + to.hashCode();
    h += (h << 5) + migrator.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ModelMigration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ModelMigration{"
        + "from=" + from
        + ", to=" + to
        + ", migrator=" + migrator
        + "}";
  }

  /**
   * Construct a new immutable {@code ModelMigration} instance.
   * @param <M> generic parameter M
   * @param <F> generic parameter F
   * @param <T> generic parameter T
   * @param from The value for the {@code from} attribute
   * @param to The value for the {@code to} attribute
   * @param migrator The value for the {@code migrator} attribute
   * @return An immutable ModelMigration instance
   */
  public static <M, F extends M, T extends M> ModelMigration<M, F, T> of(ModelVersion<M, F> from, ModelVersion<M, T> to, Function<? super F, ? extends T> migrator) {
    return new ModelMigrationValue<M, F, T>(from, to, migrator);
  }
}
