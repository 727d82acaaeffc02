/*
 * Accepts a client in two stages. A subclass first decides whether the descriptor is a supported
 * client version. Only an accepted verdict is then checked against the controller connection state
 * for this validator's feature.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.AcceptResult;
import com.torronix.enterprise.edgenode.AccessControl;
import com.torronix.enterprise.edgenode.ClientDescriptor;

import java.util.Optional;

/**
 * AccessControl implementation that can be used to validate specific client versions, then perform session state
 * validation.
 */
public abstract class ClientDescriptorValidator implements AccessControl {

	private final CacheToolTypeExtended feature;
	private final ControllerConnectionTracker state;

	public ClientDescriptorValidator(CacheToolTypeExtended feature, ControllerConnectionTracker state) {
		this.feature = feature;
		this.state = state;
	}

	@Override
	public final AcceptResult accept(ClientDescriptor descriptor) {
		// No validation at all means the client type is unknown, so it gets the fixed unsupported
		// text, not getUnsupportedMessage().
		return findValidation(descriptor)
			.map(this::checkSessionState)
			.orElseGet(() -> AcceptResult.rejected("This client is unsupported."));
	}

	/**
	 * Empty means the descriptor is not recognised; a present result may itself be a rejection.
	 */
	protected abstract Optional<AcceptResult> findValidation(ClientDescriptor clientDescriptor);

	protected abstract String getUnsupportedMessage();

	/**
	 * Rejections are returned unchanged, and accepted descriptors are decided by the feature's
	 * status, e.g. EXPIRED replaces an accepted verdict with a prepared tracker result.
	 */
	private AcceptResult checkSessionState(AcceptResult descriptorValidation) {
		if (!descriptorValidation.isAccepted()) {
			return descriptorValidation;
		}

		var status = state.featureStatus(feature);

		return switch (status) {
			case NOT_CONFIGURED -> ControllerConnectionTracker.NOT_CONFIGURED_MESSAGE_TEXT;
			case NO_SESSION -> ControllerConnectionTracker.NOT_YET_CONNECTED_MESSAGE_TEXT;
			// NOT_ENABLED is the only status that uses the subclass's own message.
			case NOT_ENABLED -> AcceptResult.rejected(getUnsupportedMessage());
			case EXPIRED -> ControllerConnectionTracker.NOT_CONNECTED_TOO_LONG_MESSAGE_TEXT;
			case HISTORICALLY_NOT_ENABLED -> ControllerConnectionTracker.NOT_CONNECTED_TOO_LONG_MESSAGE_COPY_TEXT;
			case OK, HISTORICALLY_OK -> AcceptResult.accepted();
		};
	}

}
