/*
 * Carries the fields a node sends the controller to sign in. Jackson builds it through the
 * annotated constructor, and Bean Validation checks the constraints on its public final fields.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.ProtocolVersion;
import com.torronix.obfuscation.KeepNameAndProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepNameAndProperties
public final class Node2ControllerSignInRequest_2 {
    @NotEmpty
    public final String publicAddress;
    @NotEmpty
    public final String key;
    @NotEmpty
    public final String secret;
    @NotNull
    public final ProtocolVersion version;
    /**
     * This field is NotNull rather than NotEmpty, so an empty instanceId passes validation while
     * the other three strings must be non-empty.
     */
    @NotNull
    public final String instanceId;

    @JsonCreator
    public Node2ControllerSignInRequest_2(String publicAddress, String key, String secret, ProtocolVersion version, String instanceId) {
        this.publicAddress = publicAddress;
        this.key = key;
        this.secret = secret;
        this.version = version;
        this.instanceId = instanceId;
    }

    @Override
    public String toString() {
        // Leaves the secret out of the text form.
        return "Node2ControllerSignInRequest_2{" +
            "publicAddress='" + publicAddress + '\'' +
            ", key='" + key + '\'' +
            ", version=" + version +
            ", instanceId='" + instanceId + '\'' +
            '}';
    }
}
