/*
 * Holds the test distribution settings for one goal execution and decides which goal executions
 * may use them. Settings are read first from the mojo's configuration under
 * properties/distribution, with expressions evaluated against the session and project. They are
 * then read from the testdistribution properties. Properties are applied second, so a value the
 * evaluator supplies replaces the POM's. Only Surefire's test goal and Failsafe's integration-test
 * goal qualify, and only at plugin version 2.22 or later.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.BeanConfigurator;
import com.torronix.maven.common.configuration.EvaluationContextFactory;
import com.torronix.maven.common.configuration.ExpressionEvaluatorFactory;
import com.torronix.maven.common.configuration.MavenTemplateEvaluationContext;
import com.torronix.maven.common.configuration.SystemPropertyEvaluator;
import com.torronix.maven.common.goal.GoalExecution;
import com.torronix.scan.common.version.Version;

import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.maven.plugin.MojoExecution;
import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;

public class TestDistributionGoalConfiguration {

    /**
     * Applied to Failsafe as well as Surefire; isAtLeast includes the version itself, so 2.22
     * qualifies and 2.21 does not.
     */
    public static final Version MINIMUM_SUREFIRE_VERSION = Version.parse("2.22");

    /**
     * Defaults to false, so distribution is off unless configured.
     */
    private boolean enabled;
    /**
     * Null means no value was configured; the same holds for maxRemoteExecutors and
     * waitTimeoutInSeconds.
     */
    private Integer maxLocalExecutors;
    private Integer maxRemoteExecutors;
    /**
     * equals calls requirements.equals directly, so this is expected to stay non-null; only POM
     * configuration can set it, since no property is read for it.
     */
    private Set<String> requirements = Collections.emptySet();
    private Integer waitTimeoutInSeconds;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getMaxLocalExecutors() {
        return maxLocalExecutors;
    }

    public void setMaxLocalExecutors(Integer maxLocalExecutors) {
        this.maxLocalExecutors = maxLocalExecutors;
    }

    public Integer getMaxRemoteExecutors() {
        return maxRemoteExecutors;
    }

    public void setMaxRemoteExecutors(Integer maxRemoteExecutors) {
        this.maxRemoteExecutors = maxRemoteExecutors;
    }

    public Set<String> getRequirements() {
        return requirements;
    }

    public void setRequirements(Set<String> requirements) {
        this.requirements = requirements;
    }

    public Integer getWaitTimeoutInSeconds() {
        return waitTimeoutInSeconds;
    }

    public void setWaitTimeoutInSeconds(Integer waitTimeoutInSeconds) {
        this.waitTimeoutInSeconds = waitTimeoutInSeconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TestDistributionGoalConfiguration that = (TestDistributionGoalConfiguration) o;
        // Value equality over all five settings, matching the fields used by hashCode.
        return enabled == that.enabled && Objects.equals(maxLocalExecutors, that.maxLocalExecutors) && Objects.equals(maxRemoteExecutors, that.maxRemoteExecutors) && requirements.equals(that.requirements) && Objects.equals(waitTimeoutInSeconds, that.waitTimeoutInSeconds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, maxLocalExecutors, maxRemoteExecutors, requirements, waitTimeoutInSeconds);
    }

    static boolean isSupportedGoalAndVersion(MojoExecution mojoExecution) {
        // The goal check runs first, so a version is only parsed for Surefire or Failsafe
        // executions.
        return isSupportedGoal(mojoExecution) && isSupportedVersion(mojoExecution);
    }

    static boolean isSupportedGoal(MojoExecution mojoExecution) {
        String artifactId = mojoExecution.getArtifactId();
        return isSurefire(mojoExecution, artifactId) || isFailsafe(mojoExecution, artifactId);
    }

    static boolean isSupportedVersion(MojoExecution mojoExecution) {
        // Parses the plugin's own version, so 3.0.0 passes the 2.22 minimum and 2.21.0 fails it.
        Version version = Version.parse(mojoExecution.getVersion());
        return version.isAtLeast(MINIMUM_SUREFIRE_VERSION);
    }

    private static boolean isSurefire(MojoExecution mojoExecution, String artifactId) {
        // Both the artifact id and the goal must match, so other goals of the same plugin are not
        // supported.
        return artifactId.equals("maven-surefire-plugin") && mojoExecution.getGoal().equals("test");
    }

    private static boolean isFailsafe(MojoExecution mojoExecution, String artifactId) {
        return artifactId.equals("maven-failsafe-plugin") && mojoExecution.getGoal().equals("integration-test");
    }

    static TestDistributionGoalConfiguration from(GoalExecution execution) {
        // One evaluation context and expression evaluator serve both sources, so expressions
        // resolve the same way in the POM and in properties.
        MavenTemplateEvaluationContext evaluationContext = EvaluationContextFactory
            .create(execution.session(), execution.project());
        ExpressionEvaluator expressionEvaluator = ExpressionEvaluatorFactory.create(evaluationContext);
        BeanConfigurator configurator = BeanConfigurator.create();
        SystemPropertyEvaluator systemPropertyEvaluator = new SystemPropertyEvaluator(configurator.converterLookup(), expressionEvaluator, evaluationContext);

        TestDistributionGoalConfiguration configuration = new TestDistributionGoalConfiguration();

        // Order matters: POM first, then properties, so properties take precedence.
        configureFromPom(configuration, execution, configurator, expressionEvaluator);
        configureFromProperties(configuration, systemPropertyEvaluator);

        return configuration;
    }

    private static void configureFromPom(TestDistributionGoalConfiguration configuration, GoalExecution execution, BeanConfigurator configurator, ExpressionEvaluator expressionEvaluator) {
        // Each step may yield null (no mojo execution, no configuration, no properties or
        // distribution child), in which case the chain is empty and the POM contributes nothing.
        Optional.ofNullable(execution.mojoExecution())
            .map(MojoExecution::getConfiguration)
            .map(it -> it.getChild("properties"))
            .map(it -> it.getChild("distribution"))
            .map(XmlPlexusConfiguration::new)
            .ifPresent(it -> {
                try {
                    // Fills this configuration object from the distribution element, evaluating
                    // expressions in its values with the given evaluator.
                    configurator.configureComponent(configuration, it, expressionEvaluator, null);
                } catch (ComponentConfigurationException e) {
                    // Conversion failures are rethrown unchecked, with the original exception kept
                    // as cause.
                    throw new RuntimeException("Could not evaluate Gradle Enterprise test distribution configuration", e);
                }
            });
    }

    private static void configureFromProperties(TestDistributionGoalConfiguration conf, SystemPropertyEvaluator evaluator) {
        // Each property is read as its typed value and written straight into the field;
        // requirements has no property and keeps its POM or default value.
        evaluator.evaluate("gradle.testdistribution.enabled", Boolean.class, enabled -> conf.enabled = enabled);
        evaluator.evaluate("gradle.testdistribution.maxLocalExecutors", Integer.class, maxLocalExecutors -> conf.maxLocalExecutors = maxLocalExecutors);
        evaluator.evaluate("gradle.testdistribution.maxRemoteExecutors", Integer.class, maxRemoteExecutors -> conf.maxRemoteExecutors = maxRemoteExecutors);
        evaluator.evaluate("gradle.testdistribution.waitTimeoutInSeconds", Integer.class, waitTimeoutInSeconds -> conf.waitTimeoutInSeconds = waitTimeoutInSeconds);
    }
}
