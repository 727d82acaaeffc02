/*
 * Compares each name in a fixed list with the execution's own Xpp3Dom configuration and with the
 * default configuration converted from the mojo descriptor. A name is reported only when the
 * execution has an element for it, and that element either differs from the default or has a value
 * that the session/project expression evaluator resolves to non-null. The matching names are
 * collected into a TreeSet, so results come back in alphabetical order.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.configuration.ExpressionEvaluators;
import com.torronix.maven.common.configuration.MojoEvaluationContext;
import com.torronix.maven.common.lifecycle.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.maven.lifecycle.internal.MojoDescriptorCreator;
import org.apache.maven.plugin.MojoExecution;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluationException;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.codehaus.plexus.util.xml.Xpp3Dom;

/**
 * Finds which of a fixed set of test goal parameters are explicitly configured for an execution.
 */
class CustomizedSurefirePropertyFinder {
    /**
     * Only these names are ever checked; any other parameter is never reported, however it is
     * configured.
     */
    private static final Set<String> CUSTOMIZABLE_TEST_PROPERTIES = ImmutableSet.of(
        "forkNode", "useSystemClassLoader", "enableProcessChecker", "forkedProcessExitTimeoutInSeconds",
        "junitArtifactName", "objectFactory",
        "suiteXmlFiles", "testNGArtifactName",
        "runOrder",
        "parallel", "parallelOptimized", "parallelTestsTimeoutForcedInSeconds", "parallelTestsTimeoutInSeconds",
        "perCoreThreadCount", "threadCount", "threadCountClasses", "threadCountMethods", "threadCountSuites", "useUnlimitedThreads",
        "shutdown", "useManifestOnlyJar"
    );

    /**
     * Example: if only threadCount and parallel qualify, the result is [parallel, threadCount]; if
     * none qualify, it is an empty set.
     */
    static SortedSet<String> findCustomizedProperties(GoalExecution goalExecution) {
        MojoExecution execution = goalExecution.getMojoExecution();
        Xpp3Dom actualConfiguration = execution.getConfiguration();
        // The reference for "default" is the configuration converted from the mojo descriptor, not
        // any POM-level plugin configuration.
        Xpp3Dom defaultConfiguration = MojoDescriptorCreator.convert(execution.getMojoDescriptor());
        ExpressionEvaluator expressionEvaluator = createExpressionEvaluator(goalExecution);
        return CUSTOMIZABLE_TEST_PROPERTIES.stream()
            .filter(s -> isCustomized(s, actualConfiguration, defaultConfiguration, expressionEvaluator))
            .collect(Collectors.toCollection(TreeSet::new));
    }

    private static ExpressionEvaluator createExpressionEvaluator(GoalExecution goalExecution) {
        return ExpressionEvaluators.create(MojoEvaluationContext.of(goalExecution.getSession(), goalExecution.getProject()));
    }

    private static boolean isCustomized(String propertyName,
                                        Xpp3Dom actualConfiguration,
                                        Xpp3Dom defaultConfiguration,
                                        ExpressionEvaluator expressionEvaluator) {
        Xpp3Dom property = actualConfiguration.getChild(propertyName);
        // A parameter with no element in the execution's configuration is never counted, whatever
        // its default is.
        boolean isOverriddenAndTrue = property != null && isOverriddenAndTrue(property, defaultConfiguration, expressionEvaluator);
        return isOverriddenAndTrue;
    }

    private static boolean isOverriddenAndTrue(Xpp3Dom property, Xpp3Dom defaultConfiguration, ExpressionEvaluator expressionEvaluator) {
        // The parameter counts when its element differs from the default; when the two match, it
        // still counts if evaluating its value gives a non-null result.
        return !isSameAsDefault(property, defaultConfiguration)
            || isEvaluable(property.getValue(), expressionEvaluator);
    }

    private static boolean isSameAsDefault(Xpp3Dom property, Xpp3Dom defaultConfiguration) {
        // Xpp3Dom equality compares the element's name, value, attributes and children; a default
        // with no child of that name compares unequal, so the element counts as customized.
        return property.equals(defaultConfiguration.getChild(property.getName()));
    }

    private static boolean isEvaluable(String expression, ExpressionEvaluator evaluator) {
        return evaluateExpression(expression, evaluator) != null;
    }

    @Nullable
    private static Object evaluateExpression(String expression, ExpressionEvaluator evaluator) {
        try {
            return evaluator.evaluate(expression);
        } catch (ExpressionEvaluationException e) {
            return null;
        }
    }

}
