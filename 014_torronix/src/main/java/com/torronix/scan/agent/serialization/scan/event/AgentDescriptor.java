/*
 * Pairs a BuildTool value with a String label behind two getters.
 */
package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.enterprise.version.buildagent.BuildTool;

public interface AgentDescriptor {

    BuildTool getAgent();

    String getLabel();
}
