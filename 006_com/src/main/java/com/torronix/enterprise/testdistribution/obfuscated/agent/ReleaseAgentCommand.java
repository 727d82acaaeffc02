/*
 * Immutable subscription command that releases one agent, named by its UUID, from a subscription,
 * with a flag that marks the release as forced.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
public interface ReleaseAgentCommand extends SubscriptionCommand {

  Class<? extends ReleaseAgentCommand> implementationClass = ReleaseAgentCommandImpl.class;

  /**
   * Both ids must be non-null; forced takes part in equality and hashing, so a forced and an
   * unforced release of the same agent are not equal.
   */
  static ReleaseAgentCommand of(SubscriptionId subscriptionId, UUID agentId, boolean forced) {
    return ReleaseAgentCommandImpl.of(subscriptionId, agentId, forced);
  }

}
