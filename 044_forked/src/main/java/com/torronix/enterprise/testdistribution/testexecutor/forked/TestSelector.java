/*
 * Decides whether a test class, or a method of it, passes Gradle-style include and exclude
 * patterns. Each pattern string becomes a TestPattern that can match by a wildcard regex over the
 * class name or over class.method, and, for class-level excludes, by comparing dot-separated name
 * parts. A test matches when the include list is empty or some include pattern matches, and no
 * exclude pattern does.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

public class TestSelector {

    /**
     * Patterns for selectively including the tests that should be run
     */
    private final List<TestPattern> includePatterns;

    /**
     * Patterns for selectively excluding the tests that should not be run
     */
    private final List<TestPattern> excludePatterns;


    public TestSelector(Collection<String> includes, Collection<String> excludes) {
        includePatterns = toPatterns(includes);
        excludePatterns = toPatterns(excludes);
    }

    private static List<TestPattern> toPatterns(Collection<String> includedTests) {
        List<TestPattern> patterns = new ArrayList<>(includedTests.size());
        for (String includedTest : includedTests) {
            patterns.add(new TestPattern(includedTest));
        }
        return patterns;
    }

    /**
     * A null methodName limits matching to the class name, since the method-level regex check then
     * never matches.
     */
    public boolean matches(String className, @Nullable String methodName) {
        return isIncluded(includePatterns, className, methodName) && !isExcluded(className, methodName);
    }

    private static boolean matchesAnyName(List<TestPattern> patterns, String fullQualifiedName) {
        for (TestPattern pattern : patterns) {
            if (pattern.matchesFullName(fullQualifiedName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isIncluded(List<TestPattern> includePatterns, String className, @Nullable String methodName) {
        if (includePatterns.isEmpty()) {
            return true;
        }
        return matchesAnyPattern(includePatterns, className, methodName);
    }

    private boolean isExcluded(String className, @Nullable String methodName) {
        if (excludePatterns.isEmpty()) {
            return false;
        }
        // For a class-only query an exclude also matches by name parts, e.g. pattern a.b.Foo.bar
        // excludes class a.b.Foo, because the class's last part lines up with the pattern's
        // second-to-last part.
        if (matchesAnyName(excludePatterns, className) && methodName == null) {
            return true;
        }
        return matchesAnyPattern(excludePatterns, className, methodName);
    }

    /**
     * Tries the class.method regex first, then the regex against the class name alone, so a
     * pattern like a.b.FooTest matches every method of that class.
     */
    private static boolean matchesAnyPattern(List<TestPattern> patterns, String className, @Nullable String methodName) {
        for (TestPattern pattern : patterns) {
            if (pattern.matchesMethod(className, methodName)) {
                return true;
            }
            if (pattern.regexMatchesName(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds one pattern in two forms: a compiled regex for whole-name matching, and the
     * dot-separated parts before the first wildcard for part-by-part matching.
     */
    private static class TestPattern {

        private final Pattern regex;
        private final String[] nameParts;
        private final ElementMatcher elementMatcher;
        private final NameResolver nameResolver;

        private TestPattern(String pattern) {
            regex = toRegex(pattern);
            // A pattern starting with an upper-case letter is compared against the simple class
            // name, e.g. FooTest matches a.b.FooTest; any other pattern is compared against the
            // full name.
            nameResolver = isClassPattern(pattern) ? new SimpleNameResolver() : new IdentityNameResolver();
            int firstWildcardIndex = pattern.indexOf('*');
            if (firstWildcardIndex == -1) {
                nameParts = pattern.split("\\.", -1);
                elementMatcher = new ExactElementMatcher();
            } else {
                // With a wildcard only the text before it is split, and the last part is then
                // matched as a prefix: a.b.Foo*Test gives the parts a, b and Foo.
                nameParts = pattern.substring(0, firstWildcardIndex).split("\\.", -1);
                elementMatcher = new PrefixElementMatcher();
            }
        }

        /**
         * Each literal segment is quoted and each star becomes .*, so a.b.*Test gives the regex
         * \Qa.b.\E.*\QTest\E, which must match the whole resolved name.
         */
        private static Pattern toRegex(String input) {
            StringBuilder pattern = new StringBuilder();
            String[] split = input.split("\\*", -1);
            for (String s : split) {
                if (s.equals("")) {
                    pattern.append(".*");
                } else {
                    if (pattern.length() > 0) {
                        pattern.append(".*");
                    }
                    pattern.append(Pattern.quote(s));
                }
            }
            return Pattern.compile(pattern.toString());
        }

        private boolean matchesFullName(String fullQualifiedName) {
            if (matchesAll()) {
                return true;
            }
            String[] classNameArray = nameResolver.resolve(fullQualifiedName).split("\\.");
            // A class name may be one part shorter than the pattern, to allow for a trailing
            // method part; any shorter and it cannot match.
            if (hasTooFewParts(classNameArray)) {
                return false;
            }
            for (int i = 0; i < nameParts.length; i++) {
                if (matchesOuterPart(classNameArray, i)) {
                    return true;
                }
                if (matchesLastPart(classNameArray, i)) {
                    return true;
                }
                // Parts before the last must be equal, and the first mismatch rejects the name.
                if (!classNameArray[i].equals(nameParts[i])) {
                    return false;
                }
            }
            return false;
        }

        private boolean regexMatchesName(String fullQualifiedName) {
            return regex.matcher(nameResolver.resolve(fullQualifiedName)).matches();
        }

        /**
         * Appends the method to the resolved name, so a class pattern like FooTest.test* matches
         * method testA of a.b.FooTest through FooTest.testA.
         */
        private boolean matchesMethod(String fullQualifiedName, @Nullable String methodName) {
            if (methodName == null) {
                return false;
            }
            return regex.matcher(nameResolver.resolve(fullQualifiedName) + "." + methodName).matches();
        }

        /**
         * True when the name ends one part before the pattern does and its last part matches, as
         * for class a.b.Foo against pattern a.b.Foo.bar at index 2.
         */
        private boolean matchesOuterPart(String[] className, int index) {
            return index == nameParts.length - 2 && index == className.length - 1 && isSimpleNameMatch(className[index], nameParts[index]);
        }

        /**
         * Matches the pattern's last part with the exact or prefix matcher chosen in the
         * constructor.
         */
        private boolean matchesLastPart(String[] className, int index) {
            return index == nameParts.length - 1 && elementMatcher.matches(className[index], nameParts[index]);
        }

        private boolean matchesAll() {
            return nameParts.length == 0;
        }

        private boolean hasTooFewParts(String[] classNameArray) {
            return classNameArray.length < nameParts.length - 1;
        }

        private static boolean isClassPattern(String pattern) {
            return pattern.length() > 0 && Character.isUpperCase(pattern.charAt(0));
        }

    }

    /**
     * Returns the text after the last dot, or the whole name if there is none; a.Outer$Inner gives
     * Outer$Inner.
     */
    private static String toSimpleName(String fullQualifiedName) {
        int index = fullQualifiedName.lastIndexOf('.');
        if (index < 0) {
            return fullQualifiedName;
        }
        return fullQualifiedName.substring(index + 1);
    }

    /**
     * Besides equality, a pattern part naming a nested class, such as Outer$Inner, also matches
     * the part Outer.
     */
    private static boolean isSimpleNameMatch(String simpleClassName, String patternSimpleClassName) {
        if (simpleClassName.equals(patternSimpleClassName)) {
            return true;
        }
        if (patternSimpleClassName.contains("$")) {
            return simpleClassName.equals(patternSimpleClassName.substring(0, patternSimpleClassName.indexOf('$')));
        }
        return false;
    }

    private interface ElementMatcher {

        boolean matches(String classElement, String patternElement);

    }

    private static class ExactElementMatcher implements ElementMatcher {

        @Override
        public boolean matches(String classElement, String patternElement) {
            return isSimpleNameMatch(classElement, patternElement);
        }

    }

    private static class PrefixElementMatcher implements ElementMatcher {

        @Override
        public boolean matches(String classElement, String patternElement) {
            // Prefix match for wildcard patterns: with the pattern part Foo, the class part
            // FooTest matches.
            return classElement.startsWith(patternElement) || isSimpleNameMatch(classElement, patternElement);
        }

    }

    private static class IdentityNameResolver implements NameResolver {

        @Override
        public String resolve(String fullQualifiedName) {
            return fullQualifiedName;
        }

    }

    private static class SimpleNameResolver implements NameResolver {

        @Override
        public String resolve(String fullQualifiedName) {
            return toSimpleName(fullQualifiedName);
        }

    }

    private interface NameResolver {

        String resolve(String fullQualifiedName);

    }

}
