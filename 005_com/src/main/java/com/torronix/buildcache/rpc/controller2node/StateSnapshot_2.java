/*
 * Declares the state-snapshot/v2 RPC. Like the v1 response it reports item count, byte size and
 * two size settings, but it replaces the two usernames with an access control object.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.AccessControl_1;
import com.torronix.e.c;
import com.torronix.ratpack.validation.b;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;

@c
public final class StateSnapshot_2 extends a<StateSnapshot_2.Request, StateSnapshot_2.Response> {

    StateSnapshot_2() {
        super("state-snapshot/v2");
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

        /**
         * Access control must be present and is validated in depth. The default validation group
         * is converted to group b when its own constraints are checked.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = b.class)
        public final AccessControl_1 accessControl;

        @JsonCreator
        public Response(long sizeNumItems, long sizeBytes, long settingTargetCacheSize, long settingMaxArtifactSize, AccessControl_1 accessControl) {
            this.sizeNumItems = sizeNumItems;
            this.sizeBytes = sizeBytes;
            this.settingTargetCacheSize = settingTargetCacheSize;
            this.settingMaxArtifactSize = settingMaxArtifactSize;
            this.accessControl = accessControl;
        }
    }
}
