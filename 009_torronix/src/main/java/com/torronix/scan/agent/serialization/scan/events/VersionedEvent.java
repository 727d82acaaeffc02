/*
 * Describes a versioned event by its build tool, event data class and version. It also parses an
 * event data class simple name into a type name with major and minor numbers.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.enterprise.java.Preconditions;

import java.util.regex.Matcher;

public interface VersionedEvent {

    BuildTool getBuildTool();

    Class<? extends EventData> getEventClass();

    short getVersion();

    static EventClassName parse(Class<? extends EventData> clazz) {
        String name = clazz.getSimpleName();
        Matcher matcher = EventMetadata.classNamePattern.matcher(name);
        // find searches anywhere in the name, so MvnJvm_1_0 yields type MvnJvm, major 1 and minor
        // 0; a name without the pattern fails here.
        Preconditions.checkState(matcher.find(), () -> name + " is not a valid event data class name");
        return new EventClassName(matcher.group(1), Short.parseShort(matcher.group(2)), Short.parseShort(matcher.group(3)));
    }

    class EventClassName {
        public final String type;
        public final short major;
        public final short minor;

        private EventClassName(String type, short major, short minor) {
            this.type = type;
            this.major = major;
            this.minor = minor;
        }
    }

}
