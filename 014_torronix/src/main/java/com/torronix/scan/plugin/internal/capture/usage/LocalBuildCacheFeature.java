/*
 * Reports local build cache use as a CI feature result. Once markUsed has been called, detect
 * returns a LOCAL_BUILD_CACHE result tagged with the detector's execution environment; before that
 * it returns empty.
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

public class LocalBuildCacheFeature implements CiFeatureProvider {
    private final CiFeatureDetector detector;
    /**
     * Only ever set to true; nothing in this class resets it.
     */
    private boolean used;

    private LocalBuildCacheFeature(CiFeatureDetector detector) {
        this.detector = detector;
    }

    public static LocalBuildCacheFeature create(CiFeatureDetector collector) {
        return new LocalBuildCacheFeature(collector);
    }

    public void markUsed() {
        this.used = true;
    }

    @Override
    public Optional<CiFeatureResult> detect() {
        return used
            ? Optional.of(new CiFeatureResult(UsageFeature.LOCAL_BUILD_CACHE, features()))
            : Optional.empty();
    }

    /**
     * Builds a fresh one-element set on each call, reading the environment from the detector when
     * detect runs rather than when markUsed was called.
     */
    private Set<ExecutionEnvironment> features() {
        Set<ExecutionEnvironment> features = new LinkedHashSet<ExecutionEnvironment>();
        features.add(detector.environment());
        return features;
    }
}
