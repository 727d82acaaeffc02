/*
 * Receives output text along with the agent that produced it.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.agent.Agent;

public interface ExecutorOutputListener {
    void onOutput(Agent agent, String data);
}
