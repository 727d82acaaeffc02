package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "RemoteHistoricalExecutionTimeService.ContextKey", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableContextKey
    implements RemoteHistoricalExecutionTimeService.ExecutionTimeKey {
      private final String rootProjectName;
      private final SubscriptionId subscriptionId;
      private final TestFilters testFilters;

      private ImmutableContextKey() {
this.rootProjectName = null;
this.subscriptionId = null;
this.testFilters = null;
      }

      private ImmutableContextKey(
          String rootProjectName,
          SubscriptionId subscriptionId,
          TestFilters testFilters) {
this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
      }

      @Override
      public String getRootProjectName() {
return rootProjectName;
      }

      @Override
      public SubscriptionId getSubscriptionId() {
return subscriptionId;
      }

      @Override
      public TestFilters getTestFilters() {
return testFilters;
      }

      @Override
      public boolean equals(Object another) {
if (this == another) return true;
return another instanceof ImmutableContextKey
    && isEqualTo((ImmutableContextKey) another);
      }

      private boolean isEqualTo(ImmutableContextKey another) {
return rootProjectName.equals(another.rootProjectName)
    && subscriptionId.equals(another.subscriptionId)
    && testFilters.equals(another.testFilters);
      }

      @Override
      public int hashCode() {
int h = 5381;
h += (h << 5) + rootProjectName.hashCode();
h += (h << 5) + subscriptionId.hashCode();
h += (h << 5) + testFilters.hashCode();
return h;
      }

      @Override
      public String toString() {
return "ContextKey{"
    + "rootProjectName=" + rootProjectName
    + ", subscriptionId=" + subscriptionId
    + ", testFilters=" + testFilters
    + "}";
      }

      public static RemoteHistoricalExecutionTimeService.ExecutionTimeKey of(
          String rootProjectName,
          SubscriptionId subscriptionId,
          TestFilters testFilters) {
return new ImmutableContextKey(rootProjectName, subscriptionId, testFilters);
      }
}
