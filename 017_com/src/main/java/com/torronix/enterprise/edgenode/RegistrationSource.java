package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.controller.DistributionControllerConfig;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.service.Service;

/**
 * The broker's registration with Develocity, fetched when first needed and kept for the
 * controller config's TTLs: registrationSuccessTtl once entitled, registrationFailureTtl when not
 * entitled, registrationErrorTtl after a failed fetch (which then counts as not entitled).
 */
@Singleton
public class RegistrationSource implements Service {

    private static final Logger LOG = LoggerFactory.getLogger(RegistrationSource.class);

    private final BrokerControllerClient client;
    private final DistributionControllerConfig config;
    private final Clock clock;
    private Optional<RegistrationResult> registration = Optional.empty();
    private Instant validUntil = Instant.MIN;

    @Inject
    RegistrationSource(BrokerControllerClient client, DistributionControllerConfig config, Clock clock) {
        this.client = client;
        this.config = config;
        this.clock = clock;
    }

    public Promise<Optional<RegistrationResult>> getRegistration() {
        synchronized (this) {
            if (clock.instant().isBefore(validUntil)) {
                return Promise.value(registration);
            }
        }
        return client.fetchRegistration()
            .map(result -> keep(result, result.isPresent() ? config.registrationSuccessTtl : config.registrationFailureTtl))
            .mapError(error -> {
                LOG.warn("Could not fetch the Test Distribution broker registration from {}", client.describe(), error);
                return keep(Optional.empty(), config.registrationErrorTtl);
            });
    }

    private synchronized Optional<RegistrationResult> keep(Optional<RegistrationResult> result, Duration ttl) {
        registration = result;
        validUntil = clock.instant().plus(ttl);
        return result;
    }
}
