/*
 * Holds the test distribution settings for a single plugin goal execution and decides which
 * executions qualify for them. The method from first applies the distribution block nested under
 * the goal's properties configuration in the POM, then lets four system properties overwrite
 * matching values, so a property set in both places wins. The static checks accept only the
 * surefire test goal and the failsafe integration-test goal, at a plugin version of at least 2.22.
 * Equality compares all five settings.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.ComponentConfigurator;
import com.torronix.maven.common.configuration.EvaluationContextFactory;
import com.torronix.maven.common.configuration.ExpressionEvaluators;
import com.torronix.maven.common.configuration.MavenTemplateEvaluationContext;
import com.torronix.maven.common.configuration.SystemPropertyEvaluator;
import com.torronix.maven.common.context.ExecutionContext;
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
     * A single threshold applied to both surefire and failsafe executions.
     */
    public static final Version MINIMUM_SUREFIRE_VERSION = Version.parse("2.22");

    private boolean enabled;
    /**
     * Integer rather than int, so null can mean "not configured", which differs from zero.
     */
    private Integer maxLocalExecutors;
    private Integer maxRemoteExecutors;
    /**
     * Starts as an empty set and has no property override; equals calls requirements.equals
     * directly, so this field is expected to be non-null.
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
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestDistributionGoalConfiguration that = (TestDistributionGoalConfiguration) o;
        return enabled == that.enabled &&
            Objects.equals(maxLocalExecutors, that.maxLocalExecutors) &&
            Objects.equals(maxRemoteExecutors, that.maxRemoteExecutors) &&
            requirements.equals(that.requirements) &&
            Objects.equals(waitTimeoutInSeconds, that.waitTimeoutInSeconds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, maxLocalExecutors, maxRemoteExecutors, requirements, waitTimeoutInSeconds);
    }

    static boolean isSupportedGoalAndVersion(MojoExecution execution) {
        // With && the version is parsed only after the goal matches, so version strings of other
        // plugins never reach Version.parse.
        return isSupportedGoal(execution) && isSupportedVersion(execution);
    }

    static boolean isSupportedGoal(MojoExecution execution) {
        String artifactId = execution.getArtifactId();
        return isSurefire(execution, artifactId) || isFailsafe(execution, artifactId);
    }

    static boolean isSupportedVersion(MojoExecution execution) {
        Version version = Version.parse(execution.getVersion());
        return version.isAtLeast(MINIMUM_SUREFIRE_VERSION);
    }

    private static boolean isSurefire(MojoExecution execution, String artifactId) {
        // The artifact id and goal must both match exactly; the group id is not checked, so any
        // plugin with this artifact id qualifies.
        return artifactId.equals("maven-surefire-plugin") && execution.getGoal().equals("test");
    }

    private static boolean isFailsafe(MojoExecution execution, String artifactId) {
        return artifactId.equals("maven-failsafe-plugin") && execution.getGoal().equals("integration-test");
    }

    static TestDistributionGoalConfiguration from(ExecutionContext execution) {
        // The evaluation context is built from the session and project so that expressions in
        // configuration values resolve against them; the same configurator also supplies the
        // system properties the property evaluator reads.
        MavenTemplateEvaluationContext evaluationContext = EvaluationContextFactory.create(execution.getSession(), execution.getProject());
        ExpressionEvaluator expressionEvaluator = ExpressionEvaluators.create(evaluationContext);
        ComponentConfigurator configurator = ComponentConfigurator.create();
        SystemPropertyEvaluator systemPropertyEvaluator = new SystemPropertyEvaluator(
            configurator.getSystemProperties(),
            expressionEvaluator,
            evaluationContext
        );
        TestDistributionGoalConfiguration configuration = new TestDistributionGoalConfiguration();
        // Order matters: POM values are applied first and each evaluate call below assigns a field
        // afterwards, so a supplied property replaces the POM value.
        configureFromPom(configuration, execution, configurator, expressionEvaluator);
        configureFromProperties(configuration, systemPropertyEvaluator);
        return configuration;
    }

    private static void configureFromPom(
        TestDistributionGoalConfiguration configuration,
        ExecutionContext execution,
        ComponentConfigurator configurator,
        ExpressionEvaluator expressionEvaluator
    ) {
        // Each map step yields empty when its element is missing, so a missing mojo execution,
        // configuration, properties child or distribution child leaves the defaults untouched.
        Optional.ofNullable(execution.getMojoExecution())
            .map(MojoExecution::getConfiguration)
            .map(it -> it.getChild("properties"))
            .map(it -> it.getChild("distribution"))
            .map(XmlPlexusConfiguration::new)
            .ifPresent(plexusConfiguration -> {
                try {
                    // The configurator fills this object from the child elements of the
                    // distribution block, e.g. a maxLocalExecutors element with value 2 would set
                    // maxLocalExecutors to 2.
                    configurator.configureComponent(
                        configuration,
                        plexusConfiguration,
                        expressionEvaluator,
                        null
                    );
                } catch (ComponentConfigurationException e) {
                    // Rethrown unchecked because the ifPresent lambda cannot throw the checked
                    // ComponentConfigurationException.
                    throw new RuntimeException("Could not evaluate Gradle Enterprise test distribution configuration", e);
                }
            });
    }

    private static void configureFromProperties(
        TestDistributionGoalConfiguration conf,
        SystemPropertyEvaluator evaluator
    ) {
        // Only these four keys are read; the lambdas assign fields directly rather than through
        // the setters.
        evaluator.evaluate("gradle.testdistribution.enabled", Boolean.class, enabled -> conf.enabled = enabled);
        evaluator.evaluate("gradle.testdistribution.maxLocalExecutors", Integer.class, maxLocalExecutors -> conf.maxLocalExecutors = maxLocalExecutors);
        evaluator.evaluate("gradle.testdistribution.maxRemoteExecutors", Integer.class, maxRemoteExecutors -> conf.maxRemoteExecutors = maxRemoteExecutors);
        evaluator.evaluate("gradle.testdistribution.waitTimeoutInSeconds", Integer.class, waitTimeoutInSeconds -> conf.waitTimeoutInSeconds = waitTimeoutInSeconds);
    }


}
