/*
 * Immutable description of a license file, built through the generated LicenseFile builder. It
 * holds an id, holder, issue and expiry instants, entitlements, an optional seat count and
 * customer id, and the id of the signing key. Two @Value.Check hooks run on every build: one cuts
 * both instants to whole seconds, and the other rejects entitlements that share a name. Time-based
 * queries accept a Clock or an explicit Instant, and the Clock form just reads clock.instant().
 * withKey produces a re-keyed copy, while log and shortSummary render the value as text.
 */
package com.torronix.enterprise.license.model;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.LicenseKeyId;
import com.torronix.enterprise.edgenode.CustomerId;
import com.torronix.enterprise.edgenode.LicenseFile;
import com.torronix.enterprise.edgenode.LicenseFileId;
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
@JsonValueStyle
public interface LicenseFileDetails extends BuildableValue<LicenseFileDetails, LicenseFile, LicenseFile.Builder> {
    /**
     * Used by expirationWarningPeriodOrDefault when no warning period is set.
     */
    Duration DEFAULT_EXPIRATION_WARNING_PERIOD = Duration.ofDays(30);

    LicenseFileId id();

    Optional<CustomerId> customerId();

    String issuedTo();

    Instant issuedAt();

    Instant expiresAt();

    Set<Entitlement> entitlements();

    Optional<Integer> seatCount();

    LicenseKeyId signingKeyId();

    Optional<Duration> expirationWarningPeriod();

    @Value.NonAttribute
    default Duration expirationWarningPeriodOrDefault() {
        return expirationWarningPeriod().orElse(DEFAULT_EXPIRATION_WARNING_PERIOD);
    }

    @Value.NonAttribute
    default SortedSet<String> entitlementsAsString() {
        // The final set is ordered by the rendered strings, not by the Entitlement comparator,
        // because the sorted set compares the strings themselves.
        return entitlements().stream()
            .sorted()
            .map(Entitlement::asString)
            .collect(ImmutableSortedSet.toImmutableSortedSet(Comparator.naturalOrder()));
    }

    default Set<String> activeEntitlements(Clock clock) {
        return activeEntitlements(clock.instant());
    }

    default Set<String> activeEntitlements(Instant asOf) {
        // An entitlement is active if it has no expiry or its expiry is strictly after asOf, so
        // one expiring exactly at asOf is already inactive. Only the names are returned.
        return entitlements().stream()
            .filter(entitlement ->
                entitlement.isSimple() ||
                entitlement.expiresAt().filter(instant -> instant.isAfter(asOf)).isPresent())
            .map(Entitlement::name)
            .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Drops sub-second precision from issuedAt and expiresAt.
     */
    @Value.Check
    default LicenseFileDetails truncateSubSeconds() {
        // A sub-second value such as 10.750s becomes 10s. The rebuild runs the checks again, and
        // since both nano fields are then zero, that pass returns this and ends the recursion.
        if (issuedAt().getNano() > 0 || expiresAt().getNano() > 0) {
            return BuildableValue.newBuilder(LicenseFileDetails.class)
                .from(this)
                .issuedAt(issuedAt().truncatedTo(ChronoUnit.SECONDS))
                .expiresAt(expiresAt().truncatedTo(ChronoUnit.SECONDS))
                .build();
        } else {
            return this;
        }
    }

    @Value.Check
    default LicenseFileDetails verifyUniqueEntitlementNames() {
        // Entitlement equality includes the expiry, so the set can hold two entries with the same
        // name and different expiries. Collapsing to names catches this: for example, 3
        // entitlements with 2 distinct names fail.
        Checks.check(
            entitlements()
                .stream()
                .map(Entitlement::name)
                .collect(Collectors.toSet())
                .size() == entitlements().size(), () -> "Multiple entitlements with the same name");
        return this;
    }

    /**
     * Compares every attribute except id and issuedAt, so two licenses that differ only in id or
     * issue time count as equivalent.
     */
    default boolean equivalentTo(LicenseFileDetails other) {
        return
            customerId().equals(other.customerId()) &&
                issuedTo().equals(other.issuedTo()) &&
                expiresAt().equals(other.expiresAt()) &&
                entitlements().equals(other.entitlements()) &&
                seatCount().equals(other.seatCount()) &&
                signingKeyId().equals(other.signingKeyId()) &&
                expirationWarningPeriod().equals(other.expirationWarningPeriod());
    }

    default boolean isExpired(Clock clock) {
        return isExpired(clock.instant());
    }

    default boolean isExpired(Instant asOf) {
        // The check is strictly before, so at exactly expiresAt the license is not yet expired.
        return expiresAt().isBefore(asOf);
    }

    default void log(Logger logger, String prefix) {
        // The two branches differ only in the customer id clause. Entitlement names are sorted
        // alphabetically and comma-joined, and how the {} placeholders are filled is left to the
        // Logger passed in.
        if (customerId().isPresent()) {
            logger.log(
                "{}id {}, issued to {} on {}, expires at {}, signed by {}, with customer id {}, with entitlements {{}}",
                prefix,
                id().asString(),
                issuedTo(),
                issuedAt(),
                expiresAt(),
                signingKeyId().asString(),
                customerId().get().asString(),
                entitlements().stream().map(Entitlement::name).sorted().collect(Collectors.joining(", ")));
        } else {
            logger.log(
                "{}id {}, issued to {} on {}, expires at {}, signed by {}, with no customer id, with entitlements {{}}",
                prefix,
                id().asString(),
                issuedTo(),
                issuedAt(),
                expiresAt(),
                signingKeyId().asString(),
                entitlements().stream().map(Entitlement::name).sorted().collect(Collectors.joining(", ")));
        }
    }

    default LicenseFileDetails withKey(LicenseKeyId newKey) {
        // Rebuilding through the builder re-runs both checks on the copy.
        return BuildableValue.newBuilder(LicenseFileDetails.class)
            .from(this)
            .signingKeyId(newKey)
            .build();
    }

    @Value.NonAttribute
    default String shortSummary() {
        return String.format("{licenseId: %s, issuedTo: %s, expiresAt: %s, signingKeyId: %s}",
            id().asString(),
            issuedTo(),
            expiresAt().truncatedTo(ChronoUnit.SECONDS),
            signingKeyId().asString()
            );
    }

    @FunctionalInterface
    interface Logger {
        void log(String format, Object... args);
    }

    interface LicenseFileDetailsBuilder extends ValueBuilder<LicenseFileDetails, LicenseFile.Builder> {}
}
