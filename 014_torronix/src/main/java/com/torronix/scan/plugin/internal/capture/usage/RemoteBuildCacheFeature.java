/*
 * Reports remote build cache use as a CI feature result. After markUsed, detect returns a
 * REMOTE_BUILD_CACHE result tagged with the detector's execution environment; until then it
 * returns empty.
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

public class RemoteBuildCacheFeature implements CiFeatureProvider {
    private final CiFeatureDetector detector;
    /**
     * Only ever set to true; nothing in this class clears it again.
     */
    private boolean used;

    private RemoteBuildCacheFeature(CiFeatureDetector detector) {
        this.detector = detector;
    }

    public static RemoteBuildCacheFeature create(CiFeatureDetector collector) {
        return new RemoteBuildCacheFeature(collector);
    }

    public void markUsed() {
        this.used = true;
    }

    @Override
    public Optional<CiFeatureResult> detect() {
        return used
            ? Optional.of(new CiFeatureResult(UsageFeature.REMOTE_BUILD_CACHE, features()))
            : Optional.empty();
    }

    /**
     * Builds a new one-element set per call, with the environment taken from the detector when
     * detect runs.
     */
    private Set<ExecutionEnvironment> features() {
        Set<ExecutionEnvironment> features = new LinkedHashSet<ExecutionEnvironment>();
        features.add(detector.environment());
        return features;
    }
}
