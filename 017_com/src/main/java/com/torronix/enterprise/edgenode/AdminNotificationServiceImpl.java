/*
 * Sends admin notifications by building an EmailDescriptor from the configured from and to
 * addresses and handing it to EmailSender. Availability is computed once in the constructor and
 * cached. Each send checks it first: when notifications are unavailable, a warning is logged and
 * nothing is sent.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.notifyadmin.AdminNotificationEmailConfig;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

@Singleton
final class AdminNotificationServiceImpl implements AdminNotificationService {

    private static final Logger LOG = LoggerFactory.getLogger(AdminNotificationServiceImpl.class);

    private final AdminNotificationEmailConfig config;
    private final EmailSender emailSender;

    private final AvailabilityStatus status;

    @Inject
    AdminNotificationServiceImpl(AdminNotificationEmailConfig config, EmailSender emailSender) {
        this.config = config;
        this.emailSender = emailSender;
        // Must run after emailSender and config are assigned, because computeAvailability reads
        // both; the result never changes afterwards.
        this.status = computeAvailability();
    }

    @Override
    public Map<String, String> settings() {
        // Entries are added in this order: To, From, then whatever the sender reports about
        // itself.
        return CollectionUtils.buildImmutableMap(
            map -> {
                map.put("To", config.to);
                map.put("From", config.from);
                map.putAll(emailSender.describeSettings());
            }
        );
    }

    @Override
    public AvailabilityStatus availability() {
        return status;
    }

    @Override
    public void send(@Nullable2 String status, String subject, EmailBody body) {
        // Here the status parameter shadows the field; isSendable reads the field, while
        // buildEmail receives the parameter.
        if (isSendable(subject)) {
            // The sender's result is not returned, so the caller gets no signal of success or
            // failure.
            emailSender.sendAsync(buildEmail(status, subject, body), LOG);
        }
    }

    @Override
    public Operation sendAsync(@Nullable2 String status, String subject, EmailBody body) {
        if (isSendable(subject)) {
            return emailSender.sendLogged(buildEmail(status, subject, body), LOG);
        } else {
            // A completed no-op lets callers chain on the Operation even when nothing is sent.
            return Operation.noop();
        }
    }

    private AvailabilityStatus computeAvailability() {
        // The sender is checked first, so a disabled sender gives NO_SENDER even when from is also
        // null.
        if (!emailSender.isEnabled()) {
            return AvailabilityStatus.NO_SENDER;
        } else {
            if (config.from == null) {
                return AvailabilityStatus.NO_ADDRESS;
            } else {
                return AvailabilityStatus.AVAILABLE;
            }
        }
    }

    private boolean isSendable(String subject) {
        switch (status) {
            case  NO_ADDRESS: LOG.warn("Not sending admin notification due to no address configured: {}", subject); return false;
            case  NO_SENDER: LOG.warn("Not sending admin notification due to no sender configured: {}", subject); return false;
            case  AVAILABLE: return true;
            // Reached only if an AvailabilityStatus constant is added without a matching case
            // here.
            default: throw UnhandledSwitchValueException.of(status);
        }
    }

    private EmailDescriptor buildEmail(@Nullable2 String status, String subject, EmailBody body) {
        return EmailDescriptor.createWithStatus(status, subject, config.from, config.to, body);
    }

}
