/*
 * Immutable view of a verified entitlement JWT: the roles it recognises, its expiry instant and
 * the raw token string. fromJwt builds it from a decoded JWT. Callers check capabilities with
 * hasRole and freshness with timeRemaining.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.extension.internal.dep.com.auth0.jwt.interfaces.DecodedJWT;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Enums;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class EntitlementToken {
    private final Set<Role> roles;
    private final Instant expirationTime;
    private final String token;

    /**
     * Role names must match a Role constant exactly, or they are dropped silently:
     * ["MAVEN_BUILD_SCANS","OTHER"] gives {MAVEN_BUILD_SCANS}. When asList returns null, the set
     * is empty.
     */
    static EntitlementToken fromJwt(DecodedJWT jwt) {
        List<String> roleStrings = jwt.getClaim("roles").asList(String.class);
        Set<Role> roles;
        if (roleStrings == null) {
            roles = Collections.emptySet();
        } else {
            roles = roleStrings.stream()
                .map(role -> Enums.getIfPresent(Role.class, role).orNull())
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        }

        // getExpiresAt is used without a null check; parseToken has already required the exp claim
        // before calling this.
        return new EntitlementToken(roles, jwt.getExpiresAt().toInstant(), jwt.getToken());
    }

    public EntitlementToken(Set<Role> roles, Instant expirationTime, String jwt) {
        // The copy keeps the token's roles independent of the caller's set. Guava's ImmutableSet
        // rejects null elements.
        this.roles = ImmutableSet.copyOf(roles);
        this.expirationTime = expirationTime;
        this.token = jwt;
    }

    public boolean hasRole(Role role) {
        return roles.contains(role);
    }

    public Duration timeRemaining() {
        // Turns negative once the expiry has passed. CachedEntitlementsClient compares this
        // against 23 hours.
        return Duration.between(Instant.now(), expirationTime);
    }

    public String getToken() {
        return token;
    }
}
