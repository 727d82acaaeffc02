/*
 * Reply to a check-in, holding a HandshakeStatus, the build agent version the other side knows,
 * and two lists of event type names it wishes to receive, one of them for custom types. All fields
 * are public and final and are set once by the JSON creator.
 */
package com.torronix.idea.comm.handshake;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
public class BuildAgentCheckInResponse extends HandshakeMessage {

    public final HandshakeStatus status;
    public final BuildAgentVersion knownBuildAgentVersion;
    public final List<String> eventTypesWishList;
    public final List<String> customEventTypesWishList;

    @JsonCreator
    public BuildAgentCheckInResponse(
        @Nullable ProtocolVersion protocolVersion,
        HandshakeStatus status,
        BuildAgentVersion knownBuildAgentVersion,
        List<String> eventTypesWishList,
        List<String> customEventTypesWishList
    ) {
        super(protocolVersion);
        this.status = status;
        this.knownBuildAgentVersion = knownBuildAgentVersion;
        // Both lists are kept as given, not copied.
        this.eventTypesWishList = eventTypesWishList;
        this.customEventTypesWishList = customEventTypesWishList;
    }

    @Override
    public String toString() {
        return "BuildAgentCheckInResponse{" +
            "status=" + status +
            ", knownBuildAgentVersion=" + knownBuildAgentVersion +
            ", eventTypesWishList=" + eventTypesWishList +
            ", customEventTypesWishList=" + customEventTypesWishList +
            ", protocolVersion=" + protocolVersion +
            ", timestamp=" + timestamp +
            '}';
    }
}
