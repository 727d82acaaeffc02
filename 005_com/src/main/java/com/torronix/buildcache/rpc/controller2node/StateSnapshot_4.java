/*
 * Declares the state-snapshot/v4 RPC. Its response drops the replication part of v3 and carries
 * only a required cache snapshot and access control.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.AccessControl_1;
import com.torronix.buildcache.rpc.shared.CacheSnapshot_1;
import com.torronix.e.c;
import com.torronix.ratpack.validation.b;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;

@c
public final class StateSnapshot_4 extends a<StateSnapshot_4.Request, StateSnapshot_4.Response> {

    StateSnapshot_4() {
        super("state-snapshot/v4");
    }

    @c
    public final static class Request {
        // just a ping
    }

    @c
    public final static class Response {

        @NotNull
        public final CacheSnapshot_1 cache;

        @NotNull
        @Valid
        @ConvertGroup(to = b.class)
        public final AccessControl_1 accessControl;

        @JsonCreator
        public Response(CacheSnapshot_1 cache, AccessControl_1 accessControl) {
            this.cache = cache;
            this.accessControl = accessControl;
        }
    }
}
