/*
 * Reports test distribution use as a CI feature result, and exposes markUsed through
 * TestDistributionMarker for callers that only flag use. Once marked, detect returns a
 * TEST_DISTRIBUTION result carrying the detector's execution environment; before that it returns
 * empty.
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

public class TestDistributionFeature implements TestDistributionMarker, CiFeatureProvider {
    private final CiFeatureDetector detector;
    /**
     * The flag is atomic, so a mark made on one thread is seen by detect on another. It stays true
     * after the first mark.
     */
    private final AtomicBoolean used = new AtomicBoolean(false);

    private TestDistributionFeature(CiFeatureDetector detector) {
        this.detector = detector;
    }

    public static TestDistributionFeature create(CiFeatureDetector collector) {
        return new TestDistributionFeature(collector);
    }

    @Override
    public Optional<CiFeatureResult> detect() {
        return used.get()
            ? Optional.of(new CiFeatureResult(UsageFeature.TEST_DISTRIBUTION, features()))
            : Optional.empty();
    }

    @Override
    public void markUsed() {
        this.used.compareAndSet(false, true);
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
