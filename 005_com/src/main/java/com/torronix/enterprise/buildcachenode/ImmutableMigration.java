package com.torronix.enterprise.buildcachenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.function.Function;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ModelMigration", generator = "Immutables")
@SuppressWarnings({"all", "ImmutableAnnotationChecker"})
@SuppressFBWarnings
@Immutable
final class ImmutableMigration<M, F extends M, T extends M> implements Migration<M, F, T> {
  private final ModelVersion<M, F> from;
  private final ModelVersion<M, T> to;
  private final Function<? super F, ? extends T> migrator;

  private ImmutableMigration() {
    this.from = null;
    this.to = null;
    this.migrator = null;
  }

  private ImmutableMigration(ModelVersion<M, F> from, ModelVersion<M, T> to, Function<? super F, ? extends T> migrator) {
    this.from = Objects.requireNonNull(from, "from");
    this.to = Objects.requireNonNull(to, "to");
    this.migrator = Objects.requireNonNull(migrator, "migrator");
  }

  @Override
  public ModelVersion<M, F> from() {
    return from;
  }

  @Override
  public ModelVersion<M, T> to() {
    return to;
  }

  @Override
  public Function<? super F, ? extends T> migrator() {
    return migrator;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMigration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMigration
        && equalTo(0, (ImmutableMigration<?, ?, ?>) another);
  }

  private boolean equalTo(int synthetic, ImmutableMigration<?, ?, ?> another) {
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
  public static <M, F extends M, T extends M> Migration<M, F, T> create(ModelVersion<M, F> from, ModelVersion<M, T> to, Function<? super F, ? extends T> migrator) {
    return new ImmutableMigration<>(from, to, migrator);
  }
}
