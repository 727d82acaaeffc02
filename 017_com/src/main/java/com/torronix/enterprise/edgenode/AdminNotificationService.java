/*
 * Extends the sender with a view of the current settings and an availability status.
 * AvailabilityStatus pairs an available flag with a readable reason, which only the two
 * unavailable cases have.
 */
package com.torronix.enterprise.edgenode;

import java.util.Map;

interface AdminNotificationService extends AdminNotificationSender {

    Map<String, String> settings();
    AdminNotificationService.AvailabilityStatus availability();

    enum AvailabilityStatus {
        NO_SENDER(false, "No email sender is available."),
        NO_ADDRESS(false, "No to and from addresses set."),
        AVAILABLE(true, null);

        final boolean available;

        private final String message;

        AvailabilityStatus(boolean available, String message) {
            this.available = available;
            this.message = message;
        }

        /**
         * Callers must check available first, because the AVAILABLE constant has no message and
         * throws IllegalStateException here.
         */
        String getMessage() {
            if (message == null) {
                // message should only not be set if the service is actually available
                throw new IllegalStateException();
            }
            return message;
        }
    }

}
