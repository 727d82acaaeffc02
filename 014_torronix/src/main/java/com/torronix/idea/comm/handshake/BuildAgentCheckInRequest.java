/*
 * Handshake message a build agent sends to check in. It carries its chosen protocol version, the
 * set of versions it supports and a BuildInfo describing the build, and the timestamp comes from
 * the base class.
 */
package com.torronix.idea.comm.handshake;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.Keep;

import java.util.EnumSet;

@Keep
public class BuildAgentCheckInRequest extends HandshakeMessage {

    public final EnumSet<ProtocolVersion> supportedProtocolVersions;
    public final BuildInfo buildInfo;

    @JsonCreator
    public BuildAgentCheckInRequest(
        ProtocolVersion protocolVersion,
        EnumSet<ProtocolVersion> supportedProtocolVersions,
        BuildInfo buildInfo
    ) {
        super(protocolVersion);
        // The set is stored as passed, without a copy, so later changes by the caller show
        // through.
        this.supportedProtocolVersions = supportedProtocolVersions;
        this.buildInfo = buildInfo;
    }

    @Override
    public String toString() {
        return "BuildAgentCheckInRequest{" +
            "supportedProtocolVersions=" + supportedProtocolVersions +
            ", buildInfo=" + buildInfo +
            ", protocolVersion='" + protocolVersion + '\'' +
            ", timestamp=" + timestamp +
            '}';
    }
}
