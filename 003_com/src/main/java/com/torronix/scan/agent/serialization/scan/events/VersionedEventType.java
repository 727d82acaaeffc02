/*
 * Lets an enum of versioned events hold the identity record that EventIdentity.register stores on
 * each constant; id, build tool and event type are read back through getRecord, so they depend on
 * registration having run first.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildAgentType;

public interface VersionedEventType<T extends Enum<T> & EventType> extends EventDescriptor {
    void register(EventIdentity<T> record);

    EventIdentity<T> getRecord();

    @Override
    default BuildAgentType buildTool() {
        return eventType().buildTool();
    }

    @Override
    default short id() {
        return getRecord().id;
    }

    @SuppressWarnings("unchecked")
    default T eventType() {
        return (T) getRecord().eventType;
    }
}
