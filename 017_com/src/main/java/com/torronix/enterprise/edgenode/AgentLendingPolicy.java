package com.torronix.enterprise.edgenode;

import java.util.function.Consumer;

/**
 * Lends an idle agent of this node to a build of another node of the Edge that lacks agents. Written from its
 * callers: AgentLender (the replicated node's policy) and BrokerGuiceModule's default NONE.
 */
public interface AgentLendingPolicy {

    /**
     * Lends nothing: without peers there is no other node to lend to.
     */
    AgentLendingPolicy NONE = (agent, target, outcome) -> false;

    /**
     * Offers the agent to the build the target stands for. False when nothing was lent, in which case the outcome
     * is never told; else the outcome is told once the other node answered.
     */
    boolean lend(AgentSession agent, BrokerAgent target, Consumer<DeficitOutcome> outcome);
}
