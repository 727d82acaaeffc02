/*
 * Handles the admin notification test request. When the service is available, it emails the
 * current settings as a test message and replies with success, or with a 500 carrying the stack
 * trace if sending fails. When the service is unavailable, it replies with the reason instead.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Throwables;
import com.google.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.handling.Context;
import ratpack.handling.Handler;

final class TestNotificationHandler implements Handler {

    private static final Logger LOG = LoggerFactory.getLogger(TestNotificationHandler.class);

    private final AdminNotificationService notificationService;

    @Inject
    public TestNotificationHandler(AdminNotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void handle(Context ctx) {
        AdminNotificationService.AvailabilityStatus availability = notificationService.availability();
        // Checked before getMessage below, which throws for the available status.
        if (availability.available) {
            // Built once and reused for the email body and both responses.
            String settings = describeSettings();

            sendTestEmail(settings)
                .onError(e -> {
                    LOG.error("Error sending test admin notification email");
                    ctx.getResponse().status(500).send(failureMessage(settings, e));
                })
                .then(() -> {
                    ctx.render(successMessage(settings));
                });
        } else {
            // Sent without setting a status, so the reply keeps the default status.
            ctx.getResponse().send("Admin notifications not available: " + availability.getMessage());
        }
    }

    private Operation sendTestEmail(String config) {
        LOG.info("Sending test admin notification email");
        // Uses status test and subject Test Email, with the settings text as the body.
        return notificationService.sendAsync("test", "Test Email", new EmailBody(null, config));
    }

    private String failureMessage(String config, Throwable e) {
        return "Error sending out test notification: " + Throwables.getStackTraceAsString(e) + "\n\n" + config;
    }

    private String successMessage(String config) {
        return "Successfully sent out test notification!\n\n" + config;
    }

    private String describeSettings() {
        StringBuilder builder = new StringBuilder("Configured notification settings:\n\n");
        notificationService.settings().forEach((key, value) -> appendSetting(builder, key, value));
        return builder.toString();
    }

    private static void appendSetting(StringBuilder builder, String key, Object value) {
        // Pads the key plus colon to 16 characters: the key To becomes To: followed by 13 spaces,
        // then a space and the value.
        builder.append(String.format("%-16s %s\n", key + ":", value));
    }
}
