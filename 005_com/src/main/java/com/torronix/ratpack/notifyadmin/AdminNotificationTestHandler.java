/*
 * Handles the admin notification test route. When the service reports a usable sender, it emails a
 * summary of the configured settings with status "test". It then answers with a success text, or
 * with a 500 carrying the stack trace. When the service reports no usable sender, it answers with
 * the reason notifications are unavailable. The settings summary is built once and reused in the
 * email body and in both replies.
 */
package com.torronix.ratpack.notifyadmin;

import com.google.common.base.Throwables;
import com.google.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.torronix.ratpack.email.EmailBody;

import ratpack.exec.Operation;
import ratpack.handling.Context;
import ratpack.handling.Handler;

final class AdminNotificationTestHandler implements Handler {
    private final static Logger LOG = LoggerFactory.getLogger(AdminNotificationTestHandler.class);

    private final AdminNotificationService notificationService;

    @Inject
    public AdminNotificationTestHandler(AdminNotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void handle(Context ctx) {
        AdminNotificationService.SenderAvailability availability = notificationService.getState();
        // Checking available first is what keeps requireMessage in the else branch from throwing,
        // since only unavailable states carry a message.
        if (availability.available) {
            String settings = settingsSummary();
            sendTestEmail(settings)
                .onError(error -> {
                    LOG.error("Error sending test admin notification email");
                    ctx.getResponse()
                        .status(500)
                        .send(errorMessage(settings, error));
                })
                .then(() -> ctx.render(successMessage(settings)));
        } else {
            ctx.getResponse().send("Admin notifications not available: " + availability.requireMessage());
        }
    }

    private Operation sendTestEmail(String settings) {
        LOG.info("Sending test admin notification email");
        // The summary becomes the email body's second argument, with null as the first. The
        // service still checks its state and returns a no-op if sending is unavailable.
        return notificationService.sendOperation("test", "Test Email", new EmailBody(null, settings));
    }

    private String errorMessage(String settings, Throwable e) {
        return "Error sending out test notification: "
            + Throwables.getStackTraceAsString(e)
            + "\n\n"
            + settings;
    }

    private String successMessage(String settings) {
        return "Successfully sent out test notification!" + "\n\n" + settings;
    }

    private String settingsSummary() {
        StringBuilder message = new StringBuilder();
        message.append("Configured notification settings:").append("\n\n");
        notificationService.getSettings().forEach((key, value) -> appendSetting(message, key, value));
        return message.toString();
    }

    private static void appendSetting(StringBuilder message, String label, Object value) {
        // Example: the label "To" becomes "To:" padded to 16 columns, so the values line up; a
        // null value prints as "null".
        message.append(String.format("%-16s %s\n", label + ":", value));
    }

}
