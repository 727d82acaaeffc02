/*
 * Unchecked exception that RejectionHandler throws for a build-rejection response; its message is
 * null when the body reads as null.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import javax.annotation.Nullable;

public class ClientRejectedException extends RuntimeException {

    ClientRejectedException(@Nullable String message) {
        super(message);
    }

}
