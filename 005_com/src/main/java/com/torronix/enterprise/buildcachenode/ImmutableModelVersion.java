package com.torronix.enterprise.buildcachenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ModelVersion", generator = "Immutables")
@SuppressWarnings({"all", "ImmutableAnnotationChecker"})
@SuppressFBWarnings
@Immutable
public final class ImmutableModelVersion<M, V extends M> implements ModelVersion<M, V> {
  private final Class<M> modelType;
  private final int num;
  private final Class<V> versionType;

  private ImmutableModelVersion() {
    this.modelType = null;
    this.num = 0;
    this.versionType = null;
  }

  private ImmutableModelVersion(Class<M> modelType, int num, Class<V> versionType) {
    this.modelType = Objects.requireNonNull(modelType, "modelType");
    this.num = num;
    this.versionType = Objects.requireNonNull(versionType, "versionType");
  }

  @Override
  public Class<M> modelType() {
    return modelType;
  }

  @Override
  public int num() {
    return num;
  }

  @Override
  public Class<V> versionType() {
    return versionType;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableModelVersion} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableModelVersion
        && equalTo(0, (ImmutableModelVersion<?, ?>) another);
  }

  private boolean equalTo(int synthetic, ImmutableModelVersion<?, ?> another) {
    return modelType.equals(another.modelType)
        && num == another.num
        && versionType.equals(another.versionType);
  }

  /**
   * Computes a hash code from attributes: {@code modelType}, {@code num}, {@code versionType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + modelType.hashCode();
    h += (h << 5) + num;
    h += (h << 5) + versionType.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ModelVersion} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ModelVersion{"
        + "modelType=" + modelType
        + ", num=" + num
        + ", versionType=" + versionType
        + "}";
  }

  /**
   * Construct a new immutable {@code ModelVersion} instance.
   * @param <M> generic parameter M
   * @param <V> generic parameter V
   * @param modelType The value for the {@code modelType} attribute
   * @param num The value for the {@code num} attribute
   * @param versionType The value for the {@code versionType} attribute
   * @return An immutable ModelVersion instance
   */
  public static <M, V extends M> ModelVersion<M, V> create(Class<M> modelType, int num, Class<V> versionType) {
    return new ImmutableModelVersion<>(modelType, num, versionType);
  }
}
