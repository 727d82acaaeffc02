/*
 * Builds the table that maps Maven event types to the serializers that encode their data. The
 * superclass receives VersionedEventType.class, and registerSerializers receives a callback; each
 * callback.accept call pairs one enum constant with a new serializer instance. Different versions
 * of one event, such as goal execution finished 1_0 and 1_1, get separate constants and separate
 * serializer classes. Adding an event type means adding its constant and one accept call here.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.VersionedEventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;

import java.util.function.BiConsumer;

@Keep
public final class KryoEventDataSerializerRegistryMaven extends KryoEventDataSerializerRegistry<VersionedEventType> {
    /**
     * The keys registered below are all constants of this enum.
     */
    public KryoEventDataSerializerRegistryMaven() {
        super(VersionedEventType.class);
    }

    /**
     * Every serializer is created with new on each run of this method, so instances are never
     * shared with another registry.
     */
    @Override
    protected void registerSerializers(BiConsumer<VersionedEventType, EventDataSerializer<?>> callback) {
        // Basic memory statistics.
        callback.accept(VersionedEventType.MVN_BASIC_MEMORY_STATS_1_0, new MvnBasicMemoryStatsSerializer());

        // Build agent information.
        callback.accept(VersionedEventType.MVN_BUILD_AGENT_1_0, new BuildAgentSerializer());
        // Build-cache events come in started/finished pairs for pack, unpack, remote load and
        // remote store, and each half has its own serializer.
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_CONFIGURATION_1_0, new BuildCacheConfigurationSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_PACK_FINISHED_1_0, new BuildCachePackFinishedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_PACK_STARTED_1_0, new BuildCachePackStartedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0, new BuildCacheRemoteLoadFinishedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_REMOTE_LOAD_STARTED_1_0, new BuildCacheRemoteLoadStartedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_REMOTE_STORE_FINISHED_1_0, new BuildCacheRemoteStoreFinishedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_REMOTE_STORE_STARTED_1_0, new BuildCacheRemoteStoreStartedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_UNPACK_FINISHED_1_0, new BuildCacheUnpackFinishedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_UNPACK_STARTED_1_0, new BuildCacheUnpackStartedSerializer());
        // Lifecycle of the build as a whole: finished, modes, requested goals and started.
        callback.accept(VersionedEventType.MVN_BUILD_FINISHED_1_0, new BuildFinishedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_MODES_1_0, new BuildModesSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_REQUESTED_GOALS_1_0, new BuildRequestedGoalsSerializer());
        // BuildStartedSerializer passes a new string map to its static writer on every call.
        callback.accept(VersionedEventType.MVN_BUILD_STARTED_1_0, new BuildStartedSerializer());

        // Encoding, exception data, and execution start and finish.
        callback.accept(VersionedEventType.MVN_ENCODING_1_0, new EncodingSerializer());
        callback.accept(VersionedEventType.MVN_EXCEPTION_DATA_1_0, new ExceptionDataSerializer());
        callback.accept(VersionedEventType.MVN_EXECUTION_FINISHED_1_0, new ExecutionFinishedSerializer());
        callback.accept(VersionedEventType.MVN_EXECUTION_STARTED_1_0, new ExecutionStartedSerializer());

        callback.accept(VersionedEventType.MVN_FILE_REF_ROOTS_1_0, new FileRefRootsSerializer());

        // Goal execution and goal-inputs fingerprinting, each as a started and a finished event at
        // version 1_0.
        callback.accept(VersionedEventType.MVN_GOAL_EXECUTION_FINISHED_1_0, new GoalExecutionFinishedSerializer());
        callback.accept(VersionedEventType.MVN_GOAL_EXECUTION_STARTED_1_0, new GoalExecutionStartedSerializer());
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_1_0, new GoalInputsFingerprintingFinishedSerializer());
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_FINGERPRINTING_STARTED_1_0, new GoalInputsFingerprintingStartedSerializer());

        // Environment data: hardware, JVM, locality and operating system, one serializer each.
        callback.accept(VersionedEventType.MVN_HARDWARE_1_0, new HardwareSerializer());

        callback.accept(VersionedEventType.MVN_JVM_1_0, new JvmSerializer());

        callback.accept(VersionedEventType.MVN_LOCALITY_1_0, new LocalitySerializer());

        callback.accept(VersionedEventType.MVN_OS_1_0, new OsSerializer());

        // Plugin application, plugin and project events, including project structure at version
        // 1_0.
        callback.accept(VersionedEventType.MVN_PLUGIN_APPLICATION_1_0, new PluginApplicationSerializer());
        callback.accept(VersionedEventType.MVN_PLUGIN_1_0, new PluginSerializer());
        callback.accept(VersionedEventType.MVN_PROJECT_FINISHED_1_0, new ProjectFinishedSerializer());
        callback.accept(VersionedEventType.MVN_PROJECT_STARTED_1_0, new ProjectStartedSerializer());
        callback.accept(VersionedEventType.MVN_PROJECT_STRUCTURE_1_0, new ProjectStructureSerializer());

        // Version 1_0 of scope ids, followed by settings and toolchains started/finished pairs.
        callback.accept(VersionedEventType.MVN_SCOPE_IDS_1_0, new MvnScopeIds1_0Serializer());
        callback.accept(VersionedEventType.MVN_SETTINGS_FINISHED_1_0, new MvnSettingsFinishedSerializer());
        callback.accept(VersionedEventType.MVN_SETTINGS_STARTED_1_0, new MvnSettingsStartedSerializer());

        callback.accept(VersionedEventType.MVN_TOOLCHAINS_FINISHED_1_0, new MvnToolchainsFinishedSerializer());
        callback.accept(VersionedEventType.MVN_TOOLCHAINS_STARTED_1_0, new MvnToolchainsStartedSerializer());

        // User-supplied data: links, named values and tags.
        callback.accept(VersionedEventType.MVN_USER_LINK_1_0, new MvnUserLinkSerializer());
        callback.accept(VersionedEventType.MVN_USER_NAMED_VALUE_1_0, new MvnUserNamedValueSerializer());
        callback.accept(VersionedEventType.MVN_USER_TAG_1_0, new MvnUserTagSerializer());

        // Local build-cache load and store, again as started/finished pairs alongside the remote
        // ones above.
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_LOCAL_LOAD_FINISHED_1_0, new BuildCacheLocalLoadFinishedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_LOCAL_LOAD_STARTED_1_0, new BuildCacheLocalLoadStartedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_LOCAL_STORE_FINISHED_1_0, new BuildCacheLocalStoreFinishedSerializer());
        callback.accept(VersionedEventType.MVN_BUILD_CACHE_LOCAL_STORE_STARTED_1_0, new BuildCacheLocalStoreStartedSerializer());

        // Version 1_1 of goal execution finished has its own serializer class, so changing it does
        // not affect how 1_0 events are written.
        callback.accept(VersionedEventType.MVN_GOAL_EXECUTION_FINISHED_1_1, new GoalExecutionFinished11Serializer());
        // Goal-input details: file fingerprint setting, file property root, file property,
        // implementation, property names and value properties.
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_FILE_FINGERPRINT_SETTING_1_0, new GoalInputsFileFingerprintSettingSerializer());
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_FILE_PROPERTY_ROOT_1_0, new GoalInputsFilePropertyRootSerializer());
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_FILE_PROPERTY_1_0, new GoalInputsFilePropertySerializer());
        // Fingerprinting finished also has a 1_1 serializer next to the 1_0 one above.
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_1_1, new GoalInputsFingerprintingFinished11Serializer());
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_IMPLEMENTATION_1_0, new GoalInputsImplementationSerializer());
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_PROPERTY_NAMES_1_0, new GoalInputsPropertyNamesSerializer());
        callback.accept(VersionedEventType.MVN_GOAL_INPUTS_VALUE_PROPERTIES_1_0, new GoalInputsValuePropertiesSerializer());

        // Styled console text output.
        callback.accept(VersionedEventType.MVN_OUTPUT_STYLED_TEXT_1_0, new StyledTextSerializer());

        // Scope ids 1_1 likewise sits beside the 1_0 registration.
        callback.accept(VersionedEventType.MVN_SCOPE_IDS_1_1, new MvnScopeIds1_1Serializer());

        // Test capture setting and test start and finish.
        callback.accept(VersionedEventType.MVN_TEST_CAPTURE_SETTING_1_0, new MvnTestCaptureSettingSerializer());
        callback.accept(VersionedEventType.MVN_TEST_FINISHED_1_0, new MvnTestFinishedSerializer());
        callback.accept(VersionedEventType.MVN_TEST_STARTED_1_0, new MvnTestStartedSerializer());
        // DependencyResolutionDataSerializer writes identities, dependencies, components and
        // failure ids, each behind a header flag.
        callback.accept(VersionedEventType.MVN_DEPENDENCY_RESOLUTION_DATA_1_0, new DependencyResolutionDataSerializer());
        callback.accept(VersionedEventType.MVN_DEPENDENCY_RESOLUTION_FINISHED_1_0, new DependencyResolutionFinishedSerializer());
        callback.accept(VersionedEventType.MVN_DEPENDENCY_RESOLUTION_STARTED_1_0, new DependencyResolutionStartedSerializer());
        // Repository policy and repository.
        callback.accept(VersionedEventType.MVN_REPOSITORY_POLICY_1_0, new MvnRepositoryPolicySerializer());
        callback.accept(VersionedEventType.MVN_REPOSITORY_1_0, new MvnRepositorySerializer());
        // Upload settings for build scans.
        callback.accept(VersionedEventType.MVN_BUILD_SCAN_UPLOAD_SETTINGS_1_0, new BuildScanUploadSettingsSerializer());
        // Project structure 1_1, registered beside 1_0.
        callback.accept(VersionedEventType.MVN_PROJECT_STRUCTURE_1_1, new ProjectStructureV1_1Serializer());
        // Download finished and started events; each serializer writes a header byte and the
        // fields it selects, and the started one nests an owner reference.
        callback.accept(VersionedEventType.MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_FINISHED_1_0, new DependencyResolutionDownloadFinishedSerializer());
        callback.accept(VersionedEventType.MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_STARTED_1_0, new DependencyResolutionDownloadStartedSerializer());
        // Summary of dependency-resolution durations.
        callback.accept(VersionedEventType.MVN_DEPENDENCY_RESOLUTION_DURATION_SUMMARY_1_0, new DependencyResolutionDurationSummarySerializer());
        // Test output.
        callback.accept(VersionedEventType.MVN_TEST_OUTPUT_1_0, new MvnTestOutputSerializer());
    }
}
