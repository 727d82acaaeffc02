/*
 * Fallback sender that delivers nothing: each operation logs only the recipient list at info
 * level, and isEnabled reports false.
 */
package com.torronix.enterprise.edgenode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

final class LoggingEmailSender implements EmailSender {

    private static final Logger LOGGER = LoggerFactory.getLogger(LoggingEmailSender.class);

    @Override
    public Operation sendOperation(EmailDescriptor descriptor) {
        return Operation.of(() -> LOGGER.info("Request to send email {}", descriptor.toEmails));
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
