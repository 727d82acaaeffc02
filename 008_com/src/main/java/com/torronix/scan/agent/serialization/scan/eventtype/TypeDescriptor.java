/*
 * Assigns every constant of a versioned event-type enum a descriptor holding its event kind, a
 * per-kind version ordinal, major and minor numbers and a packed short id. For each constant, the
 * event class name is parsed into a type and version numbers, and the camel-case type is converted
 * to an upper-snake name to look up the matching kind constant. The wire name and build agent are
 * then checked against that kind. Ordinals count up per kind in the versioned enum's declaration
 * order. Any failure aborts registration as an IllegalStateException.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.eventmodel.EventData;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.torronix.enterprise.util.Preconditions.checkState;

final class TypeDescriptor<T extends EventKind> {
    /**
     * Matches letters, an underscore, digits, an underscore and digits, capturing each part; for
     * example "Foo_1_2" gives "Foo", "1" and "2".
     */
    static final Pattern EVENT_NAME_PATTERN = Pattern.compile("([a-zA-Z]+)_(\\d+)_(\\d+)");
    /**
     * A zero-width lookahead before each uppercase letter, so splitting keeps every letter;
     * "TaskStarted" splits into "Task" and "Started".
     */
    private static final Pattern CAMEL_CASE_BOUNDARY = Pattern.compile("(?=\\p{Lu})");

    final T eventType;
    final byte eventTypeId;
    final byte versionOrdinal;
    final short major, minor, id;

    private TypeDescriptor(T eventType, byte eventTypeId, byte versionOrdinal, short major, short minor, short id) {
        this.eventType = eventType;
        this.eventTypeId = eventTypeId;
        this.versionOrdinal = versionOrdinal;
        this.major = major;
        this.minor = minor;
        this.id = id;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <E extends Enum<E> & EventKind, V extends Enum<V> & EnumBackedEventType<E>> void registerEventTypes(Class<V> versionedEventTypeType, Class<E> eventTypeType, BuildTool buildToolType) {
        try {
            Map<E, Byte> currentVersionOrdinals = new EnumMap<>(eventTypeType);
            byte agentId = (byte) buildToolType.ordinal();
            Set<Short> ids = new HashSet<>();
            for (V versionedEventType : versionedEventTypeType.getEnumConstants()) {
                Class<? extends EventData> eventDataClass = versionedEventType.eventClass();
                VersionedEventType.EventClassName parsedClassName = VersionedEventType.parseVersion(eventDataClass);

                // "TaskStarted" becomes "TASK_STARTED"; if no kind constant has that name,
                // Enum.valueOf throws and the catch below rethrows it.
                String eventTypeName = CAMEL_CASE_BOUNDARY.splitAsStream(parsedClassName.type)
                    .map(String::toUpperCase)
                    .collect(Collectors.joining("_"));
                E eventType = Enum.valueOf(eventTypeType, eventTypeName);
                checkState(parsedClassName.type.equals(eventType.wireName()), () -> parsedClassName.type + " != " + eventType.wireName());
                checkState(eventType.buildAgent() == buildToolType, () -> eventType.buildAgent() + " != " + buildToolType);
                byte eventTypeId = (byte) eventType.ordinal();
                // The first version seen for a kind gets 0, and each later one gets the previous
                // value plus 1.
                byte versionOrdinal = currentVersionOrdinals
                    .compute(eventType, (e, v) -> (byte) (v == null ? 0 : v + 1));
                // agent id and version ordinal in the high byte, event type id in the low byte
                short id = (short) (((agentId << 5 | versionOrdinal) << 8) | (eventTypeId & 0xff));
                // With agent 1, version ordinal 2 and type id 3, the id is ((32 | 2) << 8) | 3 =
                // 8707; a repeated id fails the check and stops registration.
                checkState(ids.add(id), () -> "Duplicate id " + id + "!");

                versionedEventType.setTypeInfo(new TypeDescriptor(eventType, eventTypeId, versionOrdinal, parsedClassName.major, parsedClassName.minor, id));
            }
        } catch (Exception e) {
            // Wraps checkState failures, lookup errors and any other exception, keeping the
            // original as the cause.
            throw new IllegalStateException(e);
        }
    }
}
