/*
 * Unchecked exception carrying a possibly null message for a rejected build.
 */
package com.torronix.enterprise.connection;

import com.torronix.nullability.Nullable;

public class BuildRejectedException extends RuntimeException {
    BuildRejectedException(@Nullable String message) {
        super(message);
    }

}
