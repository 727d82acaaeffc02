package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import com.torronix.annotations.Nullable;
import org.immutables.value.Generated;

import static java.util.Objects.requireNonNull;

@SuppressFBWarnings
@Generated(from = "TestInfo", generator = "Immutables")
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
    this.type = requireNonNull(type, "type");
    this.technicalName = requireNonNull(technicalName, "technicalName");
    this.displayName = requireNonNull(displayName, "displayName");
    this.parentId = parentId;
  }

  @Override
  public TestInfo.Type getType() {
    return type;
  }

  @Override
  public String getTechnicalName() {
    return technicalName;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public @Nullable TestId getParentId() {
    return parentId;
  }

  @Override
  public boolean equals(Object another) {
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

  public static TestInfo of(TestInfo.Type type, String technicalName, String displayName, @Nullable TestId parentId) {
    return new ImmutableTestInfo(type, technicalName, displayName, parentId);
  }
}
