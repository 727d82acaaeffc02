/*
 * Validates the IDE plugin's check-in response against the event types this build can produce.
 * validate first rejects any wished-for name missing from the CheckIn lookup tables. For each scan
 * event name, it then picks a data class supported by the build's tool and agent versions, falling
 * back to registered alternatives. It also requires that class to be supported by the agent
 * version the plugin reports knowing. Each rejection is logged with the offending names and
 * returns false.
 */
package com.torronix.scan.plugin.internal.ideplugin;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.idea.comm.handshake.BuildAgentCheckInResponse;
import com.torronix.idea.comm.handshake.BuildInfo;
import com.torronix.idea.comm.handshake.support.EventSupport;
import com.torronix.idea.comm.socket.DevelocityIdeaPluginSocketConnection;
import com.torronix.scan.agent.serialization.scan.event.DefaultEventMapping;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class CheckInHandler implements DevelocityIdeaPluginSocketConnection.CheckInValidator {

    /**
     * Built from the BuildInfo so that compatibility checks use the build's own tool type, tool
     * version and agent version.
     */
    private final BuildAgentToolVersion buildAgentToolVersion;
    private final LoggingController loggingController;

    CheckInHandler(BuildInfo buildInfo, LoggingController loggingController) {
        this.buildAgentToolVersion = new BuildAgentToolVersion(
            buildInfo.buildToolType,
            buildInfo.buildToolVersion,
            buildInfo.buildAgentVersion
        );
        this.loggingController = loggingController;
    }

    @Override
    public boolean validate(BuildAgentCheckInResponse checkInResponse) {
        // This name check must run first: the loop below calls getEventDataClass on the map
        // lookup, which would be null for an unknown name.
        boolean eventTypesKnown = checkInResponse.eventTypesWishList.stream().allMatch(CheckIn.EVENT_TYPES_BY_NAME::containsKey)
            && checkInResponse.customEventTypesWishList.stream().allMatch(CheckIn.CUSTOM_EVENT_TYPES_BY_NAME::containsKey);
        if (!eventTypesKnown) {
            loggingController.log("Develocity IDE Plugin check-in failed: Develocity IDE Plugin declared unknown events. Received was '" + Stream.concat(checkInResponse.eventTypesWishList.stream(), checkInResponse.customEventTypesWishList.stream()).collect(Collectors.toList()) + "'");
            return false;
        }

        List<String> incompatibleEvents = new ArrayList<>();
        List<String> unknownCapturedEvents = new ArrayList<>();
        checkInResponse.eventTypesWishList.forEach(eventType -> {
            // Null means neither the class nor any alternative is supported by this build's
            // versions.
            Class<? extends EventData> dataType = findCompatibleClass(CheckIn.EVENT_TYPES_BY_NAME.get(eventType).getEventDataClass());
            if (dataType == null) {
                incompatibleEvents.add(eventType);
            } else if (!isCompatible(dataType, BuildAgentToolVersion.of(buildAgentToolVersion.toolVersion, checkInResponse.knownBuildAgentVersion))) {
                // the captured event version is not supported by the agent version the IDE plugin knows
                unknownCapturedEvents.add(dataType.getSimpleName());
            }
        });

        // Incompatible events are reported before the plugin-version mismatch, so only the first
        // failing category is logged.
        if (!incompatibleEvents.isEmpty()) {
            loggingController.log("Develocity IDE Plugin check-in failed: Develocity IDE Plugin declared events for which no compatible events could be found. Received was '" + incompatibleEvents + "'");
            return false;
        }
        if (!unknownCapturedEvents.isEmpty()) {
            loggingController.log("Develocity IDE Plugin check-in failed: Develocity IDE Plugin doesn't know about the captured event versions. Unknown captured events '" + unknownCapturedEvents + "'");
            return false;
        }
        return true;
    }

    /**
     * Returns the class itself when it is supported. Otherwise it returns any supported
     * alternative from DefaultEventMapping.ALTERNATIVES, which with findAny is not necessarily the
     * first listed, or null when there is none.
     */
    private Class<? extends EventData> findCompatibleClass(Class<? extends EventData> eventDataClass) {
        if (!isCompatible(eventDataClass, buildAgentToolVersion)) {
            if (DefaultEventMapping.ALTERNATIVES.containsKey(eventDataClass)) {
                return DefaultEventMapping.ALTERNATIVES.get(eventDataClass).stream()
                    .filter(ed -> isCompatible(ed, buildAgentToolVersion))
                    .findAny()
                    .orElse(null);
            } else {
                return null;
            }
        } else {
            return eventDataClass; // all good
        }
    }

    private static boolean isCompatible(Class<? extends EventData> eventDataType, BuildAgentToolVersion buildAgentToolVersion) {
        return isCompatible(eventDataType, buildAgentToolVersion, false);
    }

    /**
     * Support requires both the tool version and the agent version to pass
     * EventSupport.isSupported; the flag only lets the tool-version part be skipped.
     */
    private static boolean isCompatible(Class<? extends EventData> eventDataType, BuildAgentToolVersion buildAgentToolVersion, boolean excludeBuildToolVersionInCheck) {
        return (excludeBuildToolVersionInCheck || EventSupport.isSupported(eventDataType, buildAgentToolVersion.toolVersion)) && EventSupport.isSupported(eventDataType, buildAgentToolVersion.agentVersion);
    }
}
