/*
 * Test acceleration exception for connection code. Only this package can create it, and the
 * message may be null.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;

public class ClientException extends TestAccelerationException {

    ClientException(@Nullable String message) {
        super(message);
    }

}
