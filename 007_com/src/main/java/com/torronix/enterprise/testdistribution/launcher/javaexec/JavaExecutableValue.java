package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link JavaExecutable}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code JavaExecutableValue.of()}.
 */
@Generated(from = "JavaExecutable", generator = "Immutables")
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class JavaExecutableValue implements JavaExecutable {
  private final Path path;
  private final JavaVersion javaVersion;

  private JavaExecutableValue() {
    this.path = null;
    this.javaVersion = null;
  }

  private JavaExecutableValue(
      Path path,
      JavaVersion javaVersion) {
    this.path = Objects.requireNonNull(path, "path");
    this.javaVersion = Objects.requireNonNull(javaVersion, "javaVersion");
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public Path getPath() {
    return path;
  }

  /**
   * @return The value of the {@code javaVersion} attribute
   */
  @Override
  public JavaVersion getJavaVersion() {
    return javaVersion;
  }

  /**
   * This instance is equal to all instances of {@code JavaExecutableValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof JavaExecutableValue
        && isEqualTo((JavaExecutableValue) another);
  }

  private boolean isEqualTo(JavaExecutableValue another) {
    return path.equals(another.path)
        && javaVersion.equals(another.javaVersion);
  }

  /**
   * Computes a hash code from attributes: {@code path}, {@code javaVersion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + javaVersion.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JavaExecutable} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JavaExecutable{"
        + "path=" + path
        + ", javaVersion=" + javaVersion
        + "}";
  }

  /**
   * Construct a new immutable {@code JavaExecutable} instance.
   * @param path The value for the {@code path} attribute
   * @param javaVersion The value for the {@code javaVersion} attribute
   * @return An immutable JavaExecutable instance
   */
  public static JavaExecutable of(Path path, JavaVersion javaVersion) {
    return new JavaExecutableValue(path, javaVersion);
  }
}
