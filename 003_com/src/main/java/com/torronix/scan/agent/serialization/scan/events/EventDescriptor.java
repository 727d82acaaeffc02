/*
 * Describes an event by its short id, build tool and data class, and parses a data class's simple
 * name into a type name and a major and minor version, e.g. "MvnBuildStarted_1_2" gives
 * "MvnBuildStarted", 1 and 2.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Preconditions;

import java.util.regex.Matcher;

public interface EventDescriptor {
    short id();

    BuildAgentType buildTool();

    Class<? extends EventData> eventDataClass();

    class EventClassName {
        public final String typeName;

        public final short major;
        public final short minor;

        private EventClassName(String typeName, short major, short minor) {
            this.typeName = typeName;
            this.major = major;
            this.minor = minor;
        }
    }

    static EventClassName parse(Class<? extends EventData> eventDataClass) {
        final String className = eventDataClass.getSimpleName();

        Matcher matcher = EventIdentity.classNamePattern.matcher(className);
        // find() accepts a match anywhere in the name, so surrounding text is ignored; with no
        // match the checkState precondition fails with the class name.
        Preconditions.checkState(matcher.find(), () -> className + " is not a valid event data class name");

        return new EventClassName(
            matcher.group(1),
            Short.parseShort(matcher.group(2)),
            Short.parseShort(matcher.group(3))
        );
    }
}
