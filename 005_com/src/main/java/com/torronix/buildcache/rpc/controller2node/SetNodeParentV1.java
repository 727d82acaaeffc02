package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.NodeCredentials;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;

/**
 * Request and response types for the endpoint at path "set-node-parent/v1"; the path string passed
 * to the superclass identifies this endpoint, so changing it changes which calls it matches.
 */
@KeepProperties
public final class SetNodeParentV1 extends RpcEndpoint<SetNodeParentV1.Request2, SetNodeParentV1.Response2> {
    SetNodeParentV1() {
        super("set-node-parent/v1");
    }

    @KeepProperties
    public static final class Request2 {
        /**
         * The parent of this node; may be null.
         */
        @Nullable2
        @Valid
        public final NodeCredentials parent;

        /**
         * @param parent The parent of this node; may be null.
         */
        @JsonCreator
        public Request2(NodeCredentials parent) {
            // A null parent is accepted and stored as given; no check is made here.
            this.parent = parent;
        }
    }

    @KeepProperties
    public static final class Response2 {
    }
}
