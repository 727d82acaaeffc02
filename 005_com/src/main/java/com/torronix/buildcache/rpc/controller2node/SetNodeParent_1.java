package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.NodeParent_1;
import com.torronix.e.c;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Controller sends this RPC to a node.
 * <p>
 * Sets the node's parent, or clears it when the parent is null.
 */
@c
public final class SetNodeParent_1 extends a<SetNodeParent_1.Request, SetNodeParent_1.Response> {

    SetNodeParent_1() {
        super("set-node-parent/v1");
    }

    @c
    public final static class Request {

        /**
         * Null clears the parent. Valid cascades validation into the parent when it is present.
         */
        @Nullable
        @Valid
        public final NodeParent_1 parent;

        @JsonCreator
        public Request(NodeParent_1 parent) {
            this.parent = parent;
        }
    }

    @c
    public final static class Response {
        // just a Pong
    }
}
