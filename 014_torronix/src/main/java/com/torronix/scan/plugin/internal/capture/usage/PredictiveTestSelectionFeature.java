/*
 * Reports predictive test selection use as a CI feature result. markUsed is exposed through
 * PredictiveTestSelectionMarker for callers that only need to flag use. After the first markUsed,
 * detect returns a PREDICTIVE_TEST_SELECTION result with the detector's environment; before it,
 * detect returns empty.
 */
package com.torronix.scan.plugin.internal.capture.usage;

import com.torronix.scan.plugin.internal.usage2.ExecutionEnvironment;
import com.torronix.scan.plugin.internal.usage2.UsageFeature;
import com.torronix.scan.plugin.internal.features.ci.CiFeatureDetector;
import com.torronix.scan.plugin.internal.features.ci.CiFeatureProvider;
import com.torronix.scan.plugin.internal.features.ci.CiFeatureResult;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class PredictiveTestSelectionFeature implements PredictiveTestSelectionMarker, CiFeatureProvider {
    private final CiFeatureDetector detector;

    private PredictiveTestSelectionFeature(CiFeatureDetector detector) {
        this.detector = detector;
    }

    public static PredictiveTestSelectionFeature create(CiFeatureDetector collector) {
        return new PredictiveTestSelectionFeature(collector);
    }

    /**
     * The flag is atomic, so a mark made on one thread is visible to detect on another.
     * compareAndSet leaves it true on repeat calls.
     */
    private final AtomicBoolean used = new AtomicBoolean(false);

    @Override
    public void markUsed() {
        this.used.compareAndSet(false, true);
    }

    @Override
    public Optional<CiFeatureResult> detect() {
        return used.get()
            ? Optional.of(new CiFeatureResult(UsageFeature.PREDICTIVE_TEST_SELECTION, features()))
            : Optional.empty();
    }

    /**
     * The environment is read each time detect runs, not when use was marked.
     */
    private Set<ExecutionEnvironment> features() {
        Set<ExecutionEnvironment> features = new LinkedHashSet<ExecutionEnvironment>();
        features.add(detector.environment());
        return features;
    }
}
