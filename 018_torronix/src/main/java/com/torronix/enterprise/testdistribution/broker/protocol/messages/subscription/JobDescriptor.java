/*
 * Immutable pair of a root project name and a subscription id; the factory throws
 * NullPointerException if either is null.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription;

import org.immutables.value.Value;

@Value.Immutable
public interface JobDescriptor {

  Class<? extends JobDescriptor> implementationClass = JobDescriptorImpl.class;

  static JobDescriptor create(String rootProjectName, SubscriptionId subscriptionId) {
    return JobDescriptorImpl.of(rootProjectName, subscriptionId);
  }
}
