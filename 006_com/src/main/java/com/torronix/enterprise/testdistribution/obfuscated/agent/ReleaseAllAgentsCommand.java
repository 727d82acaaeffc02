/*
 * Immutable subscription command that covers every agent of one subscription and carries only that
 * subscription's id, which the factory requires to be non-null.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAllAgentsCommand extends SubscriptionCommand {

  Class<? extends ReleaseAllAgentsCommand> implementationClass = ReleaseAllAgentsCommandImpl.class;

  static ReleaseAllAgentsCommand of(SubscriptionId subscriptionId) {
    return ReleaseAllAgentsCommandImpl.of(subscriptionId);
  }

}
