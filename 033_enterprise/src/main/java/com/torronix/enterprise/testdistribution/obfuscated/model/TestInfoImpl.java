package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestInfo", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestInfoImpl implements TestInfo {
  private final TestType type;
  private final String technicalName;
  private final String displayName;
  private final @Nullable TestId parentId;

  private TestInfoImpl() {
    this.type = null;
    this.technicalName = null;
    this.displayName = null;
    this.parentId = null;
  }

  private TestInfoImpl(
      TestType type,
      String technicalName,
      String displayName,
      @Nullable TestId parentId) {
    this.type = Objects.requireNonNull(type, "type");
    this.technicalName = Objects.requireNonNull(technicalName, "technicalName");
    this.displayName = Objects.requireNonNull(displayName, "displayName");
    this.parentId = parentId;
  }

  @Override
  public TestType getType() {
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
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestInfoImpl
        && equalTo((TestInfoImpl) another);
  }

  private boolean equalTo(TestInfoImpl another) {
    return type.equals(another.type)
        && technicalName.equals(another.technicalName)
        && displayName.equals(another.displayName)
        && Objects.equals(parentId, another.parentId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + technicalName.hashCode();
    h += (h << 5) + displayName.hashCode();
    h += (h << 5) + Objects.hashCode(parentId);
    return h;
  }

  @Override
  public String toString() {
    return "TestInfo{"
        + "type=" + type
        + ", technicalName=" + technicalName
        + ", displayName=" + displayName
        + ", parentId=" + parentId
        + "}";
  }

  public static TestInfo of(TestType type, String technicalName, String displayName, @Nullable TestId parentId) {
    return new TestInfoImpl(type, technicalName, displayName, parentId);
  }
}
