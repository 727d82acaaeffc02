/*
 * Contract for sending an EmailDescriptor as an Operation, with defaults for enablement, extra
 * headers, logged sending and sending on a forked execution.
 */
package com.torronix.ratpack.email;

import com.torronix.enterprise.buildcachenode.ForkOperations;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;

import ratpack.exec.Operation;

public interface EmailSender {

    Operation send(EmailDescriptor email);

    default boolean isEnabled() {
        return true;
    }

    default Map<String, String> headers() {
        return Collections.emptyMap();
    }

    default Operation sendOperation(EmailDescriptor email, Logger LOG) {
        // Logs the envelope before the send runs, so even a failing send leaves a log line.
        return Operation.of(() -> LOG.info("Sending email: " + email.describe())).next(() -> send(email).then());
    }

    default void sendAsync(EmailDescriptor email, Logger LOG) {
        // Returns without waiting for the send to finish.
        ForkOperations.forkLogged(EmailSender.class, "Send email").start(sendOperation(email, LOG));
    }
}
