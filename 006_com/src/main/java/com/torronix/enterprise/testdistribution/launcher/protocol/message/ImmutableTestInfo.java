package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestInfo", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableTestInfo implements TestInfo {
  private final TestInfo.Type type;
  private final String technicalName;
  private final String displayName;
  private final @Nullable TestId parentId;

  private ImmutableTestInfo() {
    this.type = null;
    this.technicalName = null;
    this.displayName = null;
    this.parentId = null;
  }

  private ImmutableTestInfo(
      TestInfo.Type type,
      String technicalName,
      String displayName,
      @Nullable TestId parentId) {
    this.type = Objects.requireNonNull(type, "type");
    this.technicalName = Objects.requireNonNull(technicalName, "technicalName");
    this.displayName = Objects.requireNonNull(displayName, "displayName");
    this.parentId = parentId;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public TestInfo.Type getType() {
    return type;
  }

  /**
   * @return The value of the {@code technicalName} attribute
   */
  @Override
  public String getTechnicalName() {
    return technicalName;
  }

  /**
   * @return The value of the {@code displayName} attribute
   */
  @Override
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @return The value of the {@code parentId} attribute
   */
  @Override
  public @Nullable TestId getParentId() {
    return parentId;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestInfo
        && equalTo(0, (ImmutableTestInfo) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestInfo another) {
    return type.equals(another.type)
        && technicalName.equals(another.technicalName)
        && displayName.equals(another.displayName)
        && Objects.equals(parentId, another.parentId);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code technicalName}, {@code displayName}, {@code parentId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + technicalName.hashCode();
    h += (h << 5) + displayName.hashCode();
    h += (h << 5) + Objects.hashCode(parentId);
    return h;
  }

  /**
   * Prints the immutable value {@code TestInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestInfo{"
        + "type=" + type
        + ", technicalName=" + technicalName
        + ", displayName=" + displayName
        + ", parentId=" + parentId
        + "}";
  }

  /**
   * Construct a new immutable {@code TestInfo} instance.
   * @param type The value for the {@code type} attribute
   * @param technicalName The value for the {@code technicalName} attribute
   * @param displayName The value for the {@code displayName} attribute
   * @param parentId The value for the {@code parentId} attribute
   * @return An immutable TestInfo instance
   */
  public static TestInfo of(TestInfo.Type type, String technicalName, String displayName, @Nullable TestId parentId) {
    return new ImmutableTestInfo(type, technicalName, displayName, parentId);
  }
}
