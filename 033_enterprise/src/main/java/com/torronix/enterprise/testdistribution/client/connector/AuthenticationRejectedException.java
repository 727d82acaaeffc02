/*
 * Unchecked exception that RejectionHandler throws when an upgrade response carries a
 * user-rejection body; its message may be null.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import javax.annotation.Nullable;

public class AuthenticationRejectedException extends RuntimeException {

    AuthenticationRejectedException(@Nullable String message) {
        super(message);
    }
}
