package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.NodeCredentials;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;

/**
 * Same path family as the v1 endpoint but a separate path, "set-node-parent/v2"; its request adds
 * the preemptive flag.
 */
@KeepProperties
public final class SetNodeParentV2 extends RpcEndpoint<SetNodeParentV2.Request2, SetNodeParentV2.Response2> {
    SetNodeParentV2() {
        super("set-node-parent/v2");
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
         * A primitive boolean, so it is never null; the JSON creator receives false when no value
         * is supplied.
         */
        public final boolean preemptive;

        /**
         * @param parent The parent of this node; may be null.
         * @param preemptive Whether the parent is set preemptively.
         */
        @JsonCreator
        public Request2(NodeCredentials parent, boolean preemptive) {
            // The parent may be null here, as in v1; @Valid applies only to a non-null value.
            this.parent = parent;
            this.preemptive = preemptive;
        }
    }

    @KeepProperties
    public static final class Response2 {
    }
}
