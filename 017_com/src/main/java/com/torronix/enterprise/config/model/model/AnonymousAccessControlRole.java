/*
 * Pairs each constant with one value of `no` and offers a reverse lookup from such a value back to
 * its constant, returning an empty Optional when none matches.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.torronix.enterprise.edgenode.no;
import com.torronix.obfuscation.Keep;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

@Keep
public enum AnonymousAccessControlRole {
    BUILD_SCAN_VIEW(no.SCANS_VIEWING),
    BUILD_SCAN_PUBLISH(no.SCANS_PUBLISHING),
    CACHE_ADMINISTRATION(no.CACHE_ADMINISTRATION),
    DATA_EXPORT(no.DATA_EXPORT),
    CACHE_READ(no.CACHE_READ),
    CACHE_WRITE(no.CACHE_WRITE),
    ;

    /**
     * Immutable set of the two scan constants, so callers that want more anonymous roles must
     * build their own set.
     */
    public static final Set<AnonymousAccessControlRole> DEFAULTS = ImmutableSet.copyOf(EnumSet.of(BUILD_SCAN_VIEW, BUILD_SCAN_PUBLISH));

    public final no legacyRole;
    AnonymousAccessControlRole(no legacyRole) {
        this.legacyRole = legacyRole;
    }

    /**
     * Guava's uniqueIndex throws if two constants share a legacyRole, so every constant must keep
     * a distinct value or class loading fails.
     */
    private static final Map<no, AnonymousAccessControlRole> BY_ROLE = Maps.uniqueIndex(Arrays.asList(values()), it -> it.legacyRole);
    public static Optional<AnonymousAccessControlRole> forRole(no role) {
        return Optional.ofNullable(BY_ROLE.get(role));
    }

}
