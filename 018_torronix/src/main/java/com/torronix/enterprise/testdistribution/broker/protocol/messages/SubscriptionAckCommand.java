/*
 * Subscription-scoped immutable command with no other data; the factory and implementationClass
 * both use the same generated class, which the broker message registry registers under tag 15.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface SubscriptionAckCommand extends SubscriptionScopedCommand {

  Class<? extends SubscriptionAckCommand> implementationClass = ImmutableReacquireAgentCommand.class;

  static SubscriptionAckCommand create(SubscriptionId subscriptionId) {
    return ImmutableReacquireAgentCommand.create(subscriptionId);
  }

}
