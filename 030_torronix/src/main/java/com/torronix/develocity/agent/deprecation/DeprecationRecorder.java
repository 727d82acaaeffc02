/*
 * Collects deprecated-feature usages and free-form warnings in memory, then prints them through a
 * feedback reporter on demand. record and warn add to insertion-ordered sets and do nothing when
 * warnings are muted. For API usages they can also attach a captured call stack. report writes a
 * one-time header, then the entries in each category with their filtered origin frames, then the
 * warnings, and finally empties both collections.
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

public class DeprecationRecorder implements DeprecationTracker {

    /**
     * Holds one insertion-ordered set per category, created on first use. A repeat entry with
     * equal reference, replacement and frames is dropped.
     */
    private final EnumMap<DeprecationCategory, Set<DeprecationEntry>> usages = new EnumMap<>(DeprecationCategory.class);
    private final Set<String> warnings = new LinkedHashSet<>();
    private final BuildAgentType buildAgentType;
    /**
     * These flags are read from system properties once, when the recorder is built; later property
     * changes do not affect this instance.
     */
    private final boolean warningsEnabled = DeprecationTracker.isWarningsEnabled();
    private final boolean captureOrigin = DeprecationTracker.isOriginCaptureEnabled();
    private final boolean fullStackTrace = DeprecationTracker.isFullStackTraceEnabled();

    /**
     * Becomes true at the first report that has something to print and never resets, so later
     * reports list their items without the header.
     */
    private boolean reported = false;

    public DeprecationRecorder(BuildAgentType buildAgentType) {
        this.buildAgentType = buildAgentType;
    }

    @Override
    public synchronized void record(DeprecationCategory category, String deprecatedReference, String replacement) {
        if (warningsEnabled) {
            // The thread stack is taken only for API usages when origin capture is on. Otherwise
            // the shared empty array is stored, and formatOrigin then prints no origin line.
            record(category, deprecatedReference, replacement, captureOrigin && category == DeprecationCategory.API ? Thread.currentThread().getStackTrace() : EMPTY_ORIGIN);
        }
    }

    public synchronized void record(DeprecationCategory category, String deprecatedReference, String replacement, StackTraceElement[] origin) {
        if (warningsEnabled) {
            usages.computeIfAbsent(category, key -> new LinkedHashSet<>())
                    .add(new DeprecationEntry(deprecatedReference, replacement, origin));
        }
    }

    @Override
    public synchronized void warn(String warningMessage) {
        if (warningsEnabled) {
            warnings.add(warningMessage);
        }
    }

    @Override
    public void report(FeedbackReporter reporter) {
        if (!usages.isEmpty() || !warnings.isEmpty()) {
            if (!reported) {
                reported = true;
                reporter.warn(String.format("WARNING: The following functionality has been deprecated and will be removed " +
                        "in the next major release of the %s. Run with '-Ddevelocity.deprecation.captureOrigin=true' " +
                        "to see where the deprecated functionality is being used. For assistance with migration, see %s.",
                        buildAgentType.getDisplayName(), buildAgentType.getMigrationGuideUrl()));
            }

            Arrays.stream(DeprecationCategory.values()).forEach(category -> {
                if (usages.containsKey(category)) {
                    usages.get(category).forEach(deprecation -> {
                        reporter.warn(formatDeprecation(category, deprecation));
                        formatOrigin(deprecation.getOrigin()).ifPresent(reporter::warn);
                    });
                }
            });

            warnings.forEach(reporter::warn);
        }

        // Cleared even when nothing was printed, so each report covers only what was recorded
        // since the previous one.
        usages.clear();
        warnings.clear();
    }

    private static String formatDeprecation(DeprecationCategory category, DeprecationEntry deprecation) {
        return String.format("- The deprecated \"%s\" %s has been replaced by \"%s\"",
                deprecation.getReference(), category.getDisplayName(), deprecation.getReplacement());
    }

    private Optional<String> formatOrigin(StackTraceElement[] warningOrigin) {
        // Unless the full-stack property is set, frames matching the excluded prefixes are
        // dropped. This includes the getStackTrace and recorder frames captured in record.
        List<String> stackFrames = Arrays.stream(warningOrigin)
                .filter(o -> fullStackTrace || isUserCode(o))
                .map(StackTraceElement::toString)
                .collect(Collectors.toList());

        // One surviving frame gives the single line "  Origin: frame". Three frames give "
        // Origin:" followed by three lines indented four spaces. No frames give no line at all.
        if (stackFrames.isEmpty()) {
            return Optional.empty();
        } else if (stackFrames.size() == 1) {
            return Optional.of("  Origin: " + stackFrames.get(0));
        }

        return Optional.of("  Origin:\n" + stackFrames.stream()
                .map(s -> "    " + s)
                .collect(Collectors.joining("\n")));
    }

    private static boolean isUserCode(StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();

        // These are plain prefix tests, so any class name starting with "java", including javax
        // packages, also counts as non-user code.
        return !(className.startsWith("java") ||
                className.startsWith("jdk") ||
                className.startsWith("sun") ||
                className.startsWith("com.sun") ||
                className.startsWith("org.codehaus") ||
                className.startsWith("org.gradle") ||
                className.startsWith("org.apache.maven") ||
                className.startsWith("org.mvndaemon") ||
                className.startsWith("com.torronix"));
    }
}
