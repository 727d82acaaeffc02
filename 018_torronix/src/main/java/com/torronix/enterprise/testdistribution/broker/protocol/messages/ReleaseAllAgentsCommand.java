/*
 * Subscription-scoped immutable command holding only a subscription id; create delegates to
 * ReleaseAllAgentsCommandImpl.of, which throws NullPointerException for a null id.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAllAgentsCommand extends SubscriptionScopedCommand {

  Class<? extends ReleaseAllAgentsCommand> implementationClass = ReleaseAllAgentsCommandImpl.class;

  static ReleaseAllAgentsCommand create(SubscriptionId subscriptionId) {
    return ReleaseAllAgentsCommandImpl.of(subscriptionId);
  }

}
