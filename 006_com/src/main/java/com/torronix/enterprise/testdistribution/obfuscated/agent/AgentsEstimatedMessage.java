/*
 * Immutable reply giving an estimated agent count for a subscription; AgentsEstimatedMessageValue
 * stores both tagged fields and uses them in equals and hashCode.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;
import com.torronix.enterprise.testdistribution.obfuscated.job.SubscriptionId;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentsEstimatedMessage extends SubscriptionCommand {

    Class<? extends AgentsEstimatedMessage> implementationClass = AgentsEstimatedMessageValue.class;

    /**
     * Redeclared to tag the subscription id as 1 here; the assigned and disconnected messages do
     * not redeclare it, though their value classes also use tag 1.
     */
    @AttributeV2(tag = 1)
    @AttributeV1(tag = 1, initial = true)
    @Override
    SubscriptionId getSubscriptionId();

    @AttributeV2(tag = 2)
    @AttributeV1(tag = 2, initial = true)
    int getNumAgents();

}
