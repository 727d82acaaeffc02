/*
 * Collects deprecations grouped by category, plus free-form messages. On each report call it
 * prints them as warnings to a feedback reporter and then empties both stores. A header is printed
 * once, before the first report that has something to show. Entries print in category declaration
 * order, and each structured deprecation may be followed by an origin trace. The three switches
 * are read from system properties once per instance.
 */
package com.torronix.develocity.agent.deprecation;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class DeprecationReporter implements DeprecationHandler {

    /**
     * Entries are printed by walking values() in report, so output order follows the enum
     * declaration, not the order of insertion.
     */
    private final EnumMap<DeprecationCategory, Set<Deprecation>> deprecations = new EnumMap<DeprecationCategory, Set<Deprecation>>(DeprecationCategory.class);
    /**
     * An insertion-ordered set, so a duplicate message prints only once, at the place it was first
     * added.
     */
    private final Set<String> messages = new LinkedHashSet<String>();
    private final BuildAgentType buildAgentType;

    private final boolean warningsEnabled = DeprecationHandler.isWarningsEnabled();
    private final boolean captureOrigin = DeprecationHandler.isCaptureOriginEnabled();
    private final boolean fullStackTrace = DeprecationHandler.isFullStackTraceEnabled();

    /**
     * Set on the first report that prints anything, so the header appears at most once per
     * instance even though the stores are cleared after every report.
     */
    private boolean headerReported = false;

    public DeprecationReporter(BuildAgentType buildAgentType) {
        this.buildAgentType = buildAgentType;
    }

    @Override
    public void report(FeedbackReporter feedback) {
        // When warnings are muted nothing prints, but the clearing below still runs, so muted
        // entries are dropped rather than held for later.
        if (warningsEnabled && (!deprecations.isEmpty() || !messages.isEmpty())) {

            if (!headerReported) {
                headerReported = true;
                feedback.warn(String.format(
                        "WARNING: The following functionality has been deprecated and will be removed in the next major release of the %s. " +
                                "Run with '-Ddevelocity.deprecation.captureOrigin=true' to see where the deprecated functionality is being used. " +
                                "For assistance with migration, see %s.",
                        buildAgentType.productName(),
                        buildAgentType.migrationGuide()));
            }

            Arrays.stream(DeprecationCategory.values()).forEach(category -> {
                if (deprecations.containsKey(category)) {
                    deprecations.get(category).forEach((deprecation) -> {
                        feedback.warn(formatDeprecation(category, deprecation));
                        formatOrigin(deprecation.origin()).ifPresent(feedback::warn);
                    });
                }
            });

            messages.forEach(feedback::warn);
        }

        // Clearing after every call means each entry is reported once; a later report shows only
        // what was added since the last one.
        deprecations.clear();
        messages.clear();
    }

    private static String formatDeprecation(DeprecationCategory category, Deprecation deprecation) {
        return String.format("- The deprecated \"%s\" %s has been replaced by \"%s\"", deprecation.deprecatedName(), category.displayName(), deprecation.replacementName());
    }

    private Optional<String> formatOrigin(StackTraceElement[] warningOrigin) {

        // Frames are filtered before they are turned into text. With fullStackTrace off, a
        // three-frame origin in which two frames are JDK classes reduces to one line, printed as "
        // Origin: <frame>".
        List<String> lines = Arrays.stream(warningOrigin)
                .filter(traceElement -> fullStackTrace || isApplicationClass(traceElement)) // first filter then decorate
                .map(StackTraceElement::toString)
                .collect(Collectors.toList());

        if (lines.isEmpty()) {
            // No frames left to show
            return Optional.empty();
        } else if (lines.size() == 1) {
            // Single line formatting
            return Optional.of("  Origin: " + lines.get(0));
        } else {
            // Multiple lines formatting
            return Optional.of("  Origin:\n" +
                    lines.stream().map(traceLine -> "    " + traceLine).collect(Collectors.joining("\n"))
            );
        }
    }

    /**
     * A frame counts as application code unless its class name starts with one of the listed
     * prefixes. Because this is a plain startsWith, names such as javax.* also match the "java"
     * prefix.
     */
    private static boolean isApplicationClass(StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();

        return !(className.startsWith("java")
                || className.startsWith("jdk")
                || className.startsWith("sun")
                || className.startsWith("com.sun")
                || className.startsWith("org.codehaus")
                || className.startsWith("org.gradle")
                || className.startsWith("com.torronix.scan.plugin.internal.dep.org.apache.maven")
                || className.startsWith("org.mvndaemon")
                || className.startsWith("com.torronix"));
    }
}
