/*
 * TestDistributionException subtype that carries only a message and can be created only by code in
 * this package.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.nullability.Nullable;

public class ClientRejectedException extends TestDistributionException {

    ClientRejectedException(@Nullable String message) {
        super(message);
    }
}
