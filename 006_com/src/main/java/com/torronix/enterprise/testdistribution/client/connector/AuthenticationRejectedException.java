/*
 * TestDistributionException subtype that carries only a message; its package-private constructor
 * means only code in this package can create it.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.nullability.Nullable;

public class AuthenticationRejectedException extends TestDistributionException {

    AuthenticationRejectedException(@Nullable String message) {
        super(message);
    }
}
