/*
 * Defines the check-in/v1 node API endpoint; both its request and response types are empty classes
 * with no fields.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class CheckInEndpoint extends AbstractNodeApiEndpoint<CheckInEndpoint.Request, CheckInEndpoint.Response> {

    CheckInEndpoint() {
        super("check-in/v1");
    }

    @KeepProperties
    public static final class Request { }

    @KeepProperties
    public static final class Response { }
}
