/*
 * Declares the set-node-parent/v2 controller request. It adds a preemptive flag to the parent
 * credentials carried by the v1 request, and the response is empty.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;

@KeepProperties
public final class SetNodeParentV2 extends ControllerApiRequest<SetNodeParentV2.SetNodeParentV2Request, SetNodeParentV2.SetNodeParentV2Response> {

    @KeepProperties
    public static final class SetNodeParentV2Request {

        /**
         * Valid cascades bean validation into the NodeCredentials value whenever one is present.
         */
        @Nullable2
        @Valid
        public final NodeCredentials parent;

        /**
         * Primitive boolean, so under Jackson's default settings a missing value becomes false
         * rather than null.
         */
        public final boolean preemptive;

        @JsonCreator
        public SetNodeParentV2Request(NodeCredentials parent, boolean preemptive) {
            this.parent = parent;
            this.preemptive = preemptive;
        }

    }

    @KeepProperties
    public static final class SetNodeParentV2Response {}

    SetNodeParentV2() {
        super("set-node-parent/v2");
    }

}
