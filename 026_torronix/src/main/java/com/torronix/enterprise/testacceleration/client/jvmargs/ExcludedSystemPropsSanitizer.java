/*
 * Removes -D system property arguments whose names are on a fixed list, reports the removed
 * property names to the listener together with the execution types they apply to, and hands the
 * remaining list to a delegate. forAllTypes strips JVM and OS properties for every execution type
 * before calling the supplied delegate. forRemoteOnly strips the temp, working and home directory
 * properties for remote runs only, and then uses NO_OP, which returns the list unchanged with no
 * input files.
 */
package com.torronix.enterprise.testacceleration.client.jvmargs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ExcludedSystemPropsSanitizer implements JvmArgsSanitizer {

    private static final Predicate<String> SYSTEM_PROPERTY_EXCLUDES = excludePattern(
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
    private static final Predicate<String> PATH_PROPERTY_EXCLUDES = excludePattern(
        "java.io.tmpdir",
        "user.dir",
        "user.home"
    );

    private final Set<JvmArgumentsExclusion.ExecutionType> executionTypes;
    private final JvmArgsSanitizer delegate;
    private final Predicate<String> excludes;

    /**
     * Builds a pattern like ^-D(?:\Qjava.home\E|\Qos.name\E)= with each name quoted. Because "="
     * must follow the name, "-Djava.home" with no value and "-Djava.homex=1" are both kept.
     */
    private static Predicate<String> excludePattern(String... excludes) {
        return Pattern.compile("^-D" + Arrays.stream(excludes)
            .map(Pattern::quote)
            .collect(Collectors.joining("|", "(?:", ")")) + "=")
            .asPredicate();
    }

    public static ExcludedSystemPropsSanitizer forAllTypes(JvmArgsSanitizer delegate) {
        return new ExcludedSystemPropsSanitizer(
            EnumSet.allOf(JvmArgumentsExclusion.ExecutionType.class),
            delegate,
            SYSTEM_PROPERTY_EXCLUDES
        );
    }

    public static ExcludedSystemPropsSanitizer forRemoteOnly() {
        return new ExcludedSystemPropsSanitizer(
            EnumSet.of(JvmArgumentsExclusion.ExecutionType.REMOTE),
            NO_OP,
            PATH_PROPERTY_EXCLUDES
        );
    }

    private ExcludedSystemPropsSanitizer(Set<JvmArgumentsExclusion.ExecutionType> executionTypes, JvmArgsSanitizer delegate, Predicate<String> excludes) {
        this.executionTypes = executionTypes;
        this.delegate = delegate;
        this.excludes = excludes;
    }

    @Override
    public Result sanitize(List<String> jvmArgs, ExclusionListener listener) {
        List<String> filteredJvmArgs = filterExcluded(jvmArgs, listener);
        return delegate.sanitize(filteredJvmArgs, listener);
    }

    /**
     * When nothing matches, the original list is returned uncopied. removeAll drops every
     * occurrence, so duplicate arguments all go.
     */
    private List<String> filterExcluded(List<String> jvmArgs, ExclusionListener listener) {
        List<String> results = jvmArgs;
        Set<String> exclusions = jvmArgs.stream().filter(excludes).collect(Collectors.toSet());
        if (!exclusions.isEmpty()) {
            reportExclusions(exclusions, listener);
            results = new ArrayList<>(jvmArgs);
            results.removeAll(exclusions);
        }
        return results;
    }

    private void reportExclusions(Set<String> exclusions, ExclusionListener listener) {
        Set<String> propertyNames = exclusions.stream()
            .map(ExcludedSystemPropsSanitizer::propertyName)
            .collect(Collectors.toSet());
        listener.onExcluded(JvmArgumentsExclusion.of(executionTypes, propertyNames));
    }

    /**
     * "-Duser.home=/tmp" splits on the first "=" into "-Duser.home", which becomes "user.home".
     */
    private static String propertyName(String arg) {
        String key = arg.split("=", 2)[0];
        return key.substring(key.startsWith("-D") ? "-D".length() : 0);
    }
}
