/*
 * Base verifier that combines a subclass's descriptor check with the session status of one
 * feature. A descriptor for which findValidation returns empty is rejected as unsupported, a
 * rejected validation is returned unchanged, and an accepted one is replaced by the result that
 * matches the feature's status.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

public abstract class SessionStateValidator implements ClientVerifier {
    private final EdgeFeature feature;
    private final FeatureState state;

    public SessionStateValidator(EdgeFeature feature, FeatureState state) {
        this.feature = feature;
        this.state = state;
    }

    @Override
    public final VerificationResult accept(ClientDescriptor descriptor) {
        // The fallback rejection uses a fixed text, not unsupportedMessage(), which is used only
        // for NOT_ENABLED.
        return findValidation(descriptor).map(this::checkSessionState).orElseGet(() -> VerificationResult.rejected("This client is unsupported."));
    }

    protected abstract String unsupportedMessage();
    protected abstract Optional<VerificationResult> findValidation(ClientDescriptor descriptor);

    private VerificationResult checkSessionState(VerificationResult descriptorValidation) {
        if (!descriptorValidation.isAccepted()) {
            return descriptorValidation;
        } else {
            FeatureState.Status sessionState = state.statusOf(feature);
            // The switch expression has no default, so every Status constant needs a case here;
            // HISTORICALLY_OK is accepted like OK.
            return switch (sessionState) {
                case NOT_CONFIGURED -> FeatureState.NOT_CONFIGURED_RESULT;
                case NO_SESSION -> FeatureState.NO_SESSION_RESULT;
                case NOT_ENABLED -> VerificationResult.rejected(unsupportedMessage());
                case EXPIRED -> FeatureState.EXPIRED_RESULT;
                case HISTORICALLY_NOT_ENABLED -> FeatureState.HISTORICALLY_NOT_ENABLED_RESULT;
                case HISTORICALLY_OK, OK -> VerificationResult.accepted();
            };
        }
    }
}
