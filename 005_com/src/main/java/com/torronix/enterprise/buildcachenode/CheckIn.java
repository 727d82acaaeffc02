/*
 * Declares the node API call at check-in/v1. Its request and response both have no fields, so a
 * call carries no data in either direction.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class CheckIn extends NodeApiEndpoint<CheckIn.CheckInRequest, CheckIn.CheckInResponse> {

    CheckIn() {
        super("check-in/v1");
    }

    @KeepProperties
    public static final class CheckInRequest {
    }

    @KeepProperties
    public static final class CheckInResponse {
    }
}
