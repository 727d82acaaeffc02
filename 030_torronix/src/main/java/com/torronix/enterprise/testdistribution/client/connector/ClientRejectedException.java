/*
 * Distribution exception for a rejected client; because the constructor is package-private, only
 * code in the connector package can create it.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.c.Nullable;
import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;

public class ClientRejectedException extends TestDistributionException {
    ClientRejectedException(@Nullable String message) {
        super(message);
    }
}
