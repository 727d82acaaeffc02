/*
 * Orders input normalizations, each a triple of fingerprinting strategy, directory sensitivity and
 * line ending sensitivity parsed from prefixed attribute strings. The comparator compares the
 * strategy first, then directory sensitivity, then line ending sensitivity, each by enum
 * declaration order reversed, so later constants sort first. Whether the two sensitivities are
 * parsed at all depends on TestAcceleratorProperties flags, which can make them DEFAULT or UNKNOWN
 * instead. The class implements the raw Comparator type and is used through a single shared
 * instance, and compare casts its arguments to Normalization.
 */
package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.config.TestAcceleratorProperties;

import java.util.Comparator;
import java.util.List;

public class NormalizationOrder implements Comparator {

    /**
     * Reversed natural enum order: NAME_ONLY (ordinal 2) sorts before RELATIVE_PATH (ordinal 1),
     * and COMPILE_CLASSPATH sorts first of all.
     */
    public static final Comparator<Normalization> fingerprintingStrategyOrder =
        Comparator.comparing((Normalization d1) -> d1.fingerprintingStrategy).reversed();

    public static final Comparator<Normalization> directorySensitivityOrder =
        Comparator.comparing((Normalization d1) -> d1.directorySensitivity).reversed();

    public static final Comparator<Normalization> lineEndingSensitivityOrder =
        Comparator.comparing((Normalization d1) -> d1.lineEndingSensitivity).reversed();

    static final NormalizationOrder INSTANCE = new NormalizationOrder();

    /**
     * Later keys only break ties; for two normalizations both using CLASSPATH, IGNORE_DIRECTORIES
     * sorts before DEFAULT, and line ending sensitivity is consulted only when those match too. A
     * null component throws NullPointerException when compared.
     */
    private final Comparator<Normalization> comparator =
        NormalizationOrder.fingerprintingStrategyOrder
            .thenComparing(NormalizationOrder.directorySensitivityOrder)
            .thenComparing(NormalizationOrder.lineEndingSensitivityOrder);

    private NormalizationOrder() {
    }

    public int compareNormalizations(Normalization o1, Normalization o2) {
        return comparator.compare(o1, o2);
    }

    public static class Normalization {
        final FingerprintingStrategy fingerprintingStrategy;
        final DirectorySensitivity directorySensitivity;
        final LineEndingSensitivity lineEndingSensitivity;

        public Normalization(FingerprintingStrategy fingerprintingStrategy, DirectorySensitivity directorySensitivity, LineEndingSensitivity lineEndingSensitivity) {
            this.fingerprintingStrategy = fingerprintingStrategy;
            this.directorySensitivity = directorySensitivity;
            this.lineEndingSensitivity = lineEndingSensitivity;
        }

        /**
         * Parses all three components from one attribute list; for example
         * "FINGERPRINTING_STRATEGY_RELATIVE_PATH", "DIRECTORY_SENSITIVITY_IGNORE_DIRECTORIES" and
         * "LINE_ENDING_SENSITIVITY_NORMALIZE" give RELATIVE_PATH, IGNORE_DIRECTORIES and NORMALIZE
         * when both sensitivities are supported and tracing is off.
         */
        static Normalization fromAttributes(List<String> attributes) {
            return new Normalization(
                FingerprintingStrategy.fromAttributes(attributes),
                DirectorySensitivity.fromAttributes(attributes),
                LineEndingSensitivity.fromAttributes(attributes));
        }

        @Override
        public String toString() {
            return "Normalization{" +
                "fingerprintingStrategy=" + fingerprintingStrategy +
                ", directorySensitivity=" + directorySensitivity +
                ", lineEndingSensitivity=" + lineEndingSensitivity +
                '}';
        }
    }

    public enum LineEndingSensitivity {
        DEFAULT,
        NORMALIZE_LINE_ENDINGS,
        NORMALIZE,
        UNKNOWN;

        public static LineEndingSensitivity fromAttributes(List<String> attributes) {
            // An unsupported sensitivity yields DEFAULT without reading the attributes, and
            // tracing input tracking problems yields UNKNOWN; only otherwise is the attribute
            // required.
            if (TestAcceleratorProperties.isLineEndingSensitivitySupported()) {
                if (!TestAcceleratorProperties.tracingInputTrackingProblems()){
                    // Only the first attribute with the prefix is used; a missing one throws
                    // IllegalStateException, and a suffix that names no constant makes valueOf
                    // throw IllegalArgumentException.
                    return LineEndingSensitivity.valueOf(
                        attributes.stream().filter(s -> s.startsWith("LINE_ENDING_SENSITIVITY_")).findFirst()
                            .map(s -> s.substring("LINE_ENDING_SENSITIVITY_".length()))
                            .orElseThrow(() -> new IllegalStateException("No line ending sensitivity found")));
                } else {
                    return LineEndingSensitivity.UNKNOWN;
                }
            } else {
                return LineEndingSensitivity.DEFAULT;
            }
        }

    }

    public enum DirectorySensitivity {
        DEFAULT,
        IGNORE_DIRECTORIES,
        IGNORE,
        UNKNOWN;

        public static DirectorySensitivity fromAttributes(List<String> attributes) {
            // Follows the same three-way rule as line ending sensitivity, under its own support
            // flag.
            if (TestAcceleratorProperties.isDirectorySensitivitySupported()) {
                if (!TestAcceleratorProperties.tracingInputTrackingProblems()) {
                    return DirectorySensitivity.valueOf(
                        attributes.stream().filter(s -> s.startsWith("DIRECTORY_SENSITIVITY_")).findFirst()
                            .map(s -> s.substring("DIRECTORY_SENSITIVITY_".length()))
                            .orElseThrow(() -> new IllegalStateException("No directory sensitivity found")));
                } else {
                    return DirectorySensitivity.UNKNOWN;
                }
            } else {
                return DirectorySensitivity.DEFAULT;
            }
        }
    }

    public enum FingerprintingStrategy {
        ABSOLUTE_PATH, RELATIVE_PATH, NAME_ONLY, IGNORED_PATH, CLASSPATH, COMPILE_CLASSPATH;

        /**
         * Always parsed, with no property check, so every attribute list must carry a
         * fingerprinting strategy; the same exceptions apply as for the sensitivities.
         */
        private static FingerprintingStrategy fromAttributes(List<String> attributes) {
            return FingerprintingStrategy.valueOf(
                attributes.stream().filter(s -> s.startsWith("FINGERPRINTING_STRATEGY_")).findFirst()
                    .map(s -> s.substring("FINGERPRINTING_STRATEGY_".length()))
                    .orElseThrow(() -> new IllegalStateException("No fingerprinting strategy found")));
        }
    }


    /**
     * Casts both arguments, so anything other than a Normalization throws ClassCastException.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNormalizations((Normalization) lhs, (Normalization) rhs);
    }
}
