/*
 * Holds the test distribution and predictive test selection settings of one Maven project as typed
 * ConfigurationProperty objects, all built through one shared registry. The inner option classes
 * declare the properties with their XML source, their system property names and their defaults.
 * configure then feeds every registered property first the XML settings, then system properties,
 * and marks the object initialized. Because the inner classes are non-static, they reach the
 * enclosing registry and project. Their instances are created by the last two field initializers.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.maven.common.configuration.ConfigurationProperty;
import com.torronix.maven.common.configuration.PropertyEvaluator;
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
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.project.MavenProject;

@KeepNonTransientFieldNames
public class TestDistributionConfiguration {
    /**
     * A Class literal cannot express Set<String>, so this anonymous TypeToken subclass captures
     * the generic type for forTypeToken. It is reused by every set-valued property.
     */
    private static final TypeToken<Set<String>> stringSetType = new TypeToken<Set<String>>() {};

    /**
     * This flag becomes true only when configure returns normally.
     */
    private boolean initialized = false;

    private final MavenProject project;

    public TestDistributionConfiguration(MavenProject project) {
        this.project = project;
    }

    boolean isInitialized() {
        return initialized;
    }

    /**
     * The supplier is called inside the try, so a failure while reading or parsing the XML still
     * lets the finally block apply system properties to every property. The exception then
     * propagates.
     */
    void configure(Supplier<TestDistributionSettings> xmlConfigurationSupplier, PropertyEvaluator systemPropertyEvaluator) {
        List<ConfigurationProperty<TestDistributionSettings, ?>> registeredProperties = registry.properties();
        try {
            TestDistributionSettings configuration = xmlConfigurationSupplier.get();
            registeredProperties.forEach(property -> property.applyXmlConfiguration(configuration));
        } finally {
            // System properties are applied even when reading the XML configuration fails
            registeredProperties.forEach(property -> property.applySystemProperties(systemPropertyEvaluator));
        }
        // This line is reached only when the XML step succeeded. If the supplier or an XML
        // application throws, the system properties are still applied, but isInitialized keeps
        // returning false.
        initialized = true;
    }

    /**
     * Field initializers run in textual order. This field therefore is assigned before
     * testDistribution and testSelection at the end of the class, whose constructors call
     * registry.forType and registry.forTypeToken. If either of those fields were moved above this
     * one, registry would still be null when they are built.
     */
    private final ConfigurationProperty.ConfigurationRegistry<TestDistributionSettings> registry = ConfigurationProperty.newRegistry();

    /**
     * Each property below reads one field under settings.distribution. Those that call
     * defaultValue or defaultValueFrom also get a default. The numeric ones (executor counts,
     * durations, timeouts, partition sizes) have no default set here.
     */
    @KeepNonTransientFieldNames
    class DistributionOptions {
        final ConfigurationProperty<TestDistributionSettings, Boolean> enabled = registry.forType(Boolean.class)
            .fromXml(settings -> settings.distribution.enabled)
            .systemProperties(TestDistributionKeys.ENABLED.systemPropertyNames())
            .defaultValue(false);

        final ConfigurationProperty<TestDistributionSettings, Integer> maxLocalExecutors = registry.forType(Integer.class)
            .fromXml(settings -> settings.distribution.maxLocalExecutors)
            .systemProperties(TestDistributionKeys.MAX_LOCAL_EXECUTORS.systemPropertyNames());
        final ConfigurationProperty<TestDistributionSettings, Integer> maxRemoteExecutors = registry.forType(Integer.class)
            .fromXml(settings -> settings.distribution.maxRemoteExecutors)
            .systemProperties(TestDistributionKeys.MAX_REMOTE_EXECUTORS.systemPropertyNames());
        final ConfigurationProperty<TestDistributionSettings, Boolean> remoteExecutionPreferred = registry.forType(Boolean.class)
            .fromXml(settings -> settings.distribution.remoteExecutionPreferred)
            .systemProperties(TestDistributionKeys.REMOTE_EXECUTION_PREFERRED.systemPropertyNames())
            .defaultValue(false);
        final ConfigurationProperty<TestDistributionSettings, Long> preferredMaxDurationInMillis = registry.forType(Long.class)
            .fromXml(settings -> settings.distribution.preferredMaxDurationInMillis)
            .systemProperties(TestDistributionKeys.PREFERRED_MAX_DURATION_IN_MILLIS.systemPropertyNames());
        final ConfigurationProperty<TestDistributionSettings, Integer> waitTimeoutInSeconds = registry.forType(Integer.class)
            .fromXml(settings -> settings.distribution.waitTimeoutInSeconds)
            .systemProperties(TestDistributionKeys.WAIT_TIMEOUT_IN_SECONDS.systemPropertyNames());
        final ConfigurationProperty<TestDistributionSettings, Integer> forkedVMShutdownTimeoutInSeconds = registry.forType(Integer.class)
            .fromXml(settings -> settings.distribution.forkedVMShutdownTimeoutInSeconds)
            .systemProperties(TestDistributionKeys.FORKED_VM_SHUTDOWN_TIMEOUT_IN_SECONDS.systemPropertyNames());
        /**
         * Requirements come only from XML, because no system property names are given. When unset,
         * the default supplier yields an empty set.
         */
        final ConfigurationProperty<TestDistributionSettings, Set<String>> requirements = registry.forTypeToken(stringSetType)
            .fromXml(settings -> settings.distribution.requirements)
            .defaultValueFrom(Collections::emptySet);
        final ConfigurationProperty<TestDistributionSettings, Integer> maxPartitionsPerRemoteSession = registry.forType(Integer.class)
            .fromXml(settings -> settings.distribution.maxPartitionsPerRemoteSession)
            .systemProperties(TestDistributionKeys.MAX_PARTITIONS_PER_REMOTE_SESSION.systemPropertyNames());
        final ConfigurationProperty<TestDistributionSettings, Integer> unknownHistoryPartitionSize = registry.forType(Integer.class)
            .fromXml(settings -> settings.distribution.unknownHistoryPartitionSize)
            .systemProperties(TestDistributionKeys.UNKNOWN_HISTORY_PARTITION_SIZE.systemPropertyNames());

        /**
         * This property shares the ConfigKeys.FALLBACK_OPTIONS system property names with the
         * predictive selection fallback property. A single system property therefore feeds both,
         * while their XML sources stay separate.
         */
        final ConfigurationProperty<TestDistributionSettings, Boolean> fallbackToRegularExecutionOnMissingPrerequisites = registry.forType(Boolean.class)
            .fromXml(settings -> settings.distribution.fallbackToRegularExecutionOnMissingPrerequisites)
            .systemProperties(ConfigKeys.FALLBACK_OPTIONS.systemPropertyNames())
            .defaultValue(false);

        /**
         * Both criteria objects register the same pair of set properties. They differ only in the
         * lookup, which picks settings.distribution.localOnly or settings.distribution.remoteOnly.
         */
        final ExecutionCriteria localExecutionCriteria = new ExecutionCriteria(settings -> settings.distribution.localOnly);
        final ExecutionCriteria remoteExecutionCriteria = new ExecutionCriteria(settings -> settings.distribution.remoteOnly);
    }

    @KeepNonTransientFieldNames
    @SuppressFBWarnings(
        value = "PATH_TRAVERSAL_IN",
        justification = "The final name of the file we read discovery results from is determined based on task inputs and not on user input"
    )
    class PredictiveSelectionOptions {
        /**
         * The system property list joins every name from TEST_SELECTION_ENABLED_PROPERTY with the
         * single PTS_ENABLED_PROPERTY, so any of those names can set this flag.
         */
        final ConfigurationProperty<TestDistributionSettings, Boolean> enabled = registry.forType(Boolean.class)
            .fromXml(settings -> settings.predictiveSelection.enabled)
            .systemProperties(Stream.concat(
                    PredictiveTestSelectionKeys.TEST_SELECTION_ENABLED_PROPERTY.systemPropertyNames().stream(),
                    Stream.of(PredictiveTestSelectionKeys.PTS_ENABLED_PROPERTY)
                ).collect(Collectors.toList()))
            .defaultValue(false);

        /**
         * When no source gives a value, the request timeout defaults to 30 seconds.
         */
        final ConfigurationProperty<TestDistributionSettings, Integer> requestTimeoutInSeconds = registry.forType(Integer.class)
            .fromXml(settings -> settings.predictiveSelection.requestTimeoutInSeconds)
            .systemProperties(PredictiveTestSelectionKeys.REQUEST_TIMEOUT_PROPERTY.systemPropertyNames())
            .defaultValue(30);

        /**
         * Creating MustRunOptions at this point registers its two set properties in the registry
         * between requestTimeoutInSeconds and debug.
         */
        final MustRunOptions mustRunCriteria = new MustRunOptions();
        final ConfigurationProperty<TestDistributionSettings, Boolean> debug = registry.forType(Boolean.class)
            .fromXml(settings -> settings.predictiveSelection.debug)
            .systemProperties(PredictiveTestSelectionKeys.DEBUG_PROPERTY.systemPropertyNames())
            .defaultValue(false);
        final ConfigurationProperty<TestDistributionSettings, Boolean> alwaysSelectFlakyTests = registry.forType(Boolean.class)
            .fromXml(settings -> settings.predictiveSelection.alwaysSelectFlakyTests)
            .systemProperties(PredictiveTestSelectionKeys.ALWAYS_SELECT_FLAKY_TESTS_PROPERTY.systemPropertyNames())
            .defaultValue(true);
        /**
         * The default supplier reads project when it is invoked, not when this field is built, and
         * project is only assigned after the field initializers run. For a build directory
         * "target", the default resolves to target/test-acceleration/discovery-results-cache. This
         * property has no system property names.
         */
        final ConfigurationProperty<TestDistributionSettings, Path> discoveryResultsCacheDirectory = registry.forType(Path.class)
            .fromXml(settings -> settings.predictiveSelection.discoveryResultsCacheDirectory)
            .defaultValueFrom(() -> Paths.get(project.getBuild().getDirectory(), "test-acceleration", "discovery-results-cache"));
        final ConfigurationProperty<TestDistributionSettings, Integer> discoveryResultsCacheMaxEntriesCount = registry.forType(Integer.class)
            .fromXml(settings -> settings.predictiveSelection.discoveryResultsCacheMaxEntriesCount)
            .systemProperties(PredictiveTestSelectionKeys.DISCOVERY_CACHE_MAX_ENTRIES_PROPERTY.systemPropertyNames())
            .defaultValue(PredictiveTestSelectionKeys.DEFAULT_DISCOVERY_CACHE_SIZE);
        /**
         * The mode is read from the single system property "pts.mode" and falls back to
         * RELEVANT_TESTS.
         */
        final ConfigurationProperty<TestDistributionSettings, PredictiveTestSelectionService.SelectionMode> selectionMode = registry.forType(PredictiveTestSelectionService.SelectionMode.class)
            .fromXml(settings -> settings.predictiveSelection.mode)
            .systemProperty("pts.mode")
            .defaultValue(PredictiveTestSelectionService.SelectionMode.RELEVANT_TESTS);
        /**
         * The profile has no default set here, unlike the mode.
         */
        final ConfigurationProperty<TestDistributionSettings, PredictiveTestSelectionService.SelectionProfile> selectionProfile = registry.forType(PredictiveTestSelectionService.SelectionProfile.class)
            .fromXml(settings -> settings.predictiveSelection.profile)
            .systemProperty("pts.profile");
        /**
         * This property uses the same system property names as the distribution fallback flag, but
         * its XML value comes from settings.predictiveSelection.
         */
        final ConfigurationProperty<TestDistributionSettings, Boolean> fallbackToRegularExecutionOnMissingPrerequisites = registry.forType(Boolean.class)
            .fromXml(settings -> settings.predictiveSelection.fallbackToRegularExecutionOnMissingPrerequisites)
            .systemProperties(ConfigKeys.FALLBACK_OPTIONS.systemPropertyNames())
            .defaultValue(false);
    }

    /**
     * Both must-run sets come only from XML under settings.predictiveSelection.mustRun, and each
     * defaults to an empty set.
     */
    @KeepNonTransientFieldNames
    class MustRunOptions {
        final ConfigurationProperty<TestDistributionSettings, Set<String>> includeClasses = registry.forTypeToken(stringSetType)
            .fromXml(settings -> settings.predictiveSelection.mustRun.includeClasses)
            .defaultValueFrom(Collections::emptySet);
        final ConfigurationProperty<TestDistributionSettings, Set<String>> includeAnnotationClasses = registry.forTypeToken(stringSetType)
            .fromXml(settings -> settings.predictiveSelection.mustRun.includeAnnotationClasses)
            .defaultValueFrom(Collections::emptySet);
    }

    @KeepNonTransientFieldNames
    class ExecutionCriteria {
        final ConfigurationProperty<TestDistributionSettings, Set<String>> includeClasses;
        final ConfigurationProperty<TestDistributionSettings, Set<String>> includeAnnotationClasses;

        /**
         * The lookup is applied inside each fromXml lambda, so the ClassFilter is resolved from
         * whatever settings object configure passes. Neither property gets system property names,
         * and both default to empty sets.
         */
        ExecutionCriteria(Function<TestDistributionSettings, TestDistributionSettings.DistributionSettings.ClassFilter> lookup) {
            includeClasses = registry.forTypeToken(stringSetType)
                .fromXml(settings -> lookup.apply(settings).includeClasses)
                .defaultValueFrom(Collections::emptySet);
            includeAnnotationClasses = registry.forTypeToken(stringSetType)
                .fromXml(settings -> lookup.apply(settings).includeAnnotationClasses)
                .defaultValueFrom(Collections::emptySet);
        }
    }

    /**
     * These two fields are the entry points to all properties. Their constructors register
     * properties in the order the fields are declared in each inner class.
     */
    final DistributionOptions testDistribution = new DistributionOptions();
    final PredictiveSelectionOptions testSelection = new PredictiveSelectionOptions();
}
