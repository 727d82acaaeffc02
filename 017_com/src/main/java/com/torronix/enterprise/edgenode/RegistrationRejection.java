/*
 * Carries an optional reason for refusing a registration; Jackson builds it through the
 * one-argument constructor, so an absent reason gives null.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

@KeepProperties
@SuppressWarnings({"unused", "WeakerAccess"})
public final class RegistrationRejection {
	public final @Nullable String rejectionReason;

	@JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
	public RegistrationRejection(@Nullable String rejectionReason) {
		this.rejectionReason = rejectionReason;
	}
}
