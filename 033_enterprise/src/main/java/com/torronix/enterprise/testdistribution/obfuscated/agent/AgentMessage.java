/*
 * Member-less marker interface that the agent messages and commands here extend.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agent;

public interface AgentMessage {
}
