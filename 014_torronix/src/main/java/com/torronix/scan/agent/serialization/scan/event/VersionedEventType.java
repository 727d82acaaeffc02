/*
 * Default methods derive an event type's agent version, id and enum type from whatever getTypeInfo
 * returns. Type info must therefore be available before any of them run.
 */
package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;

public interface VersionedEventType<T extends Enum<T> & AgentDescriptor> extends EventDataTyped {
    void setTypeInfo(EventTypeId<T> typeInfo);
    EventTypeId<T> getTypeInfo();

    @Override
    default BuildAgentVersion2 getVersion()  {
        return getType().getAgent();
    }

    @Override
    default short getId() {
        return getTypeInfo().id;
    }

    default T getType() {
        return getTypeInfo().eventType;
    }
}
