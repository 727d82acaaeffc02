/*
 * Maps each constant to one event class through eventClass. EventDataDeserializer adds these
 * classes' names to its accepted set, so a new event class must appear in one of the enums it
 * reads to be deserialized.
 */
package com.torronix.idea.events;

public enum GradleEventType implements IdeaEventType {

    PROCESSES_EVENT_1_0(ProcessesEvent_1_0.class),
    SYSTEM_CPU_EVENT_1_0(SystemCpuEvent_1_0.class),
    SYSTEM_MEMORY_EVENT_1_0(SystemMemoryEvent_1_0.class),
    BUILD_SCAN_PUBLISHED_EVENT_1_0(BuildScanPublishedEvent_1_0.class);

    private final Class<? extends DevelocityIdeaEvent> eventClass;

    GradleEventType(Class<? extends DevelocityIdeaEvent> eventDataClass) {
        this.eventClass = eventDataClass;
    }

    @Override
    public Class<? extends DevelocityIdeaEvent> eventClass() {
        return eventClass;
    }
}
