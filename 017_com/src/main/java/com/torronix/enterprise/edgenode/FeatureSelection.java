/*
 * Turns the feature numbers a server sent into an EnumSet of CacheFeature, keeping both the full
 * list and the numbers outside the five supported features. The factory makes one pass to map the
 * numbers and a second pass to collect the rest.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.Feature;

import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

public record FeatureSelection(
        EnumSet<CacheFeature> enabledFeatures,
        List<Integer> featureValues,
        List<Integer> unmappedFeatureValues
) {

    private static final EnumSet<Feature> SUPPORTED_FEATURES = EnumSet.of(
            Feature.BAZEL,
            Feature.MAVEN,
            Feature.SBT,
            Feature.SETUP_CACHE,
            Feature.ARTIFACT_CACHE
    );

    public static FeatureSelection fromFeatureValues(List<Integer> featureValues) {
        // Each supported Feature is converted by name, so CacheFeature needs a constant with the
        // same name or valueOf throws; duplicate numbers collapse into one set entry.
        var enabledFeatures = featureValues.stream()
                .map(Feature::forNumber)
                .filter(SUPPORTED_FEATURES::contains)
                .map(f -> CacheFeature.valueOf(f.name()))
                .collect(Collectors.toCollection(() -> EnumSet.noneOf(CacheFeature.class)));

        // Numbers with no Feature constant land here too, because forNumber yields null for them
        // and the set never contains null; duplicates stay, e.g. [BAZEL, 999, 999] gives [999,
        // 999].
        var unmappedFeatureValues = featureValues.stream()
                .filter(v -> !SUPPORTED_FEATURES.contains(Feature.forNumber(v)))
                .toList();

        return new FeatureSelection(enabledFeatures, List.copyOf(featureValues), unmappedFeatureValues);
    }

    /** Whether the server granted the feature: its number is among the values it sent. */
    public boolean hasFeature(Feature feature) {
        // Checks the raw values, so the result is true even for features outside
        // SUPPORTED_FEATURES.
        return featureValues.contains(feature.getNumber());
    }
}
