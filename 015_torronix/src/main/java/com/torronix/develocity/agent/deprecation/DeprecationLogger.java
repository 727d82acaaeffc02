/*
 * Collects deprecation notices grouped by category, plus plain warnings, and writes them to a
 * FeedbackReporter when report is called. deprecate and warn only store entries, and both do
 * nothing when the system property develocity.deprecation.muteWarnings is true. report formats the
 * stored entries and then empties both stores. All three public methods synchronize on the
 * instance, so entries added from several threads and a concurrent report do not interleave. The
 * migration header is written at most once per logger, before the first non-empty report.
 */
package com.torronix.develocity.agent.deprecation;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

public class DeprecationLogger implements DeprecationHandler {

    /**
     * EnumMap keys keep category declaration order; each value set keeps insertion order and drops
     * an entry equal to one already stored.
     */
    private final EnumMap<DeprecationCategory, Set<Deprecation>> deprecations = new EnumMap<>(DeprecationCategory.class);
    /**
     * LinkedHashSet drops a repeated identical message, so it prints once, in first-seen order.
     */
    private final Set<String> warningMessages = new LinkedHashSet<>();

    private final BuildAgentType buildAgentType;
    private final boolean enabled;

    private boolean headerWritten = false;

    public DeprecationLogger(BuildAgentType buildAgentType) {
        this.buildAgentType = buildAgentType;
        // Boolean.getBoolean is true only when the property reads "true" in any case, so any other
        // value or no value keeps collecting; the property is read once, at construction.
        this.enabled = !Boolean.getBoolean("develocity.deprecation.muteWarnings");
    }

    @Override
    public synchronized void deprecate(
        DeprecationCategory category,
        String deprecatedReference,
        String replacement
    ) {
        if (enabled) {
            deprecations.computeIfAbsent(category, key -> new LinkedHashSet<>())
                .add(new Deprecation(deprecatedReference, replacement));
        }
    }

    @Override
    public synchronized void warn(String warningMessage) {
        if (enabled) {
            warningMessages.add(warningMessage);
        }
    }

    /**
     * Synchronized, like deprecate and warn, so it reads the collections under the lock
     * they use.
     */
    @Override
    public synchronized void report(FeedbackReporter reporter) {
        // Nothing is written when both stores are empty, but the clears below still run.
        if (!deprecations.isEmpty() || !warningMessages.isEmpty()) {
            if (!headerWritten) {
                // Set before writing and never reset, so a later report prints only its entries,
                // without repeating the header.
                headerWritten = true;
                reporter.warn(
                    String.format(
                        "WARNING: The following functionality has been deprecated and will be removed in the next major release of the %s. For assistance with migration, see %s.",
                        buildAgentType.getDisplayName(),
                        buildAgentType.getMigrationGuideUrl()
                    )
                );
            }

            // Walks categories in declaration order, so an API entry prints before a
            // SYSTEM_PROPERTY entry even when it was recorded later.
            Arrays.stream(DeprecationCategory.values()).forEach(category -> {
                if (deprecations.containsKey(category)) {
                    deprecations.get(category).forEach(
                        deprecation -> reporter.warn(describeDeprecation(category, deprecation))
                    );
                }
            });

            // Plain warnings always follow all deprecation lines.
            warningMessages.forEach(reporter::warn);
        }

        // Clearing means each entry is reported by one report call only; entries added afterwards
        // wait for the next call.
        deprecations.clear();
        warningMessages.clear();
    }

    private static String describeDeprecation(
        DeprecationCategory category,
        Deprecation deprecation
    ) {
        // For example, category SYSTEM_PROPERTY with reference a and replacement b gives: - The
        // deprecated "a" system property has been replaced by "b".
        return String.format(
            "- The deprecated \"%s\" %s has been replaced by \"%s\"",
            deprecation.getDeprecatedReference(),
            category.getDisplayName(),
            deprecation.getReplacement()
        );
    }

}
