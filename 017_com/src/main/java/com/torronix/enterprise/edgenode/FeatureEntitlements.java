/*
 * Keeps the latest feature selection received from the server and announces changes. Sign-in
 * stores a selection without any event; updateEntitlements compares feature values with the stored
 * one and, when they differ or none is stored, dispatches FeaturesChangedEvent and stores the new
 * one afterwards. Unrecognized values are logged as warnings.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

@Singleton
public class FeatureEntitlements {
    private static final Logger LOG = LoggerFactory.getLogger(FeatureEntitlements.class);
    private final EventDispatcher dispatcher;

    @Nullable
    private volatile FeatureSelection currentFeatures;

    @Inject
    public FeatureEntitlements(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void recordSignInFeatures(FeatureSelection features) {
        warnUnrecognizedFeatures(features);
        LOG.info("Received recognized features during sign-in: {}", features.enabledFeatures());
        this.currentFeatures = features;
    }

    public Operation updateEntitlements(FeatureSelection features) {
        FeatureSelection current = currentFeatures;

        if (current != null && current.featureValues().equals(features.featureValues())) {
            LOG.debug("License entitlements unchanged: {}", features.enabledFeatures());
            return Operation.noop();
        }

        warnUnrecognizedFeatures(features);

        return dispatcher.dispatch(new FeaturesChangedEvent(features.enabledFeatures()))
            .next(() -> {
                // Stored only after the dispatch completes, so a failed dispatch keeps the old
                // selection and the next update compares against it again.
                this.currentFeatures = features;
                LOG.info("License entitlements changed: {} -> {}",
                    current == null ? "<unknown>" : current.enabledFeatures(),
                    features.enabledFeatures());
            });
    }

    private static void warnUnrecognizedFeatures(FeatureSelection features) {
        if (!features.unmappedFeatureValues().isEmpty()) {
            LOG.warn("Received unrecognized features from Develocity: {}", features.unmappedFeatureValues());
        }
    }
}
