/*
 * Subscription-scoped immutable command naming one agent by UUID plus a forced flag; the factory
 * builds the generated class that implementationClass exposes for registration in the broker
 * message registry.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAgentCommand extends SubscriptionScopedCommand {

  Class<? extends ReleaseAgentCommand> implementationClass = ImmutableReleaseAgentCommand.class;

  static ReleaseAgentCommand create(SubscriptionId subscriptionId, UUID agentId, boolean forced) {
    return ImmutableReleaseAgentCommand.create(subscriptionId, agentId, forced);
  }

}
