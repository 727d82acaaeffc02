package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.rpc.broker2controller.BrokerAuthorizeProject_1.Response.FailureReason;

import java.util.Arrays;

/**
 * Reads the failure reason of a project authorization response, sent as the reason's name. A
 * missing or unknown name is UNAUTHORIZED, as AuthorizerAdapter maps unspecified and unrecognized
 * denials.
 */
final class FailureReasons {

    private FailureReasons() {
    }

    static FailureReason of(@Nullable String name) {
        return Arrays.stream(FailureReason.values())
            .filter(reason -> reason.name().equals(name))
            .findFirst()
            .orElse(FailureReason.UNAUTHORIZED);
    }
}
