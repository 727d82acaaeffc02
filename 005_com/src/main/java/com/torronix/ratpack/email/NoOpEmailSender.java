/*
 * Used when no real sender is enabled: each send only logs the recipient list at info level and
 * completes, and isEnabled reports false.
 */
package com.torronix.ratpack.email;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

final class NoOpEmailSender implements EmailSender {
    private static final Logger logger = LoggerFactory.getLogger(NoOpEmailSender.class);

    @Override
    public Operation send(EmailDescriptor emailDescriptor) {
        return Operation.of(() -> {
            logger.info("Request to send email {}", emailDescriptor.toEmail);
        });
    }


    @Override
    public boolean isEnabled() {
        return false;
    }
}
