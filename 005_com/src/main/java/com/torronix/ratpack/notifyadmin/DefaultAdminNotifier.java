/*
 * Sends admin notification emails through the injected EmailSender, using the configured from and
 * to addresses. Availability is computed once in the constructor and cached, so later changes to
 * the sender's enabled flag are not seen. Both send paths consult the cached availability; when no
 * sender is enabled or no address is set, they log a warning with the subject and skip the email.
 * getSettings merges the two addresses with the sender's headers for display by the test handler.
 */
package com.torronix.ratpack.notifyadmin;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.edgenode.CollectionUtils;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.ratpack.email.EmailBody;
import com.torronix.ratpack.email.EmailDescriptor;
import com.torronix.ratpack.email.EmailSender;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

@Singleton
final class DefaultAdminNotifier implements AdminNotificationService {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultAdminNotifier.class);

    private final AdminNotificationEmailConfig config;
    private final EmailSender emailSender;

    private final SenderAvailability state;

    @Inject
    DefaultAdminNotifier(AdminNotificationEmailConfig configuration, EmailSender emailSender) {
        this.config = configuration;
        this.emailSender = emailSender;
        // computeState reads config and emailSender, so both fields must be assigned before this
        // call.
        state = computeState();
    }

    @Override
    public Map<String, String> getSettings() {
        // Entries go in the order To, From, then each header from the sender.
        return CollectionUtils.buildImmutableMap(builder ->
            builder.put("To", config.to)
                .put("From", config.from)
                .putAll(emailSender.headers())
        );
    }

    @Override
    public SenderAvailability getState() {
        return state;
    }

    @Override
    public void send(@Nullable String status, String subject, EmailBody body) {
        if (shouldSend(subject)) {
            emailSender.sendAsync(buildEmail(status, subject, body), LOG);
        }
    }

    @Override
    public Operation sendOperation(@Nullable String status, String subject, EmailBody body) {
        if (shouldSend(subject)) {
            return emailSender.sendOperation(buildEmail(status, subject, body), LOG);
        } else {
            // A no-op completes as success, so a caller's then block still runs although no email
            // went out; the test handler avoids this by checking state first.
            return Operation.noop();
        }
    }

    private SenderAvailability computeState() {
        if (!emailSender.isEnabled()) {
            return SenderAvailability.NO_SENDER;
        } else if (config.from == null) {
            return SenderAvailability.NO_ADDRESS;
        }
        return SenderAvailability.AVAILABLE;
    }

    private boolean shouldSend(String subject) {
        SenderAvailability availability = state;
        switch (availability) {
            case NO_ADDRESS:
                LOG.warn("Not sending admin notification due to no address configured: {}", subject);
                return false;
            case NO_SENDER:
                LOG.warn("Not sending admin notification due to no sender configured: {}", subject);
                return false;
            case AVAILABLE:
                return true;
            // With the three current constants this branch is unreachable, but a new constant
            // without a case here makes every send throw.
            default:
                throw EnumErrors.unexpected(availability);
        }
    }

    private EmailDescriptor buildEmail(@Nullable String status, String subject, EmailBody body) {
        // status passes through unchanged and may be null.
        return EmailDescriptor.withStatus(status, subject, config.from, config.to, body);
    }
}
