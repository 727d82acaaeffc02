package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;

/**
 * Describes the agent that produced the events: its version and label.
 */
public interface AgentDescriptor {

    BuildAgentVersion2 getAgent();

    String getLabel();
}
