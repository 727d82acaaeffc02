package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Feature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

/**
 * Tracks the currently active Develocity license entitlements for this Edge Node.
 *
 * <p>Populated during sign-in via {@link #applyRecognizedFeatures}, and updated via {@link #updateEntitlements}.
 */
@Singleton
public class LicenseEntitlementService {

    private static final Logger log = LoggerFactory.getLogger(LicenseEntitlementService.class);

    private final EventDispatcher dispatcher;

    /**
     * Null until features arrive, and hasFeature returns false while it is null.
     */
    @Nullable
    private volatile FeatureSelection currentFeatures;

    @Nullable // null until features are first received; used as the change-detection baseline
    private volatile FeatureSelection lastFeatures;

    @Inject
    public LicenseEntitlementService(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Applies the features recognized during sign-in without dispatching any event.
     */
    public void applyRecognizedFeatures(FeatureSelection features) {
        // Sign-in sets both fields. A later updateEntitlements with the same feature numbers is
        // then a no-op, and no event is sent.
        warnUnrecognized(features);
        log.info("Received recognized features during sign-in: {}", features.enabledFeatures());
        currentFeatures = features;
        lastFeatures = features;
    }

    /**
     * Dispatches a {@link FeaturesChangedEvent}, applies the new features and then dispatches a
     * {@link ConfigChangedEvent} event.
     * <p>
     * If the features are unchanged, returns a no-op without dispatching.
     */
    public Operation updateEntitlements(FeatureSelection features) {
        FeatureSelection last = lastFeatures;
        // Only feature numbers are compared. While nothing has been received yet, last is null and
        // the update always dispatches.
        if (last != null && last.featureValues().equals(features.featureValues())) {
            log.debug("License entitlements unchanged: {}", features.enabledFeatures());
            return Operation.noop();
        }
        warnUnrecognized(features);
        // FeaturesChangedEvent listeners run before currentFeatures changes, so hasFeature
        // still reports the old set to them. ConfigChangedEvent listeners see the new set.
        return dispatcher.dispatch(new FeaturesChangedEvent(features.enabledFeatures()))
            .next(() -> currentFeatures = features)
            .next(Operation.flatten(() -> dispatcher.dispatch(new ConfigChangedEvent())))
            .next(() -> {
                // Set only after both dispatches succeed. If one fails, a repeat call with the
                // same features is not treated as unchanged and dispatches again.
                lastFeatures = features;
                log.info("License entitlements changed: {} -> {}", last != null ? last.enabledFeatures() : "<unknown>", features.enabledFeatures());
            });
    }

    public boolean hasFeature(Feature feature) {
        // The volatile field is read once so the null check and the lookup use the same set.
        FeatureSelection current = currentFeatures;
        return current != null && current.hasFeature(feature);
    }

    /**
     * Warns about feature numbers sent by Develocity that this node does not recognize.
     */
    private static void warnUnrecognized(FeatureSelection features) {
        if (!features.unmappedFeatureValues().isEmpty()) {
            log.warn("Received unrecognized features from Develocity: {}", features.unmappedFeatureValues());
        }
    }

}
