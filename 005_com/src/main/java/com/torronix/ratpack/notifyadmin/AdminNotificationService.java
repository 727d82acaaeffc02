/*
 * Extends AdminNotifier with what the test handler reads: the settings to display, and whether
 * sending is possible.
 */
package com.torronix.ratpack.notifyadmin;

import java.util.Map;

@SuppressWarnings("SameParameterValue")
interface AdminNotificationService extends AdminNotifier {

    Map<String, String> getSettings();

    SenderAvailability getState();

    /**
     * Pairs an available flag with a human-readable reason, which is set only for the unavailable
     * cases.
     */
    enum SenderAvailability {
        NO_SENDER(false, "No email sender is available."),
        NO_ADDRESS(false, "No to and from addresses set."),

        AVAILABLE(true, null);

        final boolean available;
        private final String message;

        SenderAvailability(boolean available, String message) {
            this.available = available;
            this.message = message;
        }

        /**
         * AVAILABLE has no message, so calling this on it throws; callers check available first.
         */
        String requireMessage() {
            if (message == null) {
                throw new IllegalStateException();
            }
            return message;
        }
    }
}
