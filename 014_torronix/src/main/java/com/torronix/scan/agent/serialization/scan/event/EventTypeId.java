package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Holds the type info assigned to one versioned event type: its unversioned event type, that
 * type's ordinal, its version index, the major and minor numbers, and the packed id.
 */
final class EventTypeId<T extends AgentDescriptor> {

    /**
     * Matches a versioned name as a letters-only label, then major and minor numbers, joined by
     * underscores.
     */
    static final Pattern namePattern = Pattern.compile("([a-zA-Z]+)_(\\d+)_(\\d+)");

    /**
     * Splits before each upper case letter, so "RemoteLoad" becomes "Remote" and "Load".
     */
    private static final Pattern splitPattern = Pattern.compile("(?=\\p{Lu})");

    final T eventType;
    final byte eventTypeId;
    final byte versionOrdinal;
    final short major;
    final short minor;
    final short id;

    private EventTypeId(
        T eventType,
        byte eventTypeId,
        byte versionOrdinal,
        short major,
        short minor,
        short id
    ) {
        this.eventType = eventType;
        this.eventTypeId = eventTypeId;
        this.versionOrdinal = versionOrdinal;
        this.major = major;
        this.minor = minor;
        this.id = id;
    }

    /**
     * Assigns type info to every constant of {@code versionedEventTypeType}.
     *
     * The event type is found by turning the camel case label of the versioned name into an upper case
     * enum constant name. The resulting id packs the build tool ordinal and the running version index of
     * the event type into the high byte, and the event type ordinal into the low byte.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Enum<E> & AgentDescriptor, V extends Enum<V> & VersionedEventType<E>>
    void register(Class<V> versionedEventTypeType, Class<E> eventTypeType, BuildAgentVersion buildToolType) {
        try {
            // Counts versions seen so far for each event type, so each version gets the next index
            // starting at 0.
            Map<E, Byte> posEnum = new EnumMap<>(eventTypeType);

            byte toolOrdinal = (byte) buildToolType.ordinal();

            Set<Short> eventTypeIds = new HashSet<>();

            // Version indexes follow declaration order, so reordering or inserting constants
            // changes the ids written for later versions.
            for (V sdv : versionedEventTypeType.getEnumConstants()) {
                EventDataTyped.EventTypeName eventTypeInfo = EventDataTyped.from(sdv.getVersionedName());

                // Example: label "BuildCacheRemoteLoadFinished" maps to the constant
                // BUILD_CACHE_REMOTE_LOAD_FINISHED; a missing constant throws and ends up wrapped
                // below.
                E type = Enum.valueOf(
                    eventTypeType,
                    splitPattern.splitAsStream(eventTypeInfo.label)
                        .map(s -> s.toUpperCase(Locale.ROOT)).collect(Collectors.joining("_"))
                );
                // Catches labels that the split and upper casing map onto a constant with a
                // different label.
                Preconditions.checkState(type.getLabel().equals(eventTypeInfo.label), () -> eventTypeInfo.label + " != " + type.getLabel());
                Preconditions.checkState(type.getAgent() == buildToolType, () -> type.getAgent() + " != " + buildToolType);
                byte v = (byte) type.ordinal();
                // The first version of a type gets index 0, each later one the previous index plus
                // 1.
                byte vposEnum = posEnum.compute(type, (eventTypeEnum0, index) -> (byte) (index == null ? 0 : index + 1));
                // Tool ordinal goes in bits 13 and up, version index in bits 8 to 12, type ordinal
                // in the low byte. Example: tool 1, index 2, ordinal 5 gives ((1 << 5 | 2) << 8) |
                // 5 = 8709. An index above 31 runs into the tool bits.
                short eventTypeId = (short) (((toolOrdinal << 5 | vposEnum) << 8) | v & 0xFF);

                // A clash here means two constants packed to the same id, for example through
                // index overflow.
                boolean dupValue = !eventTypeIds.add(eventTypeId);
                Preconditions.checkState(!dupValue, () -> "Duplicate id " + eventTypeId + "!");

                sdv.setTypeInfo(new EventTypeId<>(type, v, vposEnum, eventTypeInfo.major, eventTypeInfo.minor, eventTypeId));
            }
        } catch (Exception e) {
            // Every failure, including a failed check, leaves as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

}
