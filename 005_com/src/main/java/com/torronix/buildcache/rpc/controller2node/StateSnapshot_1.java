/*
 * Declares the state-snapshot/v1 RPC. Its empty ping request is answered with the item count and
 * byte size, two size settings and two credential usernames.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Length;

@c
public final class StateSnapshot_1 extends a<StateSnapshot_1.Request, StateSnapshot_1.Response> {

    StateSnapshot_1() {
        super("state-snapshot/v1");
    }

    @c
    public final static class Request {
        // just a ping
    }

    @c
    public final static class Response {

        @Min(0)
        public final long sizeNumItems;

        @Min(0)
        public final long sizeBytes;

        @Min(0)
        public final long settingTargetCacheSize;

        @Min(0)
        public final long settingMaxArtifactSize;

        @Length(min = 1)
        public final String settingCredentialPrimaryUsername;

        @Length(min = 1)
        public final String settingCredentialAlternateUsername;

        /**
         * Fields are stored as given, and the constraints take effect only when a validator checks
         * the object.
         */
        @JsonCreator
        public Response(long sizeNumItems, long sizeBytes, long settingTargetCacheSize, long settingMaxArtifactSize, String settingCredentialPrimaryUsername, String settingCredentialAlternateUsername) {
            this.sizeNumItems = sizeNumItems;
            this.sizeBytes = sizeBytes;
            this.settingTargetCacheSize = settingTargetCacheSize;
            this.settingMaxArtifactSize = settingMaxArtifactSize;
            this.settingCredentialPrimaryUsername = settingCredentialPrimaryUsername;
            this.settingCredentialAlternateUsername = settingCredentialAlternateUsername;
        }
    }
}
