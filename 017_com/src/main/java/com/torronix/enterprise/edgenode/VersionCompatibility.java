package com.torronix.enterprise.edgenode;

import java.util.Optional;

public class VersionCompatibility {

	/**
	 * Spelled out in full rather than built from AgentEndpoint.BASE_PATH.
	 */
	public static final String VERSION_COMPATIBILITY_PATH = "distribution/agent/version-compatibility";

	/**
	 * The verdict on a client's API version against this node's, as the artifact cache check-in hands it
	 * back: a client of another major version is incompatible, an older one is advised to upgrade, and one
	 * that does not identify itself is taken as it is.
	 */
	public static CompatibilityResult check(ApiVersion2 nodeVersion, Optional<ClientIdentity> client) {
		if (client.isEmpty()) {
			return new CompatibilityResult(CompatibilityStatus.OK, RejectionReason.REASON_NONE);
		}
		ApiVersion2 clientVersion = client.get().apiVersion();
		if (clientVersion.getMajor() != nodeVersion.getMajor()) {
			return new CompatibilityResult(CompatibilityStatus.INCOMPATIBLE, RejectionReason.VERSION_MAJOR_MISMATCH);
		}
		return new CompatibilityResult(clientVersion.isBefore(nodeVersion) ? CompatibilityStatus.UPGRADE_RECOMMENDED : CompatibilityStatus.OK, RejectionReason.REASON_NONE);
	}

	public record CompatibilityResult(CompatibilityStatus status, RejectionReason reason) {
	}
}
