/*
 * Checks username and password credentials by a password grant at the OIDC token service and
 * caches successful results in memory. The cache key is a slow, salted hash of
 * "username:password", built in a char array that is wiped afterwards, and the salt is made once
 * per instance. authenticate checks the cache first and calls the token service only on a miss.
 * Each entry lives until the expiresAt of its AuthenticationResult, and reads or updates never
 * extend that time.
 */
package com.torronix.enterprise.auth.request;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Expiry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.key.AuthenticationResult;
import com.torronix.enterprise.auth.oidc.OidcTokenService;
import com.torronix.enterprise.buildcachenode.CacheRegistry;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.PrincipalProvider;
import com.torronix.enterprise.buildcachenode.SecretWiper;
import com.torronix.enterprise.buildcachenode.TokenPair;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;
import com.torronix.security.secretkey.SecretKeyHashedSecret;
import com.torronix.security.secretkey.SecretKeyHasher;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.checkerframework.checker.index.qual.NonNegative;
import org.checkerframework.checker.nullness.qual.NonNull;

import ratpack.exec.Promise;

@Singleton
final class UsernamePasswordAuthenticator {

    private final OidcTokenService accessTokenClient;
    private final PrincipalProvider principalFactory;
    private final Clock clock;
    private final UsernamePasswordAuthConfig config;
    private final Cache<SecretKeyHashedSecret, AuthenticationResult> cache;
    /**
     * The salt lives only as long as this singleton, so a new instance cannot match keys hashed by
     * an earlier one.
     */
    private final byte[] salt = SecretKeyHasher.newSalt();

    @Inject
    public UsernamePasswordAuthenticator(
        OidcTokenService accessTokenClient,
        PrincipalProvider principalFactory,
        CacheRegistry cacheFactory,
        Clock clock,
        UsernamePasswordAuthConfig config
    ) {
        this.accessTokenClient = accessTokenClient;
        this.principalFactory = principalFactory;
        this.clock = clock;
        this.config = config;
        // The cache is built through CacheRegistry with a per-entry expiry, at most 1000 entries,
        // and a name and location for the registry.
        this.cache = cacheFactory.newCache(spec ->
            spec.setExpiry(
                new Expiry<SecretKeyHashedSecret, AuthenticationResult>() {

                    @Override
                    public long expireAfterCreate(@Nonnull SecretKeyHashedSecret key, @Nonnull AuthenticationResult value, long currentTime) {
                        return untilExpiry(key, value, currentTime);
                    }

                    @Override
                    public long expireAfterUpdate(@NonNull SecretKeyHashedSecret key, @NonNull AuthenticationResult value, long currentTime, @NonNegative long currentDuration) {
                        return retainOnUpdate(key, value, currentTime, currentDuration);
                    }

                    @Override
                    public long expireAfterRead(@NonNull SecretKeyHashedSecret key, @NonNull AuthenticationResult value, long currentTime, @NonNegative long currentDuration) {
                        return retainOnRead(key, value, currentTime, currentDuration);
                    }

                    public long untilExpiry(@Nonnull SecretKeyHashedSecret key, @Nonnull AuthenticationResult value, long currentTime) {
                        // Measured with the injected clock instead of currentTime: a result
                        // expiring 5 minutes from now lives 300,000,000,000 ns, and one whose
                        // expiresAt has already passed gets a duration of zero or less.
                        return Duration.between(clock.instant(), value.expiresAt()).toNanos();
                    }

                    public long retainOnUpdate(
                        @NonNull SecretKeyHashedSecret key, @NonNull AuthenticationResult value, long currentTime, @NonNegative long currentDuration
                    ) {
                        // Returning the remaining duration unchanged means that a write never
                        // resets the entry's lifetime.
                        return currentDuration;
                    }

                    public long retainOnRead(
                        @NonNull SecretKeyHashedSecret key, @NonNull AuthenticationResult value, long currentTime, @NonNegative long currentDuration
                    ) {
                        // Reads also keep the remaining time, so a result used often still ends at
                        // its own expiresAt.
                        return currentDuration;
                    }

                }
            )
                .setMaximumSize(1000L)
                .setName("cache")
                .setLocation(UsernamePasswordAuthenticator.class)
        );
    }

