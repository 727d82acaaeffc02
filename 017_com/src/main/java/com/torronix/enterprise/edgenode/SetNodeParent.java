/*
 * Declares the set-node-parent/v1 controller request, which sends parent node credentials and
 * receives an empty response.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;

@KeepProperties
public final class SetNodeParent extends ControllerApiRequest<SetNodeParent.SetNodeParentRequest, SetNodeParent.SetNodeParentResponse> {

    @KeepProperties
    public static final class SetNodeParentRequest {

        /**
         * Valid cascades bean validation into the NodeCredentials value whenever one is present.
         */
        @Nullable2
        @Valid
        public final NodeCredentials parent;

        @JsonCreator
        public SetNodeParentRequest(NodeCredentials parent) {
            this.parent = parent;
        }

    }

    @KeepProperties
    public static final class SetNodeParentResponse {}

    SetNodeParent() {
        super("set-node-parent/v1");
    }

}
