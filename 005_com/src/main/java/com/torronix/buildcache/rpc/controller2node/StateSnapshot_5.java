/*
 * Declares the state-snapshot/v5 RPC. It has the same shape as v4, except that access control uses
 * AccessControl_2 instead of AccessControl_1.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.AccessControl_2;
import com.torronix.buildcache.rpc.shared.CacheSnapshot_1;
import com.torronix.e.c;
import com.torronix.ratpack.validation.b;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;

@c
public final class StateSnapshot_5 extends a<StateSnapshot_5.Request, StateSnapshot_5.Response> {

    StateSnapshot_5() {
        super("state-snapshot/v5");
    }

    @c
    public final static class Request {
        // just a ping
    }

    @c
    public final static class Response {

        @NotNull
        public final CacheSnapshot_1 cache;

        /**
         * Must be non-null and is validated in depth under group b, so the constraints declared on
         * AccessControl_2 are checked with that group.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = b.class)
        public final AccessControl_2 accessControl;

        @JsonCreator
        public Response(CacheSnapshot_1 cache, AccessControl_2 accessControl) {
            this.cache = cache;
            this.accessControl = accessControl;
        }
    }
}
