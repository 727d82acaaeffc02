package com.torronix.develocity.agent.deprecation;

import com.torronix.scan.plugin.internal.console.ConsoleReporter;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class DeprecationLogger implements DeprecationHandler {

    private final EnumMap<DeprecationCategory, Set<Deprecation>> deprecations;
    private final Set<String> warningMessages;
    private final BuildAgentType buildAgentType;
    private final boolean enabled;
    private boolean headerWritten;

    public DeprecationLogger(BuildAgentType buildAgentType) {
        this.deprecations = new EnumMap<>(DeprecationCategory.class);
        this.warningMessages = new LinkedHashSet<>();
        this.buildAgentType = buildAgentType;
        this.headerWritten = false;
        // Read once at construction; setting the system property to true afterwards does not mute
        // this instance.
        this.enabled = !Boolean.getBoolean("develocity.deprecation.muteWarnings");
    }

    @Override
    public synchronized void deprecate(DeprecationCategory category, String deprecatedReference, String replacement) {
        // When muted nothing is stored, so report prints nothing at all, header included.
        if (enabled) {
            deprecations.computeIfAbsent(category, c -> new LinkedHashSet<>()).add(new Deprecation(deprecatedReference, replacement));
        }
    }

    @Override
    public synchronized void warn(String warningMessage) {
        if (enabled) {
            warningMessages.add(warningMessage);
        }
    }

    /**
     * Not synchronized, unlike deprecate and warn, so it reads the collections without the lock
     * they use.
     */
    @Override
    public void report(ConsoleReporter printer) {

        if (!deprecations.isEmpty() || !warningMessages.isEmpty()) {

            // The header is printed at most once per logger instance, even across several reports.
            if (!headerWritten) {
                headerWritten = true;
                printer.warn(String.format(
                    "WARNING: The following functionality has been deprecated and will be removed in the next major release of the %s. " +
                        "For assistance with migration, see %s.", buildAgentType.getDisplayName(), buildAgentType.getMigrationGuideUrl()));
            }

            // Iterating the enum values rather than the map fixes the output order to declaration
            // order, and within a category entries keep insertion order.
            Arrays.stream(DeprecationCategory.values())
                .forEach(category -> {
                    if (deprecations.containsKey(category)) {
                        deprecations.get(category)
                            .forEach(deprecation -> printer.warn(describeDeprecation(category, deprecation)));
                    }
                });

            // Free-form warnings always follow the categorized deprecations; duplicates were
            // already collapsed by the set.
            warningMessages.forEach(printer::warn);
        }

        // Both collections are cleared even when nothing was printed, so each report shows only
        // entries recorded since the previous one.
        deprecations.clear();
        warningMessages.clear();
    }

    private static String describeDeprecation(DeprecationCategory category, Deprecation deprecation) {
        return String.format("- The deprecated \"%s\" %s has been replaced by \"%s\"", deprecation.getDeprecatedReference(), category.getDisplayName(), deprecation.getReplacement());
    }
}
