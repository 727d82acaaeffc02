/*
 * Interface for an email transport. Implementations supply sendOperation, and the defaults add a
 * logged send and a variant that runs the logged send in a forked execution. isEnabled and
 * describeSettings default to true and an empty map.
 */
package com.torronix.enterprise.edgenode;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;

import ratpack.exec.Operation;

/**
 * Sends out emails.
 */
public interface EmailSender {

    Operation sendOperation(EmailDescriptor descriptor);

    default boolean isEnabled() {
        return true;
    }

    default Map<String, String> describeSettings() {
        return Collections.emptyMap();
    }

    default Operation sendLogged(EmailDescriptor descriptor, Logger logger) {
        // sendOperation is called while this chain is built, but the returned Operation runs only
        // after the log step.
        return Operation.of(() -> logger.info("Sending email: {}", descriptor.describe()))
            .next(sendOperation(descriptor));
    }

    default void sendAsync(EmailDescriptor descriptor, Logger logger) {
        // Runs the logged send in a forked execution instead of the caller's.
        Forks.fork(EmailSender.class, "Send email").start(sendLogged(descriptor, logger));
    }
}
