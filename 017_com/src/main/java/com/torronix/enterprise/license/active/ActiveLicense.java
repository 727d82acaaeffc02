package com.torronix.enterprise.license.active;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableActiveLicense;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.LicenseFileId;
import com.torronix.enterprise.edgenode.LicensePayload;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Instant;
import java.util.SortedSet;

import org.immutables.value.Value;

/**
 * Immutable license value; the builder and the implementation are the generated
 * ImmutableActiveLicense.
 */
@KeepNameAndProperties
@JsonValueStyle
public interface ActiveLicense extends BuildableValue<ActiveLicense, ImmutableActiveLicense, ImmutableActiveLicense.ActiveLicenseBuilder> {

	Instant getExpiration();

	LicensePayload getTier();

	/**
	 * Names of entitlements in this license.
	 */
	@Value.NaturalOrder
	SortedSet<String> getEntitlements();

	LicenseFileId getOwner();

	/**
	 * Whether this license entitles the given entitlement identifier.
	 *
	 * @param entitlementName the entitlement identifier
	 * @return {@code true} if this license entitles the entitlement identifier, {@code false} otherwise
	 */
	default boolean hasEntitlement(String entitlementName) {
		// Exact, case-sensitive match against the stored names; there is no prefix or alias
		// matching.
		return getEntitlements().contains(entitlementName);
	}

	interface Builder extends ValueBuilder<ActiveLicense, ImmutableActiveLicense.ActiveLicenseBuilder> {}
}
