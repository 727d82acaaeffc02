/*
 * Decides whether a Maven goal execution qualifies for test distribution or predictive test
 * selection, and builds its settings. Only the test goal of maven-surefire-plugin and the
 * integration-test goal of maven-failsafe-plugin qualify, and only at version 2.22.2 or later.
 * from reads the distribution and predictiveSelection children of the execution's properties
 * element into a PomGoalConfiguration. It then returns a GoalConfiguration created by
 * ConfigurationProxies over a ConfigurationMapsBuilder holding that object, so the default methods
 * read through that proxy.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.version.supported.gradle.Version;
import com.torronix.maven.common.configuration.ConfigurationProxies;
import com.torronix.maven.common.configuration.ConfigurationValueConverter;
import com.torronix.maven.common.configuration.GoalConfigurationParameters;
import com.torronix.maven.common.configuration.GoalExpressionEvaluator;
import com.torronix.maven.common.configuration.GoalPropertiesConfigurator;
import com.torronix.maven.common.execution.MojoExecution2;
import com.torronix.obfuscation.KeepMethods;

import java.util.Optional;

import org.apache.maven.plugin.MojoExecution;
import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;
import org.codehaus.plexus.util.xml.Xpp3Dom;

@KeepMethods
public interface GoalConfiguration {

    /**
     * Lower bound for isSupportedVersion; the executor also quotes it in the failure message it
     * builds when a plugin version is too old.
     */
    Version minimumVersion = Version.parse("2.22.2");

    default boolean isEnabled() {
        // True if either feature is on; the executor accelerates a goal only in that case.
        return isTestDistributionEnabled() || isTestSelectionEnabled();
    }

    default boolean isTestDistributionEnabled() {
        return getTestDistribution().isEnabled();
    }

    default boolean isTestSelectionEnabled() {
        return getTestSelection().isEnabled();
    }

    TestDistributionGoalConfiguration getTestDistribution();
    PredictiveTestSelectionGoalConfiguration getTestSelection();

    static GoalConfiguration from(MojoExecution2 execution) {
        GoalConfigurationParameters configParameters = GoalConfigurationParameters.of(execution.getSession(), execution.getProject());
        GoalExpressionEvaluator configExpressionEvaluator = GoalExpressionEvaluator.create(configParameters);
        GoalPropertiesConfigurator configurator = GoalPropertiesConfigurator.create();
        // The converter shares the evaluator and parameters used for the POM values, so both
        // resolve expressions against the same session and project.
        ConfigurationValueConverter converter = new ConfigurationValueConverter(configurator.converters(), configExpressionEvaluator, configParameters);
        PomGoalConfiguration goalConfiguration = new PomGoalConfiguration();
        // POM values are written into goalConfiguration before the supplier below is registered,
        // and the lambda returns this same filled object.
        configureFromPom(goalConfiguration, execution, configurator, configExpressionEvaluator);
        ConfigurationMapsBuilder mapsBuilder = new ConfigurationMapsBuilder(execution.getProject());
        mapsBuilder.add(() -> goalConfiguration, converter);
        // The returned object implements GoalConfiguration through ConfigurationProxies, and its
        // getters are answered from the maps builder rather than by a concrete class.
        return ConfigurationProxies.create(GoalConfiguration.class, mapsBuilder);
    }

    static void configureFromPom(PomGoalConfiguration configuration, MojoExecution2 execution, GoalPropertiesConfigurator configurator, ExpressionEvaluator expressionEvaluator) {
        // If the execution has no configuration or no properties child, the chain stops and the
        // PomGoalConfiguration keeps its defaults.
        Optional.of(execution.getMojoExecution())
                .map(MojoExecution::getConfiguration)
                .map(config -> config.getChild("properties"))
                .ifPresent(props -> {
                    // Each section fills its own nested object, and a missing section leaves that
                    // object untouched, so distribution can be set without predictiveSelection and
                    // the other way round.
                    configureFromPom(props, "distribution", configurator, configuration.testDistribution, expressionEvaluator);
                    configureFromPom(props, "predictiveSelection", configurator, configuration.predictiveSelection, expressionEvaluator);
                });
    }

    static void configureFromPom(Xpp3Dom configurationProperties, String propertyName, GoalPropertiesConfigurator configurator, Object configuration, ExpressionEvaluator expressionEvaluator) {
        Optional.ofNullable(configurationProperties.getChild(propertyName))
                .map(XmlPlexusConfiguration::new)
                .ifPresent(config -> {
                    try {
                        // Plexus sets the target object's fields from the XML, resolving
                        // expressions with the evaluator. A conversion error is rethrown
                        // unchecked, which aborts from and its caller.
                        configurator.configureComponent(configuration, config, expressionEvaluator, null);
                    } catch (ComponentConfigurationException e) {
                        throw new RuntimeException("Could not evaluate Gradle Enterprise predictive test selection configuration", e);
                    }
                });
    }

    static boolean isSupportedGoalAndVersion(org.apache.maven.plugin.MojoExecution execution) {
        return isSupportedGoal(execution) && isSupportedVersion(execution);
    }

    static boolean isSupportedGoal(org.apache.maven.plugin.MojoExecution execution) {
        String artifactId = execution.getArtifactId();
        // Example: artifactId maven-failsafe-plugin with goal test matches neither check, so the
        // goal is unsupported.
        return isSurefire(execution, artifactId) || isFailsafe(execution, artifactId);
    }

    static boolean isSupportedVersion(org.apache.maven.plugin.MojoExecution execution) {
        // Parses the plugin's own version string, such as 2.22.2, and compares it with
        // minimumVersion.
        return Version.parse(execution.getVersion()).isAtLeast(minimumVersion);
    }

    static boolean isSurefire(org.apache.maven.plugin.MojoExecution execution, String artifactId) {
        return artifactId.equals("maven-surefire-plugin") && execution.getGoal().equals("test");
    }

    static boolean isFailsafe(org.apache.maven.plugin.MojoExecution execution, String artifactId) {
        return artifactId.equals("maven-failsafe-plugin") && execution.getGoal().equals("integration-test");
    }
}