    public Promise<AuthenticationResult> authenticate(PasswordCredentials credentials) {
        // Hashing comes before the lookup because entries are keyed only by the hash, never by the
        // plain password.
        SecretKeyHashedSecret key = hashCredentials(credentials);
        AuthenticationResult cached = cache.getIfPresent(key);
        if (cached == null) {
            return authenticateRemotely(credentials, key);
        } else {
            // A hit skips the token service entirely and returns the stored result as is.
            return Promise.value(cached);
        }
    }

    /**
     * Exchanges the credentials for an access token; successful results are cached under the hashed credentials.
     */
    private Promise<AuthenticationResult> authenticateRemotely(PasswordCredentials credentials, SecretKeyHashedSecret hashed) {
        // The function given to flatMapIfPresent handles the tokens the grant returns;
        // valueIfAbsent supplies an INVALID failure when there are none.
        return accessTokenClient.passwordGrant(credentials.getUsername(), credentials.getPassword())
            .apply(FactoryUtils.flatMapIfPresent((TokenPair tokens) -> {
                    Date expiresAt = tokens.accessToken
                        .getDecoded()
                        .getExpiresAt();
                    Instant expiresAtInstant;
                    if (expiresAt == null) {
                        // A token with no expiry claim counts as expiring now, so its cache entry
                        // gets a duration of zero or less.
                        expiresAtInstant = clock.instant();
                    } else {
                        expiresAtInstant = expiresAt.toInstant();
                        // Only a time strictly after expiry is rejected; a token expiring at this
                        // very instant still goes on to principal resolution.
                        if (clock.instant().isAfter(expiresAtInstant)) {
                            // This EXPIRED failure, like the INVALID one below, is returned
                            // without being put into the cache, so the same credentials reach the
                            // token service again on the next call.
                            return Promise.value(
                                AuthenticationResult.failure(
                                    AuthenticationResult.CredentialKind.USERNAME_PASSWORD,
                                    AuthenticationResult.FailureResult.FailureReason.EXPIRED,
                                    clock.instant().plus(config.failureCacheTtl())
                                )
                            );
                        }
                    }
                    // The principal is resolved from the access token, and the result's expiresAt
                    // is the token's own expiry, which also sets how long the cache entry lives.
                    return principalFactory.resolve(tokens.accessToken)
                        .<AuthenticationResult>map(principal ->
                            AuthenticationResult.success(
                                AuthenticationResult.CredentialKind.USERNAME_PASSWORD,
                                principal,
                                Optional.empty(),
                                expiresAtInstant,
                                clock.instant().plus(config.successCacheTtl())
                            )
                        )
                        .next((AuthenticationResult query) -> cache.put(hashed, query));
                }
            )).apply(FactoryUtils.valueIfAbsent(() ->
                AuthenticationResult.failure(
                    AuthenticationResult.CredentialKind.USERNAME_PASSWORD,
                    AuthenticationResult.FailureResult.FailureReason.INVALID,
                    clock.instant().plus(config.failureCacheTtl())
                ))
            );
    }

    private SecretKeyHashedSecret hashCredentials(PasswordCredentials passwordCredentials) {
        // The joined char array is handed to SecretWiper.wipe once hashed, and never kept or
        // returned.
        char[] username = joinCredentials(passwordCredentials);
        SecretKeyHashedSecret hashed = SecretKeyHasher.hashWithSalt(
            SecretKeyHasher.HashStrategy.STRONG_AND_SLOW,
            username,
            salt
        );
        SecretWiper.wipe(username);
        return hashed;
    }

    private static char[] joinCredentials(PasswordCredentials passwordCredentials) {
        // The array holds username, a colon and password: username "ab" and password "xyz" give 6
        // chars, with ':' at index 2 and the password at indexes 3 to 5.
        char[] username = new char[passwordCredentials.getUsername().length() + 1 + passwordCredentials.getPassword().length()];
        passwordCredentials.getUsername().getChars(0, passwordCredentials.getUsername().length(), username, 0);
        username[passwordCredentials.getUsername().length()] = ':';
        passwordCredentials.getPassword().getChars(0, passwordCredentials.getPassword().length(), username, passwordCredentials.getUsername().length() + 1);
        return username;
    }

}
