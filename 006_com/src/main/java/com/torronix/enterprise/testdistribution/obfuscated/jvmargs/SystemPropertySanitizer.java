/*
 * Drops -D system property arguments whose key is on a fixed exclusion list, reports the dropped
 * keys to the listener, then passes what remains to a delegate sanitizer. forAllExecutionTypes
 * excludes JVM and OS environment properties for both execution types and chains to the delegate
 * it is given. forRemoteOnly excludes path properties, tags its reports as remote only, and ends
 * with passThrough.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SystemPropertySanitizer implements JvmArgSanitizer {
    private static final Predicate<String> environmentExcludes = toExclusionPredicate(
        "java.class.path",
        "java.endorsed.dirs",
        "java.ext.dirs",
        "java.home",
        "os.arch",
        "os.name",
        "os.version",
        "sun.boot.class.path",
        "sun.boot.library.path"
    );
    private static final Predicate<String> pathExcludes = toExclusionPredicate(
        "java.io.tmpdir",
        "user.dir",
        "user.home"
    );

    private final Set<ExclusionReport.ExecutionType> executionTypes;
    private final JvmArgSanitizer delegate;
    private final Predicate<String> excludes;

    /**
     * Builds one anchored regex such as ^-D(?:\Qjava.home\E|\Qos.name\E)= in which quoting keeps
     * the dots literal. The trailing = means that neither -Djava.homeX=1 nor a bare -Djava.home is
     * matched.
     */
    private static Predicate<String> toExclusionPredicate(String... excludes) {
        return Pattern.compile(
            "^-D" + Arrays.stream(excludes).map(Pattern::quote).collect(Collectors.joining("|", "(?:", ")")) + "="
        ).asPredicate();
    }

    public static SystemPropertySanitizer forAllExecutionTypes(JvmArgSanitizer delegate) {
        return new SystemPropertySanitizer(EnumSet.allOf(ExclusionReport.ExecutionType.class), delegate, environmentExcludes);
    }

    public static SystemPropertySanitizer forRemoteOnly() {
        return new SystemPropertySanitizer(EnumSet.of(ExclusionReport.ExecutionType.REMOTE), passThrough, pathExcludes);
    }

    private SystemPropertySanitizer(
        Set<ExclusionReport.ExecutionType> executionTypes,
        JvmArgSanitizer delegate,
        Predicate<String> excludes
    ) {
        this.executionTypes = executionTypes;
        this.delegate = delegate;
        this.excludes = excludes;
    }

    /**
     * Exclusion runs first, so the delegate never sees the dropped arguments.
     */
    @Override
    public SanitizedArgs sanitize(List<String> jvmArgs, ExclusionListener listener) {
        List<String> sanitized = withoutExcluded(jvmArgs, listener);
        return delegate.sanitize(sanitized, listener);
    }

    /**
     * When nothing matches, the input list itself is returned without a copy. Otherwise one report
     * is sent, and a copy has every occurrence of each matched string removed, so duplicate
     * arguments all go.
     */
    private List<String> withoutExcluded(List<String> jvmArgs, ExclusionListener listener) {
        List<String> result = jvmArgs;
        Set<String> exclusions = jvmArgs.stream()
            .filter(excludes)
            .collect(Collectors.toSet());
        if (!exclusions.isEmpty()) {
            reportExcluded(exclusions, listener);
            result = new ArrayList<>(jvmArgs);
            result.removeAll(exclusions);
        }
        return result;
    }

    private void reportExcluded(Set<String> exclusions, ExclusionListener listener) {
        Set<String> excludedKeys = exclusions.stream()
            .map(SystemPropertySanitizer::excludedKey)
            .collect(Collectors.toSet());
        listener.report(ExclusionReport.create(executionTypes, excludedKeys));
    }

    /**
     * -Djava.home=/opt/jdk gives java.home: splitting at the first = drops the value, and the -D
     * prefix is then cut off.
     */
    private static String excludedKey(String arg) {
        String key = arg.split("=", 2)[0];
        int startIndex = key.startsWith("-D") ? "-D".length() : 0;
        return key.substring(startIndex);
    }
}
