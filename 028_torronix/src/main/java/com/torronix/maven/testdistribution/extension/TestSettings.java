/*
 * Holds one project's test distribution and predictive selection settings as ConfigurationProperty
 * objects. Each property registers itself in the shared registry while its field initializer runs.
 * initialize applies the XML configuration to every registered property and then applies system
 * properties even if the XML step fails. Only a fully successful run sets initialized. Each
 * property takes its value from XML, from an optional system property and from an optional fixed
 * or supplied default. The inner classes group these properties and build them against the outer
 * registry.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.ConfigurationProperty;
import com.torronix.maven.common.configuration.SystemPropertyEvaluator;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.maven.project.MavenProject;

@KeepNonTransientFieldNames
public class TestSettings {

    /**
     * Anonymous subclass that captures Set<String> at runtime, needed because a generic set type
     * cannot be passed as a plain Class.
     */
    private static final TypeToken<Set<String>> STRING_SET_TYPE = new TypeToken<Set<String>>() {
    };

    private final MavenProject project;

    public TestSettings(MavenProject project) {
        this.project = project;
    }

    /**
     * Is this instance initialized with configuration?
     */
    private boolean initialized = false;

    /**
     * Stays false if initialize threw, for example when the XML supplier failed, even though
     * system properties were still applied.
     */
    boolean isInitialized() {
        return initialized;
    }

    void initialize(Supplier<TestAccelerationXmlConfiguration> xmlConfigurationSupplier, SystemPropertyEvaluator systemPropertyEvaluator) {
        // Every property declared in the inner classes is already registered here, since they all
        // register during construction of this object.
        List<ConfigurationProperty<TestAccelerationXmlConfiguration, ?>> configurations = registry.getProperties();
        try {
            TestAccelerationXmlConfiguration xmlConfiguration = xmlConfigurationSupplier.get();
            // If an XML application throws part way through, the remaining properties skip their
            // XML values, but the finally block still applies system properties to all of them.
            configurations.forEach(c -> c.applyXmlConfiguration(xmlConfiguration));
        } finally {
            // System properties are applied even when reading the XML configuration fails
            configurations.forEach(c -> c.applySystemProperties(systemPropertyEvaluator));
        }
        // Reached only when both passes complete without an exception.
        this.initialized = true;
    }

    /**
     * Instance fields initialize in textual order, so this must stay above testDistribution and
     * testSelection; their constructors call registry.property and would hit a null registry if it
     * came later.
     */
    private final ConfigurationProperty.Registry<TestAccelerationXmlConfiguration> registry = ConfigurationProperty.newRegistry();

    final TestDistributionProperties testDistribution = new TestDistributionProperties();

    final TestSelectionProperties testSelection = new TestSelectionProperties();

    @KeepNonTransientFieldNames
    class TestDistributionProperties {

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Boolean> enabled = registry.property(Boolean.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.enabled)
            .withSystemProperty("gradle.testdistribution.enabled")
            .withDefault(false);

        /**
         * No default is set, unlike enabled.
         */
        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> maxLocalExecutors = registry.property(Integer.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.maxLocalExecutors)
            .withSystemProperty("gradle.testdistribution.maxLocalExecutors");

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> maxRemoteExecutors = registry.property(Integer.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.maxRemoteExecutors)
            .withSystemProperty("gradle.testdistribution.maxRemoteExecutors");

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Boolean> remoteExecutionPreferred = registry.property(Boolean.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.remoteExecutionPreferred)
            .withSystemProperty("gradle.testdistribution.remoteExecutionPreferred")
            .withDefault(false);

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Long> preferredMaxDurationInMillis = registry.property(Long.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.preferredMaxDurationInMillis)
            .withSystemProperty("gradle.internal.testdistribution.preferredMaxDurationInMillis");

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> waitTimeoutInSeconds = registry.property(Integer.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.waitTimeoutInSeconds)
            .withSystemProperty("gradle.testdistribution.waitTimeoutInSeconds");

        /**
         * Read from XML only; no system property is attached.
         */
        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> forkedVMShutdownTimeoutInSeconds = registry.property(Integer.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.forkedVMShutdownTimeoutInSeconds);

        /**
         * Defaults to a fresh empty set through a supplier when XML leaves it unset.
         */
        final ConfigurationProperty<TestAccelerationXmlConfiguration, Set<String>> requirements = registry.genericProperty(STRING_SET_TYPE)
            .fromXml(testDistribution -> testDistribution.testDistribution.requirements)
            .withDefaultSupplier(Collections::emptySet);

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> maxPartitionsPerRemoteSession = registry.property(Integer.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.maxPartitionsPerRemoteSession)
            .withSystemProperty("gradle.internal.testdistribution.maxPartitionsPerRemoteSession");

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> unknownHistoryPartitionSize = registry.property(Integer.class)
            .fromXml(testDistribution -> testDistribution.testDistribution.unknownHistoryPartitionSize)
            .withSystemProperty("gradle.internal.testdistribution.unknownHistoryPartitionSize");

        /**
         * Builds and registers two more properties that read the localOnly criteria block;
         * remoteExecutionCriteria does the same for the remoteOnly block.
         */
        final ExecutionCriteria localExecutionCriteria = new ExecutionCriteria(testDistribution -> testDistribution.testDistribution.localOnly);

        final ExecutionCriteria remoteExecutionCriteria = new ExecutionCriteria(testDistribution -> testDistribution.testDistribution.remoteOnly);

    }

    @KeepNonTransientFieldNames
    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "The final name of the file we read discovery results from is determined based on task inputs and not on user input")
    class TestSelectionProperties {

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Boolean> enabled = registry.property(Boolean.class)
            .fromXml(testSelection -> testSelection.predictiveSelection.enabled)
            .withSystemProperty("gradle.testselection.enabled")
            .withDefault(false);

        /**
         * Defaults to 30 seconds when neither XML nor the system property provides a value.
         */
        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> requestTimeoutInSeconds = registry.property(Integer.class)
            .fromXml(testSelection -> testSelection.predictiveSelection.requestTimeoutInSeconds)
            .withSystemProperty("gradle.internal.testselection.requestTimeoutInSeconds")
            .withDefault(30);

        /**
         * Its two properties register at this point, after requestTimeoutInSeconds and before
         * dryRun.
         */
        final MustRunProperties mustRunCriteria = new MustRunProperties();

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Boolean> dryRun = registry.property(Boolean.class)
            .fromXml(testSelection -> testSelection.predictiveSelection.dryRun)
            .withSystemProperty("gradle.internal.testselection.dryRun")
            .withDefault(false);

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Boolean> debug = registry.property(Boolean.class)
            .fromXml(testSelection -> testSelection.predictiveSelection.debug)
            .withSystemProperty("gradle.internal.testselection.debug")
            .withDefault(false);

        /**
         * Defaults to true, unlike the other selection flags.
         */
        final ConfigurationProperty<TestAccelerationXmlConfiguration, Boolean> alwaysSelectFlakyTests = registry.property(Boolean.class)
            .fromXml(testSelection -> testSelection.predictiveSelection.alwaysSelectFlakyTests)
            .withSystemProperty("gradle.internal.testselection.alwaysSelectFlakyTests")
            .withDefault(true);

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Path> discoveryResultsCacheDirectory = registry.property(Path.class)
            .fromXml(testSelection -> testSelection.predictiveSelection.discoveryResultsCacheDirectory)
            .withDefaultSupplier(() -> Paths.get(project.getBuild().getDirectory(), "test-acceleration", "discovery-results-cache"));

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Integer> discoveryResultsCacheMaxEntriesCount = registry.property(Integer.class)
            .fromXml(testSelection -> testSelection.predictiveSelection.discoveryResultsCacheMaxEntriesCount)
            .withSystemProperty("gradle.internal.testselection.discoveryResultsCacheMaxEntriesCount")
            .withDefault(DiscoveryResultsCache.DEFAULT_MAX_ENTRIES_COUNT);

    }

    @KeepNonTransientFieldNames
    class MustRunProperties {

        /**
         * The must-run class and annotation lists come from XML only and default to empty sets.
         */
        final ConfigurationProperty<TestAccelerationXmlConfiguration, Set<String>> includeClasses = registry.genericProperty(STRING_SET_TYPE)
            .fromXml(testSelection -> testSelection.predictiveSelection.mustRun.includeClasses)
            .withDefaultSupplier(Collections::emptySet);

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Set<String>> includeAnnotationClasses = registry.genericProperty(STRING_SET_TYPE)
            .fromXml(testSelection -> testSelection.predictiveSelection.mustRun.includeAnnotationClasses)
            .withDefaultSupplier(Collections::emptySet);

    }

    @KeepNonTransientFieldNames
    class ExecutionCriteria {

        final ConfigurationProperty<TestAccelerationXmlConfiguration, Set<String>> includeClasses;
        final ConfigurationProperty<TestAccelerationXmlConfiguration, Set<String>> includeAnnotationClasses;

        /**
         * lookup picks which criteria block of the XML both properties read; it is called again
         * inside each XML lambda rather than once here.
         */
        ExecutionCriteria(Function<TestAccelerationXmlConfiguration, TestAccelerationXmlConfiguration.TestDistribution.Criteria> lookup) {
            this.includeClasses = registry.genericProperty(STRING_SET_TYPE)
                .fromXml(config -> lookup.apply(config).includeClasses)
                .withDefaultSupplier(Collections::emptySet);
            this.includeAnnotationClasses = registry.genericProperty(STRING_SET_TYPE)
                .fromXml(config -> lookup.apply(config).includeAnnotationClasses)
                .withDefaultSupplier(Collections::emptySet);
        }

    }

}
