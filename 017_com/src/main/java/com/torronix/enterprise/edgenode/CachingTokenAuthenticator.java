/*
 * Resolves access tokens into an AccessPermission by asking the controller, and caches each answer
 * for as long as the controller says it is valid. A lookup hashes the token and origin into a
 * cache key. On a miss, the controller request runs through a circuit breaker and a retry policy,
 * and the reply becomes a CacheEntry that holds an expiry in nanoseconds and the mapped
 * permission. Empty replies and errors become an entry with zero expiry and the default
 * permission. The breaker records when it last opened, and the health check reports that time when
 * it falls inside the configured window.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Expiry;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.auth.BuildCacheNodeAuthConfig;
import com.nike.fastbreak.CircuitBreaker;
import com.nike.fastbreak.CircuitBreakerImpl;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.stream.Collectors;

import org.checkerframework.checker.index.qual.NonNegative;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;
import ratpack.health.HealthCheck;

@Singleton
public class CachingTokenAuthenticator implements HealthCheckProvider, TokenAuthenticator {
    private static final Logger logger = LoggerFactory.getLogger(CachingTokenAuthenticator.class);

    /**
     * A fingerprint hash gives the same value on every run. It is used only to build in-memory
     * cache keys, so the raw token is not held as a key.
     */
    private static final HashFunction hashFunction = Hashing.farmHashFingerprint64();

    private final BuildCacheNodeAuthConfig config;
    private final ControllerClient client;
    private final BaseCache<HashCode, CacheEntry> tokenCache;

    private final Clock clock;
    private final CircuitBreaker<Optional<AuthenticateAccessKey.AccessResult>> circuitBreaker;
    /**
     * Time the breaker last opened. The breaker's notification executor writes it and the health
     * check reads it, hence volatile.
     */
    private volatile Optional<Instant> lastTrip = Optional.empty();
    private final RetrySupport retryService;

    @Inject
    CachingTokenAuthenticator(BuildCacheNodeAuthConfig config, ControllerClient client, CacheFactory cacheFactory, ExecController execController, Clock clock, RetrySupport retryService) {
        this.config = config;
        this.client = client;
        this.clock = clock;
        tokenCache = BaseCache.create(
            cacheFactory,
            builder -> builder
                .name("accessKey")
                .owner(this.getClass())
                .expiry(new Expiry<HashCode, CacheEntry>() {
                    // Caffeine durations are in nanoseconds, so a new entry lives exactly the
                    // expiryNanos computed from the controller reply, and zero expires it at once.
                    @Override
                    public long expireAfterCreate(@NonNull HashCode key, CacheEntry value, long currentTime) {
                        return value.expiry();
                    }

                    // Updates and reads keep the remaining time, so access never extends an entry
                    // beyond the controller's expiry.
                    @Override
                    public long expireAfterUpdate(@NonNull HashCode key, CacheEntry value, long currentTime, @NonNegative long currentDuration) {
                        return currentDuration;
                    }

                    @Override
                    public long expireAfterRead(@NonNull HashCode key, CacheEntry value, long currentTime, @NonNegative long currentDuration) {
                        return currentDuration;
                    }
                })
                .build()
        );
        this.retryService = retryService;
        ScheduledExecutorService executor = execController.getExecutor();
        // The failure count, reset timeout and call timeout all come from the token config.
        circuitBreaker = CircuitBreakerImpl.<Optional<AuthenticateAccessKey.AccessResult>>newBuilder()
            .withId("build-cache-node-token-authenticator-circuit-breaker")
            .withScheduler(executor)
            .withStateChangeNotificationExecutor(executor)
            .withMaxConsecutiveFailuresAllowed(config.getToken().maxConsecutiveFailuresAllowed())
            .withResetTimeout(config.getToken().resetTimeout())
            .withCallTimeout(config.getToken().callTimeout())
            .build();
        circuitBreaker.onOpen(() -> lastTrip = Optional.of(clock.instant()));
    }

    @Override
    public Promise<AccessPermission> authenticateToken(String token, Optional<String> originAddress) {
        // The length prefix and presence flag keep different inputs apart. Token "ab" with origin
        // "c" hashes int 2, "ab", true, "c", while token "abc" with no origin hashes int 3, "abc",
        // false, "", so their hash inputs differ. The same token from two origins is cached
        // separately.
        HashCode hashCode = hashFunction.newHasher()
            .putInt(token.length())
            .putUnencodedChars(token)
            .putBoolean(originAddress.isPresent())
            .putUnencodedChars(originAddress.orElse(""))
            .hash();

        // The breaker wraps a single controller call and the retry policy wraps the breaker, so
        // every retry attempt passes through the breaker.
        return tokenCache.getOrLoadValue(hashCode, key -> Promise.flatten(() -> Promise.toPromise(
                circuitBreaker.executeAsyncCall(
                        () -> client.tryRequest(
                                Endpoints.AUTHENTICATE_ACCESS_KEY,
                                toRequest(token, originAddress)
                        ).toCompletableFuture()
                )))
            .apply(retryService.retry(config.getToken().retryPolicy(), settings -> settings.logAttempts(logger, Level.WARN, "authenticate token", false)))
            .apply(OptionalPromises.mapOr((Factory<CacheEntry>) () -> CacheEntry.empty, r -> new CacheEntry(nanosUntilExpiry(r), mapResponse(r))))
            .mapError(error -> {
                logger.warn("Error trying to authenticate access token", error);
                return CacheEntry.empty;
            })).map(entry -> entry.permission);
    }

    private static AccessPermission mapResponse(AuthenticateAccessKey.AccessResult response) {
        return response.host().map(CachingTokenAuthenticator::toAccessPermission).orElse(AccessPermission.DEFAULT);
    }

    /**
     * A missing expiry gives 0, which is not cached. An expiry 30 seconds after now gives
     * 30_000_000_000 nanos.
     */
    private long nanosUntilExpiry(AuthenticateAccessKey.AccessResult response) {
        return response.port()
            .map(expiry -> Duration.between(clock.instant(), expiry).toNanos())
            .orElse(0L);
    }

    /**
     * Builds the permission from the response fields in the same shape that the controller's
     * set-permission request is converted into.
     */
    private static AccessPermission toAccessPermission(AuthenticateAccessKey.Response user) {
        ImmutableAccessPermission.ImmutableAccessPermissionBuilder builder =
            BuildableValue.newBuilder(AccessPermission.class);
        return builder
            .setAllDataPermissions(toPermissionSet(user.allDataPermissions()))
            .setAnonymousDataPermissions(toPermissionSet(user.writePermissions()))
            .setCanAcceptAnonymousProjectData(user.active())
            .setPermissionsByProject(user.permissionsByNode().entrySet().stream()
                .collect(ImmutableMap.toImmutableMap(
                    entry -> toPermission(entry.getKey()),
                    entry -> toPermissionSet(entry.getValue())
                ))
            )
            .setOverrideProject(user.self().map(CachingTokenAuthenticator::toPermission))
            .build();
    }

    private static Set<CacheAccessMode> toPermissionSet(Set<AuthenticateAccessKey.Response.AccessLevel> permissions) {
        return permissions.stream().map(CachingTokenAuthenticator::toCacheAccessMode).collect(Collectors.toUnmodifiableSet());
    }

    private static CacheAccessMode toCacheAccessMode(AuthenticateAccessKey.Response.AccessLevel permission) {
        return switch (permission) {
            case READ -> CacheAccessMode.READ;
            case READ_WRITE -> CacheAccessMode.READ_WRITE;
            case READ_WRITE_BAZEL_CAS -> CacheAccessMode.READ_WRITE_BAZEL_CAS;
        };
    }

    private static ProjectIdentifier toPermission(AuthenticateAccessKey.Node project) {
        return ProjectIdentifier.of(project.host(), project.port());
    }

    /**
     * The token is sent as its UTF-8 bytes together with the optional origin address.
     */
    private static ImmutableAuthenticateAccessKey.AccessKeyRequest toRequest(String token, Optional<String> originAddress) {
        ImmutableAuthenticateAccessKey.AccessKeyRequest.RequestBuilder builder = BuildableValue.newBuilder(AuthenticateAccessKey.Request.class);

        return builder
            .setAccessKey(token.getBytes(StandardCharsets.UTF_8))
            .setOriginAddress(originAddress)
            .build();
    }

    /**
     * expiryNanos is a duration counted from creation, not an absolute time.
     */
    record CacheEntry(long expiryNanos, AccessPermission permission) {
        /**
         * Shared fallback with the default permission and a zero lifetime.
         */
        static final CacheEntry empty = new CacheEntry(0L, AccessPermission.DEFAULT);

        public long expiry() {
            return expiryNanos;
        }

        public AccessPermission accessPermission() {
            return permission;
        }
    }

    /**
     * Both branches report healthy. A trip only changes the message, and it is shown when it
     * happened within tripReportWindow of now.
     */
    private Promise<HealthCheck.Result> healthCheck() {
        return Promise.sync(() -> lastTrip
            .filter(instant -> instant.isAfter(clock.instant().minus(config.getToken().tripReportWindow())))
            .map(instant -> HealthCheck.Result.healthy("Circuit breaker most recently tripped at %s", instant.toString()))
            .orElseGet(() -> HealthCheck.Result.healthy("Circuit breaker has not tripped recently")));
    }

    @Override
    public Collection<HealthCheck> healthChecks() {
        return ImmutableList.of(HealthCheck.of("AuthenticationCircuitBreaker", registry -> healthCheck()));
    }
}
