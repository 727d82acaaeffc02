/*
 * Tracks the node's link to its controller and answers, from that, whether a cache feature may be
 * used and which RSA private keys are currently valid. Controller events replace an immutable
 * ConnectionState snapshot. A sign-in stores the session's feature set, both keys and the sign-in
 * time; a later status that is not signed in keeps those values; a recovered connection restamps
 * the time. Queries read the current snapshot and allow a one-day grace period after the last
 * sign-in or refresh while the controller is not signed in.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ConnectionRecoveredEvent;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.buildcache.common.node.controller.client.ControllerStatusChangedEvent;
import com.torronix.enterprise.edgenode.AcceptResult;
import com.torronix.enterprise.edgenode.CacheFeature;
import com.torronix.enterprise.edgenode.RsaKeys;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig;

import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.EnumSet;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.util.Exceptions;

@Singleton
public final class ControllerConnectionTracker implements ControllerStatusChangedEvent.StatusChangedListener, ConnectionRecoveredEvent.ConnectionRecoveredListener {
    public static final String NOT_CONFIGURED_MESSAGE = "This build cache node has not been configured to connect with a Develocity installation.";
    public static final AcceptResult NOT_CONFIGURED_MESSAGE_TEXT = AcceptResult.rejected(NOT_CONFIGURED_MESSAGE);
    public static final String NOT_YET_CONNECTED_MESSAGE = "This build cache node has not yet been able to connect with its configured Develocity installation.";
    public static final AcceptResult NOT_YET_CONNECTED_MESSAGE_TEXT = AcceptResult.rejected(NOT_YET_CONNECTED_MESSAGE);
    public static final String NOT_CONNECTED_TOO_LONG_MESSAGE = "This build cache node has not been able to connect with its configured Develocity installation for too long.";
    public static final AcceptResult NOT_CONNECTED_TOO_LONG_MESSAGE_TEXT = AcceptResult.rejected(NOT_CONNECTED_TOO_LONG_MESSAGE);
    public static final String NOT_CONNECTED_TOO_LONG_MESSAGE_COPY = "This build cache node has not been able to connect with its configured Develocity installation for too long.";
    public static final AcceptResult NOT_CONNECTED_TOO_LONG_MESSAGE_COPY_TEXT = AcceptResult.rejected(NOT_CONNECTED_TOO_LONG_MESSAGE_COPY);

    private final Clock clock;
    /**
     * Volatile so readers on other threads see each newly published snapshot; snapshots have only
     * final fields and are replaced whole, never edited.
     */
    private volatile ConnectionState state = new ConnectionState();

    @Inject
    ControllerConnectionTracker(Clock clock) {
        this.clock = clock;
    }

    @Override
    public Operation onStatusChanged(ControllerStatusChangedEvent event) {
        // State changes only when the returned Operation runs; creating the Operation alone leaves
        // the snapshot untouched.
        return Operation.of(() -> state = state.withConnectionStatus(event.status));
    }

    @Override
    public Operation onConnectionRecovered(ConnectionRecoveredEvent event) {
        // Restamping the sign-in time restarts the one-day grace period; it has no effect before a
        // first sign-in.
        return Operation.of(() -> state = state.refreshSession());
    }

    /**
     * Results of featureStatus; the HISTORICALLY_ values mean the answer comes from the last
     * session while the controller is currently not signed in.
     */
    public enum ConfigurationStatus {
        NOT_CONFIGURED,
        NO_SESSION,
        NOT_ENABLED,
        EXPIRED,
        HISTORICALLY_NOT_ENABLED,
        OK,
        HISTORICALLY_OK
    }

    public ConfigurationStatus featureStatus(CacheToolTypeExtended feature) {
        return state.featureStatus(feature);
    }

    /**
     * Primary key from the last session; it is empty when there has been no status or sign-in, or
     * when a non-signed-in status has lasted past the one-day grace period.
     */
    public Optional<RSAPrivateKey> privateKey() {
        return state.keyForRole(false);
    }

    /**
     * Same rules as privateKey, but it returns the session's fallback key.
     */
    public Optional<RSAPrivateKey> fallbackPrivateKey() {
        return state.keyForRole(true);
    }

    private final class ConnectionState {

        @Nullable private final ControllerConnectionStatus connectionStatus;
        private final EnumSet<CacheFeature> features;
        @Nullable private final RSAPrivateKey key;
        @Nullable private final RSAPrivateKey fallbackKey;
        @Nullable private final Instant signedInAt;

        private ConnectionState() {
            this.connectionStatus = null;
            this.features = EnumSet.noneOf(CacheFeature.class);
            this.key = null;
            this.fallbackKey = null;
            this.signedInAt = null;
        }

        private ConnectionState(
            @Nullable ControllerConnectionStatus connectionStatus,
            EnumSet<CacheFeature> buildCacheFeatures,
            @Nullable RSAPrivateKey key,
            @Nullable RSAPrivateKey fallbackKey,
            @Nullable Instant signedInAt
        ) {
            this.connectionStatus = connectionStatus;
            this.features = buildCacheFeatures;
            this.key = key;
            this.fallbackKey = fallbackKey;
            this.signedInAt = signedInAt;
        }

        /**
         * A SignedIn status rebuilds both keys from the session config and records the current
         * time. Any other status keeps the previous features, keys and time so the grace checks
         * can still use them. A key that fails to decode throws unchecked, and the snapshot is
         * then not replaced.
         */
        private ConnectionState withConnectionStatus(ControllerConnectionStatus connectionStatus) {
            if (connectionStatus instanceof ControllerConnectionStatus.SignedIn) {
                ControllerConnectionStatus.SignedIn in = (ControllerConnectionStatus.SignedIn) connectionStatus;
                SignInV9SessionConfig config = in.session.config;
                RSAPrivateKey key = toRsaPrivateKey(config.k.n, config.k.d);
                RSAPrivateKey fallbackKey = toRsaPrivateKey(config.fK.n, config.fK.d);
                return new ConnectionState(connectionStatus, config.buildCacheFeatures, key, fallbackKey, clock.instant());
            }
            return new ConnectionState(connectionStatus, features, key, fallbackKey, signedInAt);
        }

        private ConnectionState refreshSession() {
            if (signedInAt == null) {
                // if we were never signed in before, then refreshing the session doesn't have any influence
                return this;
            }
            return new ConnectionState(connectionStatus, features, key, fallbackKey, clock.instant());
        }

        /**
         * Turns key-spec failures into unchecked exceptions so the call can run inside the
         * Operation lambdas.
         */
        private static RSAPrivateKey toRsaPrivateKey(byte[] modulus, byte[] exponent) {
            try {
                return RsaKeys.privateKeyFrom(modulus, exponent);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                throw Exceptions.uncheck(e);
            }
        }

        /**
         * The checks run in order: no status yet, no sign-in yet, currently signed in, then within
         * a day of signedInAt. Example: after a sign-in the status changes to a non-SignedIn
         * value; 10 hours after signedInAt the result is HISTORICALLY_OK or
         * HISTORICALLY_NOT_ENABLED, and after 25 hours it is EXPIRED.
         */
        ConfigurationStatus featureStatus(CacheToolTypeExtended feature) {
            if (connectionStatus == null) {
                return ConfigurationStatus.NOT_CONFIGURED;
            }
            if (signedInAt == null) {
                return ConfigurationStatus.NO_SESSION;
            }
            if (connectionStatus instanceof ControllerConnectionStatus.SignedIn) {
                // The feature is mapped by constant name; a feature with no CacheFeature of the
                // same name makes valueOf throw IllegalArgumentException.
                return features.contains(CacheFeature.valueOf(feature.name()))
                    ? ConfigurationStatus.OK
                    : ConfigurationStatus.NOT_ENABLED;
            }

            // try again because the connection might have failed temporarily (max allowed gap is one day)
            if (signedInAt.isAfter(clock.instant().minus(1L, ChronoUnit.DAYS))) {
                return features.contains(CacheFeature.valueOf(feature.name()))
                    ? ConfigurationStatus.HISTORICALLY_OK
                    : ConfigurationStatus.HISTORICALLY_NOT_ENABLED;
            }

            return ConfigurationStatus.EXPIRED;
        }

        /**
         * Applies the same grace rule as featureStatus, so a non-SignedIn status more than one day
         * after signedInAt gives empty. A null key in the snapshot also gives empty.
         */
        private Optional<RSAPrivateKey> keyForRole(boolean isFallback) {
            if (connectionStatus == null || signedInAt == null) {
                // not configured or not yet connected - fail fast
                return Optional.empty();
            }
            // try again because the connection might have failed temporarily (max allowed gap is one day)
            if (!(connectionStatus instanceof ControllerConnectionStatus.SignedIn) &&
                !signedInAt.isAfter(clock.instant().minus(1L, ChronoUnit.DAYS))) {
                return Optional.empty();
            }
            return isFallback ? Optional.ofNullable(fallbackKey) : Optional.ofNullable(key);
        }
    }
}
