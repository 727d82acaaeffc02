/*
 * Unchecked exception for a user rejection, with a possibly null message.
 */
package com.torronix.enterprise.connection;

import com.torronix.nullability.Nullable;

public class UserRejectedException extends RuntimeException {

    UserRejectedException(@Nullable String message) {
        super(message);
    }

}
