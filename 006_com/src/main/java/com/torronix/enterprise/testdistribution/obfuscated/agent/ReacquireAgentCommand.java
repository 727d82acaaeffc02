/*
 * Immutable subscription command that carries only the id of the subscription whose agent is to be
 * reacquired; the factory rejects null, and equality compares that id alone.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface ReacquireAgentCommand extends SubscriptionCommand {

  Class<? extends ReacquireAgentCommand> implementationClass = ReacquireAgentCommandImpl.class;

  static ReacquireAgentCommand of(SubscriptionId subscriptionId) {
    return ReacquireAgentCommandImpl.of(subscriptionId);
  }

}
