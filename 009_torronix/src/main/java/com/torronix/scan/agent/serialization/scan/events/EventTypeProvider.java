package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildTool;

/**
 * A versioned event type that gives access to its event type through its assigned metadata.
 *
 * @param <E> event type
 */
public interface EventTypeProvider<E extends Enum<E> & EventTypeDescriptor> extends VersionedEvent {

    /**
     * Called by {@link EventMetadata#assignIds(Class, Class, BuildTool)}.
     */
    void setEventMetadata(EventMetadata<E> eventMetadata);

    /**
     * Stays null until assignIds has run for the enum, so the defaults below fail before that.
     */
    EventMetadata<E> getEventMetadata();

    /**
     * Returns the build tool of the event type.
     */
    @Override
    default BuildTool getBuildTool() {
        // Taken from the event type itself, so it needs the metadata to be set.
        return getEventType().getBuildTool();
    }

    /**
     * Returns the id assigned to this versioned event type.
     */
    @Override
    default short getVersion() {
        // The packed id from EventMetadata.assignIds, not the major/minor numbers parsed from the
        // class name.
        return getEventMetadata().id;
    }

    default E getEventType() {
        return getEventMetadata().eventType;
    }

}
