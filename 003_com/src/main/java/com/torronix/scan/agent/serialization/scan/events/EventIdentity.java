/*
 * Gives every constant of a versioned-event enum a packed short id and stores it on that constant.
 * register walks the constants in declaration order, parses each data class name, finds the event
 * type constant whose name is the upper-snake form of the parsed type name, checks its event name
 * and build tool, and numbers the versions of each event type from 0. Any failure, including a
 * missing constant or a duplicate id, comes out as an IllegalStateException.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.eventmodel.Preconditions;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class EventIdentity<T extends EventType> {

    final static Pattern classNamePattern = Pattern.compile("([a-zA-Z]+)_(\\d+)_(\\d+)");
    /**
     * Zero-width split point before each uppercase letter.
     */
    private static final Pattern camelCaseBoundary = Pattern.compile("(?=\\p{Lu})");

    final T eventType;
    final byte eventTypeId;
    final byte versionOrdinal;
    final short major;
    final short minor;
    final short id;

    private EventIdentity(T eventType, byte eventTypeId, byte versionOrdinal, short major, short minor, short id) {
        this.eventType = eventType;
        this.eventTypeId = eventTypeId;
        this.versionOrdinal = versionOrdinal;
        this.major = major;
        this.minor = minor;
        this.id = id;
    }

    public static <E extends Enum<E> & EventType, V extends Enum<V> & VersionedEventType<E>> void register(Class<V> versionedType, Class<E> eventType, BuildAgentType buildTool) {
        try {
            // Tracks the last version ordinal handed out per event type.
            final Map<E, Byte> currentVersionOrdinals = new EnumMap<>(eventType);
            byte agentId = (byte) buildTool.ordinal();

            final Set<Short> ids = new HashSet<>();
            for (V versioned : versionedType.getEnumConstants()) {
                final EventDescriptor.EventClassName parsed = EventDescriptor.parse(versioned.eventDataClass());

                // E.g. "MvnBuildStarted" splits into Mvn, Build and Started and becomes
                // "MVN_BUILD_STARTED".
                String eventTypeName = camelCaseBoundary.splitAsStream(parsed.typeName)
                    .map(String::toUpperCase)
                    .collect(Collectors.joining("_"));

                E correspondingType = Enum.valueOf(eventType, eventTypeName);
                Preconditions.checkState(parsed.typeName.equals(correspondingType.eventName()), () -> parsed.typeName + " != " + correspondingType.eventName());
                Preconditions.checkState(correspondingType.buildTool() == buildTool, () -> correspondingType.buildTool() + " != " + buildTool);

                byte eventTypeId = (byte) correspondingType.ordinal();
                // The first constant seen for a type gets 0, the next 1, and so on.
                byte versionOrdinal = currentVersionOrdinals.compute(correspondingType, (k, prev) -> (byte) (prev == null ? 0 : prev + 1));

                // agent id, then version ordinal, then event type id in the low byte
                short id = (short) (((agentId << 5) | versionOrdinal) << 8 | (eventTypeId & 0xff));

                // Packing example: agent id 1, version ordinal 2 and type ordinal 5 give ((1 << 5
                // | 2) << 8) | 5 = 34 × 256 + 5 = 8709; any two constants that pack to the same
                // value fail here.
                Preconditions.checkState(ids.add(id), () -> "Duplicate id " + id + "!");

                versioned.register(new EventIdentity<>(
                    correspondingType,
                    eventTypeId,
                    versionOrdinal,
                    parsed.major,
                    parsed.minor,
                    id
                ));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
