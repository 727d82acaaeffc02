/*
 * Immutable reply pairing a request id with an agent count; equality needs both to match.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface AgentsEstimatedMessage extends Message {

    Class<? extends AgentsEstimatedMessage> implementationClass = ImmutableAgentsEstimatedMessage.class;

    @Attribute(tag = 1, initial = true)
    String getRequestId();

    /**
     * Tag 2 matches the serializer tag on the generated numAgents field.
     */
    @Attribute(tag = 2, initial = true)
    int getNumAgents();
}
