/*
 * Declares the set-node-parent/v2 RPC. Its request carries an optional parent plus a preemptive
 * flag, and its response is an empty acknowledgement.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.NodeParent_1;
import com.torronix.e.c;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Extended version of {@link SetNodeParent_1}.
 */
@c
public final class SetNodeParent_2 extends a<SetNodeParent_2.Request, SetNodeParent_2.Response> {

    SetNodeParent_2() {
        super("set-node-parent/v2");
    }

    @c
    public final static class Request {

        @Nullable
        @Valid
        public final NodeParent_1 parent;

        public final boolean preemptive;

        @JsonCreator
        public Request(NodeParent_1 parent, boolean preemptive) {
            this.parent = parent;
            this.preemptive = preemptive;
        }
    }

    @c
    public final static class Response {
        // just a Pong
    }
}
