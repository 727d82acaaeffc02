/*
 * Decides when the Test Distribution broker on this Edge may start, and runs the callbacks that
 * wait for that moment. Each ConfigChangedEvent re-reads the Edge config and walks the checks in
 * shouldStart in a fixed order. The first check that fails logs its reason once and stops; when
 * all pass, the signing key is stored and startBroker sets the active flag. Work registered
 * through onActivation is queued before activation and runs at once afterwards. The queue, the
 * flags and the cached location are guarded by lock, while active is volatile so that isActive
 * reads it without locking.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Feature;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

/**
 * Starts the Test Distribution broker once its prerequisites are met,
 * and runs the actions queued until then.
 * Each reason for waiting is logged once.
 */
@Singleton
public class ActivationService implements ActivationGate, ConfigChangedEvent.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(ActivationService.class);
    private final EdgeNodeConfigHolder edgeConfigHolder;
    private final LicenseEntitlementService appliedFeatures;
    private final TestDistributionConfig configuration;
    private final SigningKeyHolder signingKeySource;
    /**
     * True when peering is on but no advertised address is set; shouldStart then keeps refusing to
     * start, since nothing here changes this value.
     */
    private final boolean singleNode;
    private final boolean builtInEdge;
    private final Object lock = new Object();
    @Nullable
    private TestDistributionBrokerLocation dnsFile;
    /**
     * Never cleared, so a reason that goes away and later comes back is not logged a second time.
     */
    private final Set<String> reportedMessages = new HashSet<>();
    private boolean locationDisabledLogged;
    /**
     * Set once all checks pass; from then on shouldStart only tracks the location and never
     * returns true again.
     */
    private boolean activationStarted;
    private final List<Runnable> pendingActions = new ArrayList<>();
    private volatile boolean active;

    @Inject
    public ActivationService(EdgeNodeConfigHolder edgeConfigHolder,
                             LicenseEntitlementService appliedFeatures,
                             TestDistributionConfig configuration,
                             SigningKeyHolder signingKeySource,
                             EdgeNodeSettings appContext,
                             DevelocityDetector builtInEdge) {
        this.edgeConfigHolder = edgeConfigHolder;
        this.appliedFeatures = appliedFeatures;
        this.configuration = configuration;
        this.signingKeySource = signingKeySource;
        this.singleNode = appContext.isUsePeering() && appContext.getAdvertisedAddress().isEmpty();
        this.builtInEdge = builtInEdge.isDevelocity();
    }

    public Optional<TestDistributionBrokerLocation> getBroker() {
        synchronized (lock) {
            // Only the first non-null location is kept; once it is cached, later config changes do
            // not replace it.
            if (dnsFile == null) {
                dnsFile = Optional.ofNullable(edgeConfigHolder.getConfig())
                        .flatMap(EdgeNodeConfig3::getDnsSettings)
                        .orElse(null);
            }
            return Optional.ofNullable(dnsFile);
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void onActivation(Runnable action) {
        // Held under the lock, so no action queued here is ever missed by the activation.
        synchronized (lock) {
            if (!active) {
                pendingActions.add(action);
                return;
            }
        }
        // Already active: the action runs here on the caller's thread, outside the lock, so any
        // exception reaches the caller, unlike queued actions, which each run in their own
        // operation.
        action.run();
    }

    @Override
    public Operation onEvent(ConfigChangedEvent event) {
        // A null config gives four empty values, which can never get past the project access
        // check.
        var config = Optional.ofNullable(edgeConfigHolder.getConfig());
        if (shouldStart(
                config.flatMap(EdgeNodeConfig3::getSecureOverride),
                config.flatMap(EdgeNodeConfig3::getTlsSettings),
                config.flatMap(EdgeNodeConfig3::getEdgeSettings),
                config.flatMap(EdgeNodeConfig3::getDevelocityUrl))) {
            // Runs outside the lock; activationStarted is already true, so a concurrent event
            // cannot start the broker a second time.
            startBroker();
        }
        return Operation.noop();
    }

    private boolean shouldStart(
            Optional<Boolean> reportedLocationEnabled,
            Optional<ProjectAccessSettings> reportedProjectAccess,
            Optional<SigningKey> reportedSigningKey,
            Optional<URI> reportedPublicAddress
    ) {
        synchronized (lock) {
            // After activation an unreported location counts as enabled on the built-in Edge and
            // as disabled elsewhere.
            if (activationStarted) {
                recordLocation(reportedLocationEnabled.orElse(builtInEdge));
                return false;
            }
            // Without a location, or with one that is not remote for this kind of Edge, there is
            // nothing to start, and nothing is logged.
            if (getBroker().filter(location -> location.isRemote(builtInEdge)).isEmpty()) {
                return false;
            }
            if (!appliedFeatures.hasFeature(Feature.TEST_DISTRIBUTION)) {
                return logOnce(LOG::warn,
                        "Test Distribution broker waits for the license to grant Test Distribution " +
                        "before it starts");
            }
            // Example: on any other Edge an empty value waits here; on the built-in Edge it passes
            // and counts as enabled at the next check.
            if (reportedLocationEnabled.isEmpty() && !builtInEdge) {
                return logOnce(LOG::info,
                        "Test Distribution broker waits for Develocity to say whether Test Distribution " +
                        "runs at this Edge's location before it starts. " +
                        "A Develocity that does not say runs it only at the built-in Edge.");
            }
            // Only an explicit false waits here, because an empty value reaches this line only on
            // the built-in Edge.
            if (!reportedLocationEnabled.orElse(true)) {
                return logOnce(LOG::info,
                        "Test Distribution broker waits for Develocity to run Test Distribution " +
                        "at this Edge's location before it starts. " +
                        "It does once an agent pool is assigned to the location.");
            }
            if (reportedProjectAccess.isEmpty()) {
                return logOnce(LOG::warn,
                        "Test Distribution broker waits for Develocity to send its project access settings " +
                        "before it starts");
            }
            if (reportedSigningKey.isEmpty()) {
                return logOnce(LOG::warn,
                        "Test Distribution broker waits for Develocity to send its signing key " +
                        "before it starts");
            }
            // A public address from either Develocity or the configuration is enough.
            if (reportedPublicAddress.isEmpty() && !configuration.hasPublicAddress()) {
                return logOnce(LOG::error,
                        "Test Distribution broker cannot start on this Edge: " +
                        "Develocity does not send its public address, which issues the agents' tokens, " +
                        "and it is not configured. " +
                        "Upgrade Develocity, or set GEBCN_TEST_DISTRIBUTION__CONTROLLER__PUBLIC_ADDRESS " +
                        "and restart the Edge.");
            }
            if (singleNode) {
                return logOnce(LOG::error,
                        "Test Distribution broker cannot start on this Edge node: " +
                        "it peers with other nodes of its Edge but has no advertised address, " +
                        "so they cannot reach it. " +
                        "Set EDGE_ADVERTISED_ADDRESS to the address other Edge nodes reach this node at, " +
                        "and restart the Edge.");
            }
            // Set before true is returned, so activation happens once; get() cannot fail because
            // the signing key check above passed.
            activationStarted = true;
            signingKeySource.store(reportedSigningKey.get());
            return true;
        }
    }

    /**
     * Set.add returns false for a message already seen; the constant false result lets each check
     * return this call directly.
     */
    private boolean logOnce(Consumer<String> log, String message) {
        if (reportedMessages.add(message)) {
            log.accept(message);
        }
        return false;
    }

    /**
     * Example: reports of false, false, true, false log the warning only on the first and the
     * fourth report.
     */
    private void recordLocation(boolean enabled) {
        if (enabled) {
            locationDisabledLogged = false;
        } else if (!locationDisabledLogged) {
            locationDisabledLogged = true;
            LOG.warn("Develocity reports that Test Distribution no longer runs at this Edge's " +
                    "location, for example because no agent pool is assigned to it any more. " +
                    "The broker keeps running until the Edge restarts.");
        }
    }

    private void startBroker() {
        LOG.info("Starting the Test Distribution broker on this Edge");
        List<Runnable> actions;
        synchronized (lock) {
            // Because this runs under the same lock as onActivation, each action is either copied
            // here or later sees active as true, never neither.
            active = true;
            actions = List.copyOf(pendingActions);
            pendingActions.clear();
        }
        LOG.info("Test Distribution broker started");
        // Queued actions run after the lock is released, each started by runOnActivation.
        actions.forEach(this::runOnActivation);
    }

    private void runOnActivation(Runnable action) {
        // Errors raised by the action go to the onError handler, which logs them with the
        // activation message.
        OperationStarter.create(getClass(), "Test Distribution broker activation")
                .onError(e -> LOG.error("Test Distribution broker failed to complete its activation", e))
                .start(execution -> action.run());
    }
}
