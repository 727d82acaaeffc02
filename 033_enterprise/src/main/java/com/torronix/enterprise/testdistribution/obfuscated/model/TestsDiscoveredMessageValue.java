package com.torronix.enterprise.testdistribution.obfuscated.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestsDiscoveredMessage", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestsDiscoveredMessageValue implements DiscoverTestsCommand {
  private final TestPlan testPlan;

  private TestsDiscoveredMessageValue() {
    this.testPlan = null;
  }

  private TestsDiscoveredMessageValue(TestPlan testPlan) {
    this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
  }

  @Override
  public TestPlan getTestPlan() {
    return testPlan;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestsDiscoveredMessageValue
        && equalTo((TestsDiscoveredMessageValue) another);
  }

  private boolean equalTo(TestsDiscoveredMessageValue another) {
    return testPlan.equals(another.testPlan);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testPlan.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestsDiscoveredMessage{testPlan=" + testPlan + "}";
  }

  public static DiscoverTestsCommand of(TestPlan testPlan) {
    return new TestsDiscoveredMessageValue(testPlan);
  }
}
