/*
 * Strips "-Dkey=value" arguments whose key is in a fixed exclusion list. When anything is removed,
 * it sends one ExcludedArgsReport to the listener, then hands the remaining arguments to a
 * delegate sanitizer. The two factories pick the exclusion list, the execution types named in
 * reports and the delegate.
 */
package com.torronix.enterprise.testdistribution.client.jvmargs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Removes explicitly provided system properties based on the execution type
 */
public class SystemPropertySanitizer implements JvmArgsSanitizer {

    private static final Predicate<String> remoteExclusions = createExclusionPredicate(
        "java.class.path",
        "java.endorsed.dirs",
        "java.ext.dirs",
        "java.home",
        "os.arch",
        "os.name",
        "os.version",
        "sun.boot.class.path",
        "sun.boot.library.path");

    private static final Predicate<String> localExclusions = createExclusionPredicate(
        "java.io.tmpdir",
        "user.dir",
        "user.home");

    /**
     * Builds a regex of the form ^-D(?:\Qjava.home\E|...)= with each key quoted. The key must be
     * followed directly by '=', so "-Djava.home" with no value and "-Djava.homeX=1" are both kept.
     */
    private static Predicate<String> createExclusionPredicate(String... excludes) {
        return Pattern.compile("^-D" + Arrays.stream(excludes)
            .map(Pattern::quote)
            .collect(Collectors.joining("|", "(?:", ")"))
            + "=").asPredicate();
    }

    /**
     * Removes keys from remoteExclusions, reports both LOCAL and REMOTE, and then lets the given
     * delegate continue sanitizing.
     */
    public static SystemPropertySanitizer forAllExecutionTypes(JvmArgsSanitizer delegate) {
        return new SystemPropertySanitizer(EnumSet.allOf(ExcludedArgsReport.ExecutionType.class),
            delegate,
            remoteExclusions);
    }

    /**
     * Removes keys from localExclusions, reports only REMOTE, and ends the chain with
     * PASS_THROUGH, so no input files are produced.
     */
    public static SystemPropertySanitizer forRemoteExecution() {
        return new SystemPropertySanitizer(EnumSet.of(ExcludedArgsReport.ExecutionType.REMOTE),
            JvmArgsSanitizer.PASS_THROUGH,
            localExclusions);
    }

    private final Set<ExcludedArgsReport.ExecutionType> executionTypes;
    private final JvmArgsSanitizer delegate;
    private final Predicate<String> exclusionPredicate;

    private SystemPropertySanitizer(Set<ExcludedArgsReport.ExecutionType> executionTypes,
                                    JvmArgsSanitizer delegate,
                                    Predicate<String> excludes) {
        this.executionTypes = executionTypes;
        this.delegate = delegate;
        this.exclusionPredicate = excludes;
    }

    @Override
    public SanitizedArgs sanitize(List<String> jvmArgs, SanitizationListener listener) {
        // Removal runs before delegation so the delegate, for example JavaAgentSanitizer, only
        // sees arguments that survived.
        List<String> sanitized = removeExcluded(jvmArgs, listener);
        return delegate.sanitize(sanitized, listener);
    }

    /**
     * When nothing matches, the caller's list instance is returned as is. Otherwise a copy is
     * made, and removeAll drops every occurrence, including duplicates that the Set collapsed.
     */
    private List<String> removeExcluded(List<String> jvmArgs, SanitizationListener listener) {
        List<String> result = jvmArgs;
        Set<String> exclusions = jvmArgs.stream()
            .filter(exclusionPredicate)
            .collect(Collectors.toSet());
        if (!exclusions.isEmpty()) {
            reportExclusions(exclusions, listener);
            result = new ArrayList<>(jvmArgs);
            result.removeAll(exclusions);
        }
        return result;
    }

    private void reportExclusions(Set<String> exclusions, SanitizationListener listener) {
        Set<String> excludedKeys = exclusions.stream()
            .map(SystemPropertySanitizer::extractPropertyKey)
            .collect(Collectors.toSet());
        listener.onReport(ExcludedArgsReport.create(executionTypes, excludedKeys));
    }

    /**
     * Example: "-Duser.dir=/x=y" splits at the first '=' to give "-Duser.dir", and stripping "-D"
     * yields "user.dir".
     */
    private static String extractPropertyKey(String arg) {
        String key = arg.split("=", 2)[0];
        int startIndex = key.startsWith("-D") ? "-D".length() : 0;
        return key.substring(startIndex);
    }

}
