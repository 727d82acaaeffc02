/*
 * Reports which of a fixed set of test plugin parameters a goal execution sets in a way that
 * counts as overridden. The execution's actual configuration is compared with the default
 * configuration built from its mojo descriptor. Each present value is also run through an
 * expression evaluator created from the goal's container and session. Names that pass either check
 * are collected into a sorted set.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.maven.common.configuration.ContainerLookup;
import com.torronix.maven.common.configuration.ExpressionEvaluator2;
import com.torronix.maven.common.execution.ExecutionContext;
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
 * This class provides method to check if config property was overridden by the user.
 */
class TestPluginPropertyFilter {

    // Test plugin configuration properties checked for user overrides
    private static final Set<String> TEST_PLUGIN_PROPERTY_NAMES;

    static {
        // The order here does not matter because the results are re-sorted before they are
        // returned.
        TEST_PLUGIN_PROPERTY_NAMES = ImmutableSet.of(
            "forkNode",
            "useSystemClassLoader",
            "enableProcessChecker",
            "forkedProcessExitTimeoutInSeconds",
            "junitArtifactName", "objectFactory",
            "suiteXmlFiles", "testNGArtifactName",
            "runOrder",
            "parallel", "parallelOptimized", "parallelTestsTimeoutForcedInSeconds", "parallelTestsTimeoutInSeconds",
            "perCoreThreadCount",
            "threadCount", "threadCountClasses", "threadCountMethods", "threadCountSuites",
            "useUnlimitedThreads",
            "shutdown",
            "useManifestOnlyJar"
        );
    }

    /**
     * Returns names in natural string order via TreeSet, or an empty set when none of the listed
     * properties counts. Example: suppose runOrder and threadCount are both set, only threadCount
     * differs from its default, and runOrder's value evaluates to null; the result is
     * {threadCount}.
     */
    static SortedSet<String> getOverriddenProperties(ExecutionContext goalExecution) {
        MojoExecution execution = goalExecution.getMojoExecution();
        Xpp3Dom actualConfiguration = execution.getConfiguration();
        Xpp3Dom defaultConfiguration = MojoDescriptorCreator.convert(execution.getMojoDescriptor());
        ExpressionEvaluator exprEvaluator = createExpressionEvaluator(goalExecution);
        return TEST_PLUGIN_PROPERTY_NAMES.stream()
            .filter(propertyName -> isPropertyOverridden(propertyName, actualConfiguration, defaultConfiguration, exprEvaluator))
            .collect(Collectors.toCollection(TreeSet::new));
    }

    private static ExpressionEvaluator createExpressionEvaluator(ExecutionContext goalExecution) {
        ContainerLookup excontainerLookup = ContainerLookup.of(goalExecution.getContainer(), goalExecution.getSession());
        return ExpressionEvaluator2.create(excontainerLookup);
    }

    private static boolean isPropertyOverridden(String propertyName, Xpp3Dom actualConfiguration, Xpp3Dom defaultConfiguration, ExpressionEvaluator exprEvaluator) {
        // A property absent from the actual configuration is never reported, whatever the default
        // says.
        Xpp3Dom node = actualConfiguration.getChild(propertyName);
        return node != null && isValueOverridden(node, defaultConfiguration, exprEvaluator);
    }

    private static boolean isValueOverridden(Xpp3Dom property, Xpp3Dom defaultConfiguration, ExpressionEvaluator exprEvaluator) {
        // Overridden if it differs from the default, or if its value resolves to something
        return !isDefaultValue(property, defaultConfiguration) || isResolvable(property.getValue(), exprEvaluator);
    }

    private static boolean isDefaultValue(Xpp3Dom property, Xpp3Dom defaultConfiguration) {
        // Whole-node equality against the default child. When the default has no such child,
        // getChild returns null and equals is false, so the property counts as not default and is
        // reported.
        return property.equals(defaultConfiguration.getChild(property.getName()));
    }

    private static boolean isResolvable(String expression, ExpressionEvaluator exprEvaluator) {
        return evaluateExpression(expression, exprEvaluator) != null;
    }

    @Nullable
    private static Object evaluateExpression(String expression, ExpressionEvaluator exprEvaluator) {
        try {
            // An evaluation error becomes null, so a value that fails to evaluate counts as not
            // resolvable instead of failing the whole check.
            return exprEvaluator.evaluate(expression);
        } catch (ExpressionEvaluationException e) {
            return null;
        }
    }
}
