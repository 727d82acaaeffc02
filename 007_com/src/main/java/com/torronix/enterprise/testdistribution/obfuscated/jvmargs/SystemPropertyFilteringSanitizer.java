/*
 * Drops -D system property arguments whose key is on a fixed exclusion list, reports the removed
 * keys to the listener, and then passes the remaining arguments to a delegate sanitizer.
 * withAllExecutionTypes removes class path, JDK location and OS properties, tags its reports with
 * both execution types, and continues with the given delegate. remoteOnly removes temp, user home
 * and working directory properties, tags its reports as remote only, and ends with the identity
 * sanitizer.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toSet;

import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport.ExecutionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class SystemPropertyFilteringSanitizer implements JvmArgsSanitizer {

    private static final Predicate<String> jvmSystemPropertyExcludes = propertyExcludePattern(
        "java.class.path",
        "java.endorsed.dirs",
        "java.ext.dirs",
        "java.home",
        "os.arch",
        "os.name",
        "os.version",
        "sun.boot.class.path",
        "sun.boot.library.path");
    private final static Predicate<String> tempDirPropertyExcludes = propertyExcludePattern(
        "java.io.tmpdir",
        "user.dir",
        "user.home");

    /**
     * Builds one anchored regex; for keys a and b it is ^-D(?:\Qa\E|\Qb\E)=. Only -Da=... or
     * -Db=... match, not -Dab=... or a bare -Da. Quoting makes the dots in the keys literal.
     */
    private static Predicate<String> propertyExcludePattern(String... excludes) {
        return Pattern.compile(
            "^" + "-D" + Arrays.stream(excludes).map(Pattern::quote).collect(joining("|", "(?:", ")")) + "=")
            .asPredicate();
    }

    private final Set<ExecutionType> executionTypes;
    private final JvmArgsSanitizer delegate;
    private final Predicate<String> excludes;

    public static SystemPropertyFilteringSanitizer withAllExecutionTypes(JvmArgsSanitizer delegate) {
        return new SystemPropertyFilteringSanitizer(EnumSet.allOf(ExecutionType.class), delegate, jvmSystemPropertyExcludes);
    }

    public static SystemPropertyFilteringSanitizer remoteOnly() {
        return new SystemPropertyFilteringSanitizer(EnumSet.of(ExecutionType.REMOTE), identitySanitizer, tempDirPropertyExcludes);
    }

    private SystemPropertyFilteringSanitizer(
        Set<ExecutionType> executionTypes,
        JvmArgsSanitizer delegate,
        Predicate<String> excludes) {
        this.executionTypes = executionTypes;
        this.delegate = delegate;
        this.excludes = excludes;
    }

    @Override
    public SanitizedJvmArgs sanitize(List<String> jvmArgs, ExclusionListener listener) {
        List<String> sanitized = sanitizeAndReport(jvmArgs, listener);
        return delegate.sanitize(sanitized, listener);
    }

    private List<String> sanitizeAndReport(List<String> jvmArgs, ExclusionListener listener) {
        // When nothing matches, the input list is returned as is, without a copy.
        List<String> result = jvmArgs;
        Set<String> exclusions = jvmArgs.stream()
            .filter(excludes)
            .collect(toSet());
        if (!exclusions.isEmpty()) {
            // The listener is called at most once per sanitize call, and only when at least one
            // argument was excluded.
            reportExclusions(exclusions, listener);
            // Removal works on a copy, so the caller's list is never modified. removeAll drops
            // every occurrence of an excluded argument, including duplicates.
            result = new ArrayList<>(jvmArgs);
            result.removeAll(exclusions);
        }
        return result;
    }

    private void reportExclusions(Set<String> exclusions, ExclusionListener listener) {
        Set<String> excludedKeys = exclusions.stream()
            .map(SystemPropertyFilteringSanitizer::propertyKey)
            .collect(toSet());
        // The keys are collected into a set, so -Djava.home=/a and -Djava.home=/b report java.home
        // once.
        listener.onExclusionReport(ExclusionReport.create(executionTypes, excludedKeys));
    }

    private static String propertyKey(String arg) {
        // Splitting at the first '=' and stripping -D turns -Djava.home=/opt/jdk into java.home.
        String key = arg.split("=", 2)[0];
        int startIndex = key.startsWith("-D") ? "-D".length() : 0;
        return key.substring(startIndex);
    }

}
