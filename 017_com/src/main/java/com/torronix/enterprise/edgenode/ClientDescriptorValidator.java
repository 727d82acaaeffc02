package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * Verifies that the given descriptor matches one of the supported clients
 * and whether the session state allows such clients to connect.
 */
public abstract class ClientDescriptorValidator implements AccessControl {
    private final CacheFeature feature;
    private final ConnectionStatusTracker state;

    public ClientDescriptorValidator(
        CacheFeature feature,
        ConnectionStatusTracker state
    ) {
        this.feature = feature;
        this.state = state;
    }

    @Override
    public final AcceptResult accept(ClientDescriptor descriptor) {
        // An empty result from checkClient means the client is not supported at all. The session
        // state is applied only to clients that are recognised.
        return checkClient(descriptor)
            .map(this::applySessionState)
            .orElseGet(() -> AcceptResult.rejected("This client is unsupported."));
    }

    // The message used to reject a client when the feature is not enabled
    protected abstract String unsupportedMessage();

    // Validates the descriptor if it belongs to a supported client, otherwise returns empty
    protected abstract Optional<AcceptResult> checkClient(ClientDescriptor descriptor);

    private AcceptResult applySessionState(AcceptResult descriptorValidation) {
        // A rejection from descriptor validation takes precedence over the session state.
        if (!descriptorValidation.isAccepted()) {
            return descriptorValidation;
        }
        // The session checks happen in a fixed order. Both OK and HISTORICALLY_OK accept. The
        // other states map to the rejection results defined on ConnectionStatusTracker, except
        // NOT_ENABLED, which uses the subclass's unsupported message.
        return switch (state.availability(feature)) {
            case NOT_CONFIGURED -> ConnectionStatusTracker.NOT_CONFIGURED;
            case NO_SESSION -> ConnectionStatusTracker.NOT_YET_CONNECTED;
            case NOT_ENABLED -> AcceptResult.rejected(unsupportedMessage());
            case EXPIRED -> ConnectionStatusTracker.OFFLINE;
            case HISTORICALLY_NOT_ENABLED -> ConnectionStatusTracker.LONG_OFFLINE;
            case OK -> AcceptResult.accepted();
            case HISTORICALLY_OK -> AcceptResult.accepted();
        };
    }
}
