/*
 * Reports an event type's build tool and the name matched against event data class names.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildAgentType;

public interface EventType {
    BuildAgentType buildTool();

    String eventName();
}
