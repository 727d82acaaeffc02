/*
 * Distribution exception for rejected authentication; its constructor is package-private, so only
 * code in the connector package can create it.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.c.Nullable;
import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;

public class AuthenticationRejectedException extends TestDistributionException {
    AuthenticationRejectedException(@Nullable String message) {
        super(message);
    }
}
