/*
 * Assigns each constant of a versioned event enum an immutable metadata record. The record holds
 * the event type parsed from the constant's data class name, a per-type version ordinal, the major
 * and minor numbers, and a packed 16-bit id. assignIds must run before the EventTypeProvider
 * getters, because they read the metadata it sets. Any failure, including a type name with no
 * matching constant, is rethrown as IllegalStateException.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.enterprise.java.Preconditions;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class EventMetadata<T extends EventTypeDescriptor> {

    /**
     * Matches simple names such as MvnJvm_1_0, capturing the type MvnJvm, major 1 and minor 0.
     */
    static final Pattern classNamePattern = Pattern.compile("([a-zA-Z]+)_(\\d+)_(\\d+)");
    private final static Pattern upperCaseBoundary = Pattern.compile("(?=\\p{Lu})");

    final T eventType;
    final byte eventTypeId;
    final byte versionOrdinal;
    final short major;
    final short minor;
    final short id;

    private EventMetadata(T eventType, byte eventTypeId, byte versionOrdinal, short major, short minor, short id) {
        this.eventType = eventType;
        this.eventTypeId = eventTypeId;
        this.versionOrdinal = versionOrdinal;
        this.major = major;
        this.minor = minor;
        this.id = id;
    }

    public static <E extends Enum<E> & EventTypeDescriptor, V extends Enum<V> & EventTypeProvider<E>> void assignIds(
            Class<V> versionedEventTypeType,
            Class<E> eventTypeType,
            BuildTool buildToolType
    ) {
        try {
            Map<E, Byte> currentVersionOrdinals = new EnumMap<>(eventTypeType);
            byte agentId = (byte) buildToolType.ordinal();
            Set<Short> ids = new HashSet<>();

            for (V versionedEventType : versionedEventTypeType.getEnumConstants()) {
                Class<? extends EventData> eventDataClass = versionedEventType.getEventClass();
                VersionedEvent.EventClassName parsedClassName = VersionedEvent.parse(eventDataClass);
                // Splitting MvnBuildStarted before each uppercase letter gives Mvn, Build and
                // Started, which join to MVN_BUILD_STARTED, the constant looked up next.
                String eventTypeName = upperCaseBoundary.splitAsStream(parsedClassName.type)
                        .map(String::toUpperCase).collect(Collectors.joining("_"));
                E eventType = Enum.valueOf(eventTypeType, eventTypeName);
                Preconditions.checkState(parsedClassName.type.equals(eventType.getName()), () -> parsedClassName.type + " - " + eventDataClass);
                Preconditions.checkState(eventType.getBuildTool() == buildToolType, () -> versionedEventType);
                byte eventTypeId = (byte) eventType.ordinal();
                // Counts in the declaration order of the versioned constants, so the first one for
                // a type gets 0 and the next gets 1.
                byte versionOrdinal = currentVersionOrdinals.compute(eventType, (name, prev) -> (byte) (prev == null ? 0 : prev + 1));
                // Packs agent, version and type: agent 1, version 2 and type 5 give
                // ((1<<5)|2)<<8|5 = 8709; the version has only five bits, so values above 31
                // overlap the agent bits.
                short id = (short) (((agentId << 5) | versionOrdinal) << 8 | eventTypeId & 0xFF);
                Preconditions.checkState(ids.add(id), () -> "Duplicate id " + id + "!");
                versionedEventType.setEventMetadata(
                    new EventMetadata<>(eventType, eventTypeId, versionOrdinal, parsedClassName.major, parsedClassName.minor, id)
                );
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
