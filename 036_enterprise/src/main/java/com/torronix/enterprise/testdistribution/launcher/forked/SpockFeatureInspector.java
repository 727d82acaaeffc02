/*
 * Inspects a test class reflectively for Spock metadata: whether it is a specification, whether it
 * is stepwise, and which feature names match a reported test display name. Annotations are
 * compared by type name, so nothing here refers to Spock classes at compile time.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.nullability.Nullable;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.platform.commons.support.ReflectionSupport;

class SpockFeatureInspector {

    /**
     * Matches a '#' followed by one or more letters, digits, '$', '_', '.', '(' or ')', stopping
     * at another '#' or whitespace.
     */
    private static final Pattern hashSuffixPattern = Pattern.compile("#[\\p{L}\\d$_.()&&[^#\\s]]+");

    private final Class<?> testClass;

    SpockFeatureInspector(Class<?> testClass) {
        this.testClass = testClass;
    }

    boolean isSpecification() {
        return hasAnnotation("org.spockframework.runtime.model.SpecMetadata");
    }

    boolean isStepwise() {
        return hasAnnotation("spock.lang.Stepwise");
    }

    private boolean hasAnnotation(String annotationClassName) {
        return Stream.of(this.testClass.getAnnotations())
            .anyMatch(annotation -> annotationClassName.equals(annotation.annotationType().getName()));
    }

    Set<String> findFeatureMethodNames(String failedTestMethodNameMaybeParameterized) {
        // getMethods covers public methods, inherited ones included; methods without feature
        // metadata become null and are dropped, and the returned set holds the annotations' name
        // values, with duplicates merged.
        return Stream.of(this.testClass.getMethods())
            .map(SpockFeatureInspector::featureMethodOf)
            .filter(Objects::nonNull)
            .filter(featureMethod -> featureMethod.matchesFailedTest(failedTestMethodNameMaybeParameterized))
            .map(featureMethod -> featureMethod.name)
            .collect(Collectors.toSet());
    }

    @Nullable
    private static FeatureMethod featureMethodOf(Method method) {
        return Stream.of(method.getAnnotations())
            .filter(annotation -> "org.spockframework.runtime.model.FeatureMetadata".equals(annotation.annotationType().getName()))
            .findAny()
            .flatMap(annotation ->
                ReflectionSupport.findMethod(annotation.getClass(), "name")
                    .map(nameMethod -> (String) ReflectionSupport.invokeMethod(nameMethod, annotation))
            )
            .map(FeatureMethod::new)
            .orElse(null);
    }

    static class FeatureMethod {
        private final String name;

        FeatureMethod(String name) {
            this.name = name;
        }

        /**
         * Considers failedTestMethodNameMaybeParameterized a match if it equals the feature name,
         * or if it matches the feature name with every '#placeholder' standing for any text.
         */
        boolean matchesFailedTest(String failedTestMethodNameMaybeParameterized) {
            return name.equals(failedTestMethodNameMaybeParameterized) || failedTestMethodNameMaybeParameterized.matches(toParameterizedRegex());
        }

        private String toParameterizedRegex() {
            // Example: the name "add #a and #b" splits into "add " and " and ", because split
            // drops the trailing empty piece; quoting and joining with ".*", plus the final ".*",
            // gives a regex that matches "add 1 and 2". A name without placeholders becomes a
            // prefix match.
            String methodPatternRegex = Stream.of(hashSuffixPattern.split(name))
                .map(Pattern::quote)
                .collect(Collectors.joining(".*"));
            return methodPatternRegex + ".*";
        }

    }

}
