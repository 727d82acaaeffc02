package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestTargetIdentifier}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestTargetIdentifier.of()}.
 */
@Generated(from = "TestTargetIdentifier", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
final class ImmutableTestTargetIdentifier
    implements TestTargetIdentifier {
  private final String projectCoordinates;
  private final String targetPath;

  private ImmutableTestTargetIdentifier() {
    this.projectCoordinates = null;
    this.targetPath = null;
  }

  private ImmutableTestTargetIdentifier(String projectCoordinates, String targetPath) {
    this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
    this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
  }

  /**
   * @return The value of the {@code projectCoordinates} attribute
   */
  @Override
  public String getProjectCoordinates() {
    return projectCoordinates;
  }

  /**
   * @return The value of the {@code targetPath} attribute
   */
  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestTargetIdentifier} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestTargetIdentifier
        && equalTo(0, (ImmutableTestTargetIdentifier) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestTargetIdentifier another) {
    return projectCoordinates.equals(another.projectCoordinates)
        && targetPath.equals(another.targetPath);
  }

  /**
   * Computes a hash code from attributes: {@code projectCoordinates}, {@code targetPath}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + projectCoordinates.hashCode();
    h += (h << 5) + targetPath.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestTargetIdentifier} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestTargetIdentifier{"
        + "projectCoordinates=" + projectCoordinates
        + ", targetPath=" + targetPath
        + "}";
  }

  /**
   * Construct a new immutable {@code TestTargetIdentifier} instance.
   * @param projectCoordinates The value for the {@code projectCoordinates} attribute
   * @param targetPath The value for the {@code targetPath} attribute
   * @return An immutable TestTargetIdentifier instance
   */
  public static TestTargetIdentifier of(String projectCoordinates, String targetPath) {
    return new ImmutableTestTargetIdentifier(projectCoordinates, targetPath);
  }
}
