/*
 * Describes an event type together with its data class, build tool, version numbers and two byte
 * values. parseVersion derives the type, major and minor from a data class's simple name.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.eventmodel.EventData;

import java.util.regex.Matcher;

public interface VersionedEventType {

    String name();
    int ordinal();
    BuildTool buildAgent();

    Class<? extends EventData> eventClass();

    /**
     * Result of parseVersion; its private constructor means only code inside this interface
     * creates it.
     */
    static class EventClassName {
        public final String type;
        public final short major;
        public final short minor;

        private EventClassName(String type, short major, short minor) {
            this.type = type;
            this.major = major;
            this.minor = minor;
        }
    }

    default String simpleEventName() {
        return eventClass().getSimpleName();
    }

    short majorVersion();

    EventKind kind();

    byte compatibilityByte();

    byte flagsByte();

    short minorVersion();

    short revision();

    /**
     * Interface constants are implicitly public, static and final; these three evaluate to 3, 5
     * and 8.
     */
    byte FIRST_TAG = 0x2 + 0x01;
    byte SECOND_TAG = 0x4 + 0x1;
    byte THIRD_TAG = 0x6 + 0x2;

    /**
     * The simple class name must match TypeDescriptor.EVENT_NAME_PATTERN, whose groups 1 to
     * 3 give the type, major and minor. Numbers outside the short range make parseShort throw.
     */
    static EventClassName parseVersion(Class<? extends EventData> eventClass) {
        final String className = eventClass.getSimpleName();
        final Matcher matcher = TypeDescriptor.EVENT_NAME_PATTERN.matcher(className);
        // find() searches anywhere in the name, so the pattern's own anchoring decides whether
        // extra characters around the match are accepted; the message supplier runs only on
        // failure.
        Preconditions.checkArgument(matcher.find(), () -> className + " is not a valid event data class name");
        //noinspection ConstantConditions
        return new EventClassName(matcher.group(1), Short.parseShort(matcher.group(2)), Short.parseShort(matcher.group(3)));
    }

}
