/*
 * Describes a signed license file as an Immutables value: its identity, holder, issue and expiry
 * instants, named entitlements, optional seat count and warning period, and signing key. Two
 * @Value.Check hooks run whenever an instance is built: one rejects duplicate entitlement names,
 * and the other rebuilds the value with its timestamps cut to whole seconds. Default methods
 * derive views from these attributes: which entitlements are active and whether the license has
 * expired at a given instant, a log line and a short summary. withKey copies the details under
 * another signing key.
 */
package com.torronix.enterprise.license.model;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.enterprise.license.key.KeyId;
import com.torronix.obfuscation.Keep;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Keep
@ApiDto
public interface LicenseFileDetails extends Buildable<LicenseFileDetails, ImmutableLicenseFileDetails, ImmutableLicenseFileDetails.Builder> {
    interface Builder extends ConfigBuilder<LicenseFileDetails, ImmutableLicenseFileDetails.Builder> {
    }

    /**
     * Applied by expirationWarningPeriodOrDefault whenever expirationWarningPeriod is absent.
     */
    Duration DEFAULT_EXPIRATION_WARNING_PERIOD = Duration.ofDays(30);

    LicenseFileId id();

    Optional<CustomerId> customerId();

    String issuedTo();

    Instant issuedAt();

    Instant expiresAt();

    Set<Entitlement> entitlements();

    Optional<Integer> seatCount();

    KeyId signingKeyId();

    Optional<Duration> expirationWarningPeriod();

    @Value.NonAttribute
    default Duration expirationWarningPeriodOrDefault() {
        return expirationWarningPeriod().orElse(DEFAULT_EXPIRATION_WARNING_PERIOD);
    }

    @Value.NonAttribute
    default SortedSet<String> entitlementsAsString() {
        return entitlements().stream()
                .sorted()
                .map(Entitlement::asString)
                .collect(ImmutableSortedSet.toImmutableSortedSet(Comparator.naturalOrder()));
    }

    default Set<String> activeEntitlements(Clock clock) {
        return activeEntitlements(clock.instant());
    }

    /**
     * Simple entitlements always count. Any other entitlement counts only when its expiry is
     * strictly after asOf, so one expiring exactly at asOf is already inactive. A non-simple
     * entitlement with no expiry is never included. Only the names are returned.
     */
    default Set<String> activeEntitlements(Instant asOf) {
        return entitlements().stream()
                .filter(it -> it.isSimple() || it.expiresAt().filter(x -> x.isAfter(asOf)).isPresent())
                .map(Entitlement::name)
                .collect(ImmutableSet.toImmutableSet());
    }

    @Value.Check
    default LicenseFileDetails truncateSubSeconds() {
        if (issuedAt().getNano() <= 0 && expiresAt().getNano() <= 0) {
            return this;
        }
        return Buildable.newBuilder(LicenseFileDetails.class).copyOf(this)
                .setIssuedAt(issuedAt().truncatedTo(ChronoUnit.SECONDS))
                .setExpiresAt(expiresAt().truncatedTo(ChronoUnit.SECONDS))
                .build();
    }

    @Value.Check
    default LicenseFileDetails verifyUniqueEntitlementNames() {
        // Counts distinct names against the number of entitlements. Two entitlements that differ
        // but are both named X give 1 against 2, so the check fails.
        Preconditions2.checkArgument(entitlements().stream().map(Entitlement::name).collect(Collectors.toSet()).size() == entitlements().size(), () -> "Multiple entitlements with the same name");
        return this;
    }

    /**
     * Deliberately omits id and issuedAt, so a reissued file with a new id and issue time but the
     * same terms is treated as equivalent.
     */
    default boolean equivalentTo(LicenseFileDetails other) {
        return customerId().equals(other.customerId())
                && issuedTo().equals(other.issuedTo())
                && expiresAt().equals(other.expiresAt())
                && entitlements().equals(other.entitlements())
                && seatCount().equals(other.seatCount())
                && signingKeyId().equals(other.signingKeyId())
                && expirationWarningPeriod().equals(other.expirationWarningPeriod());
    }

    default boolean isExpired(Clock clock) {
        return isExpired(clock.instant());
    }

    /**
     * Uses a strict comparison, so at exactly expiresAt the license is not yet expired, unlike
     * entitlements, which are inactive at that instant.
     */
    default boolean isExpired(Instant asOf) {
        return expiresAt().isBefore(asOf);
    }

    @FunctionalInterface
    interface Logger2 {
        void write(String format, Object... arguments);
    }

    /**
     * The template is chosen by whether a customer id is present, since the two templates take
     * different argument counts. In both, entitlement names are sorted alphabetically and joined
     * with commas.
     */
    default void log(Logger2 logger, String logPrefix) {
        if (customerId().isPresent()) {
            logger.write("{}id {}, issued to {} on {}, expires at {}, signed by {}, with customer id {}, with entitlements {{}}",
                    logPrefix,
                    id().asString(),
                    issuedTo(),
                    issuedAt(),
                    expiresAt(),
                    signingKeyId().asString(),
                    customerId().get().asString(),
                    entitlements().stream().map(Entitlement::name).sorted().collect(Collectors.joining(", ")));
        } else {
            logger.write("{}id {}, issued to {} on {}, expires at {}, signed by {}, with no customer id, with entitlements {{}}",
                    logPrefix,
                    id().asString(),
                    issuedTo(),
                    issuedAt(),
                    expiresAt(),
                    signingKeyId().asString(),
                    entitlements().stream().map(Entitlement::name).sorted().collect(Collectors.joining(", ")));
        }
    }

    /**
     * Replaces only the signing key. Because the copy goes through the builder, both checks run
     * again on it.
     */
    default LicenseFileDetails withKey(KeyId newKey) {
        return Buildable.newBuilder(LicenseFileDetails.class)
                .copyOf(this)
                .setSigningKeyId(newKey)
                .build();
    }

    @Value.NonAttribute
    default String shortSummary() {
        // Truncating expiresAt to seconds keeps the summary's time at second precision.
        return String.format("{licenseId: %s, issuedTo: %s, expiresAt: %s, signingKeyId: %s}", id().asString(), issuedTo(), expiresAt().truncatedTo(ChronoUnit.SECONDS), signingKeyId().asString());
    }
}
