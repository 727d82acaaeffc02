/*
 * Holds the agent's current registration and keeps it fresh. The first getRegistration call
 * registers on the caller's thread, and each success schedules the next renewal on a
 * single-threaded executor after the server's refresh interval. registrationSupplier holds either
 * the latest registration or a supplier that throws the last failure. renewal holds the pending
 * task and its expiry, and inProgress stops overlapping runs. Listeners hear of each success or
 * failure on whichever thread ran it.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import com.torronix.enterprise.testdistribution.agent.obfuscated.config.AgentConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutorFactory;
import com.torronix.enterprise.testdistribution.agent.obfuscated.time.DurationFormatter;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenewingRegistrationProvider implements RegistrationProvider, AutoCloseable {

    private static final Logger LOG = LoggerFactory.getLogger(RenewingRegistrationProvider.class);

    private final ScheduledExecutorService renewalExecutor = ExecutorFactory.newSingleThreadScheduled("RenewingRegistrationProvider");
    /**
     * Copy-on-write lets listeners be added or removed from other threads while renew iterates
     * over them.
     */
    private final List<RegistrationListener> listeners = new CopyOnWriteArrayList<>();

    private final AtomicReference<Supplier<Registration>> registrationSupplier = new AtomicReference<>();
    /**
     * Stays null until the first success and is not reset when a later renewal fails.
     */
    private final AtomicReference<Renewal> renewal = new AtomicReference<>();
    private final AtomicBoolean inProgress = new AtomicBoolean(false);
    private final Registrar registrar;
    private final AgentConfig config;

    public RenewingRegistrationProvider(Registrar registrar, AgentConfig config) {
        this.registrar = registrar;
        this.config = config;
    }

    @Override
    public synchronized Registration getRegistration() {
        // After a failed first attempt renewal is still null, so each call retries registration
        // synchronously.
        if (noRegistrationYet()) {
            LOG.debug("Registering agent for the first time.");
            renew();
        } else if (renewal.get().isExpired()) {
            LOG.debug("Agent registration expired. Preempting scheduled registration if necessary.");
            // With a 10-minute interval registered at t=0, a call at t=10m01s whose scheduled task
            // has not run cancels it and renews here. If a renewal is in progress, this call
            // returns what the supplier currently holds.
            if (isRenewalDue()) {
                LOG.debug("Scheduled registration task was cancelled. Registering agent.");
                renew();
            }
        }
        return currentRegistration();
    }

    public void addListener(RegistrationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistrationListener listener) {
        listeners.remove(listener);
    }

    /*
     * Runs the registration and schedules its renewal. Does not allow reentrance.
     * Any failure is captured and stored, so that it is rethrown by {@link #getRegistration()}.
     */
    private void renew() {
        // If a scheduled run and a preempting caller both reach this point, only one passes and
        // the other returns at once.
        if (!inProgress.compareAndSet(false, true)) {
            return;
        }

        try {
            Registration registration = registrar.register(config.serverUrl(),
                                                           config.apiKey(),
                                                           config.capabilities(),
                                                           config.poolId());

            Duration refreshInterval = registration.getRefreshInterval();
            LOG.info("Successfully registered with {} (will be refreshed in {})", config.serverUrl(),
                     DurationFormatter.format(refreshInterval));
            registrationSupplier.set(() -> registration);
            // Each success schedules one follow-up and a failure schedules none. After a failed
            // scheduled run, only getRegistration retries, once the old expiry has passed and the
            // finished future counts as due.
            ScheduledFuture<?> scheduledRenewal = renewalExecutor.schedule(this::renew, refreshInterval.toMillis(), TimeUnit.MILLISECONDS);
            renewal.set(new Renewal(scheduledRenewal, refreshInterval));
            listeners.forEach(listener -> listener.onRegistered(registration.getToken()));
        } catch (Exception e) {
            RuntimeException ex = new RuntimeException("Failed to register with Gradle Enterprise server at " + config.serverUrl(), e);
            // Replaces even a still-valid earlier registration, so getRegistration throws this
            // exception until a later renewal succeeds.
            registrationSupplier.set(() -> {
                throw ex;
            });
            listeners.forEach(listener -> listener.onFailure(ex));
        } finally {
            inProgress.set(false);
        }
    }

    private boolean noRegistrationYet() {
        return renewal.get() == null;
    }

    private Registration currentRegistration() {
        return registrationSupplier.get().get();
    }

    boolean isRenewalDue() {
        // cancel(false) never interrupts a running renewal; a future that is already done or
        // cancelled also counts as due.
        return !inProgress.get() && renewal.get().cancelRenewal();
    }

    @Override
    public void close() {
        // Cancels the pending renewal. A renewal started afterwards cannot schedule on the
        // shut-down executor, and that rejection becomes the stored failure.
        renewalExecutor.shutdownNow();
    }

    private static class Renewal {
        private final ScheduledFuture<?> renewalFuture;
        private final Instant expiresAt;

        private Renewal(ScheduledFuture<?> renewalFuture, Duration registrationValidity) {
            this.renewalFuture = renewalFuture;
            // Measured from just after scheduling, so expiry and the scheduled run fall at about
            // the same moment.
            this.expiresAt = Instant.now().plus(registrationValidity);
        }

        private boolean isExpired() {
            return expiresAt.isBefore(Instant.now());
        }

        private boolean cancelRenewal() {
            return renewalFuture.isDone() || renewalFuture.cancel(false);
        }
    }
}
