/*
 * Decides from the environment configuration whether the build should talk to the IDE plugin and
 * on which port, returning a CheckInResult. It also builds two lookup tables from event-class
 * simple names to event types. The check-in handler and the connector use these tables to resolve
 * the names the plugin sends.
 */
package com.torronix.scan.plugin.internal.ideplugin;

import com.torronix.idea.events.GradleEventType;
import com.torronix.idea.events.IdeaEventType;
import com.torronix.scan.agent.serialization.scan.event.EventDataTyped;
import com.torronix.scan.agent.serialization.scan.event.ScanEventType;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public interface CheckIn {

    /**
     * Keyed by the simple name of each type's event data class; Collectors.toMap throws
     * IllegalStateException if two types share a simple name.
     */
    Map<String, EventDataTyped> EVENT_TYPES_BY_NAME = Arrays.stream(ScanEventType.values())
        .collect(Collectors.toMap(type -> type.getEventDataClass().getSimpleName(), type -> type));

    Map<String, IdeaEventType> CUSTOM_EVENT_TYPES_BY_NAME = Arrays.stream(GradleEventType.values())
        .collect(Collectors.toMap(type -> type.eventClass().getSimpleName(), type -> type));

    static CheckInResult checkIn(EnvConfiguration envConfiguration, LoggingController loggingController) {
        if (!envConfiguration.enabled) {
            return CheckInResult.unsupported("Develocity IDE Pluginis not applied");
        }

        String portString = envConfiguration.portString;
        if (portString == null) {
            return CheckInResult.unsupported("Develocity IDE Plugin did not declare communication port", loggingController);
        }

        int port;
        try {
            // For example "8080" yields an enabled result with port 8080, while "abc" yields a
            // logged unsupported result.
            port = Integer.parseInt(portString);
        } catch (NumberFormatException e) {
            return CheckInResult.unsupported("Develocity IDE Plugin did declare a not-parseable port (" + portString + ")", loggingController);
        }
        return CheckInResult.enabledResult(port);
    }

}
