package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;

import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.util.Exceptions;

/**
 * Derives feature availability and signing keys from controller events. Each change swaps in a
 * whole new immutable state, so a reader sees either the old state or the new one, never a mix.
 */
@Singleton
public final class ConnectionStatusTracker implements
    ConnectionStatusChangedEvent.ConnectionStatusListener,
    SessionRenewedEvent.SessionRenewedListener,
    FeaturesChangedEvent.FeaturesListener {

    public static final String NOT_CONFIGURED_TEXT =
        "This build cache node has not been configured to connect with a Develocity installation.";
    public static final AcceptResult NOT_CONFIGURED = AcceptResult.rejected(NOT_CONFIGURED_TEXT);
    public static final String NOT_YET_CONNECTED_TEXT =
        "This build cache node has not yet been able to connect with its configured Develocity installation.";
    public static final AcceptResult NOT_YET_CONNECTED = AcceptResult.rejected(NOT_YET_CONNECTED_TEXT);
    public static final String OFFLINE_TEXT =
        "This build cache node has not been able to connect with its configured Develocity installation for too long.";
    public static final AcceptResult OFFLINE = AcceptResult.rejected(OFFLINE_TEXT);
    /**
     * Long offline shares the offline message text.
     */
    public static final String LONG_OFFLINE_TEXT = OFFLINE_TEXT;
    public static final AcceptResult LONG_OFFLINE = AcceptResult.rejected(LONG_OFFLINE_TEXT);

    final Clock clock;
    private ConnectionState state = new ConnectionState();

    /**
     * Copy-on-write: every change returns a new state.
     */
    final class ConnectionState {

        @Nullable
        private final ControllerConnectionStatus connectionStatus;
        private final EnumSet<CacheFeature> features;
        private final Map<JwkVariant, RSAPrivateKey> keys;
        @Nullable
        private final Instant signedInAt;

        /**
         * Initial state: no status, no features, no keys and never signed in, so availability
         * reports NOT_CONFIGURED.
         */
        ConnectionState() {
            this.connectionStatus = null;
            this.features = EnumSet.noneOf(CacheFeature.class);
            this.keys = new EnumMap<>(JwkVariant.class);
            this.signedInAt = null;
        }

        private ConnectionState(@Nullable ControllerConnectionStatus connectionStatus, EnumSet<CacheFeature> buildCacheFeatures, Map<JwkVariant, RSAPrivateKey> keys, @Nullable Instant signedInAt) {
            this.connectionStatus = connectionStatus;
            this.features = buildCacheFeatures;
            this.keys = keys;
            this.signedInAt = signedInAt;
        }

        /**
         * A sign-in replaces the keys and features and stamps the sign-in time. Any other status
         * keeps the last features, keys and time, so the historical answers below still work.
         */
        ConnectionState withStatus(ControllerConnectionStatus connectionStatus) {
            if (connectionStatus instanceof ControllerConnectionStatus.SignedIn) {
                ControllerConnectionStatus.SignedIn signedIn = (ControllerConnectionStatus.SignedIn) connectionStatus;
                SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig config = signedIn.session.config;
                Map<JwkVariant, RSAPrivateKey> keys = keysFrom(config);
                RSAPrivateKey existingKey = this.keys.get(JwkVariant.DV_JWK_2026_3);
                // When the controller sends a partial key set without the newest key, the
                // previously held newest key is carried over instead of being lost.
                if (!signedIn.completeKeySet && existingKey != null && !keys.containsKey(JwkVariant.DV_JWK_2026_3)) {
                    keys.put(JwkVariant.DV_JWK_2026_3, existingKey);
                }
                return new ConnectionState(signedIn, config.buildCacheFeatures, keys, clock.instant());
            }
            return new ConnectionState(connectionStatus, this.features, this.keys, this.signedInAt);
        }

        ConnectionState withFeatures(EnumSet<CacheFeature> features) {
            return new ConnectionState(this.connectionStatus, EnumSet.copyOf(features), this.keys, this.signedInAt);
        }

        /**
         * Renewing before any sign-in changes nothing.
         */
        ConnectionState withRenewedSession() {
            if (this.signedInAt == null) {
                return this;
            }

            return new ConnectionState(this.connectionStatus, this.features, this.keys, clock.instant());
        }

        private static Map<JwkVariant, RSAPrivateKey> keysFrom(SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig config) {
            EnumMap<JwkVariant, RSAPrivateKey> map = new EnumMap<>(JwkVariant.class);
            // Both the main and the fallback keys are required; only the newest variant is
            // optional.
            map.put(JwkVariant.GE_JWK, toRsaKey(config.k.n, config.k.d));
            map.put(JwkVariant.GE_JWK_FALLBACK, toRsaKey(config.fK.n, config.fK.d));
            if (config.k3 != null) {
                map.put(JwkVariant.DV_JWK_2026_3, toRsaKey(config.k3.n, config.k3.d));
            }
            return map;
        }

        private static RSAPrivateKey toRsaKey(byte[] modulus, byte[] exponent) {
            try {
                return RsaKeys.privateKeyFrom(modulus, exponent);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                throw Exceptions.uncheck(e);
            }
        }

        /**
         * After losing the session, the last known features still count for one day after the last
         * sign-in or renewal. Example: signed in at 10:00 then disconnected, the answer becomes
         * EXPIRED from 10:00 the next day.
         */
        CacheAvailability availability(CacheFeature feature) {
            if (this.connectionStatus == null) {
                return CacheAvailability.NOT_CONFIGURED;
            } else if (this.signedInAt == null) {
                return CacheAvailability.NO_SESSION;
            } else if (this.connectionStatus instanceof ControllerConnectionStatus.SignedIn) {
                return this.features.contains(feature) ? CacheAvailability.OK : CacheAvailability.NOT_ENABLED;
            } else if (this.signedInAt.isAfter(clock.instant().minus(1, ChronoUnit.DAYS))) {
                return this.features.contains(feature) ? CacheAvailability.HISTORICALLY_OK : CacheAvailability.HISTORICALLY_NOT_ENABLED;
            } else {
                return CacheAvailability.EXPIRED;
            }
        }

        /**
         * Keys follow the same one-day grace as availability.
         */
        Optional<RSAPrivateKey> privateKey(JwkVariant generation) {
            if (this.connectionStatus == null || this.signedInAt == null) {
                // no key without a connection status and a sign-in time, nor once the last sign-in is older than a day
                return Optional.empty();
            } else if (this.connectionStatus instanceof ControllerConnectionStatus.SignedIn || this.signedInAt.isAfter(clock.instant().minus(1, ChronoUnit.DAYS))) {
                return Optional.ofNullable(this.keys.get(generation));
            }
            return Optional.empty();
        }
    }

    @Inject
    ConnectionStatusTracker(Clock clock) {
        this.clock = clock;
    }

    @Override
    public Operation handle(ConnectionStatusChangedEvent event) {
        // Replaces the whole state reference rather than mutating the current one.
        return Operation.of(() -> this.state = this.state.withStatus(event.status));
    }

    @Override
    public Operation handle(SessionRenewedEvent event) {
        return Operation.of(() -> this.state = this.state.withRenewedSession());
    }

    @Override
    public Operation handle(FeaturesChangedEvent event) {
        return Operation.of(() -> this.state = this.state.withFeatures(event.features));
    }

    /**
     * Reflects the availability of a cache feature as advertised by the configured Gradle Enterprise server.
     */
    public enum CacheAvailability {
        /**
         * The cache node is not configured to connect to a Gradle Enterprise server.
         */
        NOT_CONFIGURED,
        /**
         * The cache node was configured to connect to a Gradle Enterprise server but it has not confirmed a session yet.
         */
        NO_SESSION,
        /**
         * A connection to a Gradle Enterprise server exists but this feature is not enabled.
         */
        NOT_ENABLED,
        /**
         * The connection to a Gradle Enterprise server has not been healthy for more than a day.
         */
        EXPIRED,
        /**
         * A connection to a Gradle Enterprise server turned unhealthy in the last 24h and this feature was not enabled.
         */
        HISTORICALLY_NOT_ENABLED,
        /**
         * A healthy connection to a Gradle Enterprise server exists and this feature is enabled.
         */
        OK,
        /**
         * A connection to a Gradle Enterprise server turned unhealthy in the last 24h and this feature was enabled.
         */
        HISTORICALLY_OK
    }


    /**
     * Get the availability of a {@link CacheFeature}.
     */
    public CacheAvailability availability(CacheFeature feature) {
        return this.state.availability(feature);
    }

    public Optional<RSAPrivateKey> privateKey(JwkVariant generation) {
        return this.state.privateKey(generation);
    }
}
