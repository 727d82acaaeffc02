/*
 * Read-only queries on the broker's agents, pending requests, known agent names, willingness to
 * take work and pool assignments.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

public interface BrokerView {
    List<BrokerAgent> listAgents();

    List<ConnectedAgent> listRequests();

    boolean isAgentKnown(String agentName);

    boolean isAcceptingWork();

    List<BrokerSnapshot.Summary> listPoolAssignments();

    /**
     * Default used when no other BrokerView is bound through BrokerViewModule: it reports no
     * agents, requests or assignments and knows no agent name.
     */
    BrokerView EMPTY = new BrokerView() {
        @Override
        public List<BrokerAgent> listAgents() {
            return List.of();
        }

        @Override
        public List<ConnectedAgent> listRequests() {
            return List.of();
        }

        @Override
        public boolean isAgentKnown(String agentName) {
            return false;
        }

        @Override
        public boolean isAcceptingWork() {
            // Returns true, so code consulting this default never stops taking work.
            return true;
        }

        @Override
        public List<BrokerSnapshot.Summary> listPoolAssignments() {
            return List.of();
        }
    };
}
