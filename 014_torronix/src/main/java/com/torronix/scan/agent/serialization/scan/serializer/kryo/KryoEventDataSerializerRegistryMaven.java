/*
 * Supplies the Maven event types to a Kryo-based event data serializer registry by naming
 * MavenEventType as the key enum and handing over one serializer object per event type and schema
 * version. The constructor gives the base class KryoEventDataSerializerRegistry the enum's Class
 * object. registerSerializers overrides a base-class hook and receives a BiConsumer, which it
 * calls once for each pairing of an event constant with a newly created serializer. The class
 * declares no fields, so whatever the callback records is held outside it. Each schema version of
 * an event is its own enum constant with its own serializer class, for example
 * MVN_GOAL_EXECUTION_FINISHED_1_0, 1_1 and 1_2.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.MavenEventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;

import java.util.function.BiConsumer;

@Keep
public final class KryoEventDataSerializerRegistryMaven extends KryoEventDataSerializerRegistry<MavenEventType> {

    /**
     * The public no-argument constructor is the only one, so the registry can be created without
     * any configuration.
     */
    public KryoEventDataSerializerRegistryMaven() {
        // Passing the enum class literal gives the base class a runtime Class object for
        // MavenEventType, which the erased generic parameter alone could not supply.
        super(MavenEventType.class);
    }

    /**
     * Calls the callback once for each supported Maven event constant, passing a new serializer
     * instance each time the method runs, and leaves the handling of each pair to the callback.
     * The second parameter is EventDataSerializer<?>, so the compiler does not check that a
     * serializer's data type matches its event constant. The correct pairing therefore depends
     * entirely on the lines below.
     */
    @Override
    protected void registerSerializers(BiConsumer<MavenEventType, EventDataSerializer<?>> callback) {
        // Constants ending in _1_0 are paired with the unsuffixed serializer class. Later versions
        // use a class with the same version suffix, for example MVN_BUILD_MODES_1_2 with
        // BuildModes_1_2 and MVN_RESOURCE_USAGE_2_0 with ResourceUsage_2_0.
        callback.accept(MavenEventType.MVN_BASIC_MEMORY_STATS_1_0, new BasicMemoryStats());
        callback.accept(MavenEventType.MVN_BUILD_AGENT_1_0, new BuildAgent());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_CONFIGURATION_1_0, new BuildCacheConfiguration());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_PACK_FINISHED_1_0, new BuildCachePackFinished());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_PACK_STARTED_1_0, new BuildCachePackStarted());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0, new BuildCacheRemoteLoadFinished());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_LOAD_STARTED_1_0, new BuildCacheRemoteLoadStarted());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_STORE_FINISHED_1_0, new BuildCacheRemoteStoreFinished());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_STORE_STARTED_1_0, new BuildCacheRemoteStoreStarted());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_UNPACK_FINISHED_1_0, new BuildCacheUnpackFinished());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_UNPACK_STARTED_1_0, new BuildCacheUnpackStarted());
        callback.accept(MavenEventType.MVN_BUILD_FINISHED_1_0, new BuildFinished());
        callback.accept(MavenEventType.MVN_BUILD_MODES_1_0, new BuildModes());
        callback.accept(MavenEventType.MVN_BUILD_REQUESTED_GOALS_1_0, new BuildRequestedGoals());
        callback.accept(MavenEventType.MVN_BUILD_STARTED_1_0, new BuildStarted());
        callback.accept(MavenEventType.MVN_ENCODING_1_0, new Encoding());
        callback.accept(MavenEventType.MVN_EXCEPTION_DATA_1_0, new ExceptionData());
        callback.accept(MavenEventType.MVN_EXECUTION_FINISHED_1_0, new ExecutionFinished());
        callback.accept(MavenEventType.MVN_EXECUTION_STARTED_1_0, new ExecutionStarted());
        callback.accept(MavenEventType.MVN_FILE_REF_ROOTS_1_0, new FileRefRoots());
        callback.accept(MavenEventType.MVN_GOAL_EXECUTION_FINISHED_1_0, new GoalExecutionFinished());
        callback.accept(MavenEventType.MVN_GOAL_EXECUTION_STARTED_1_0, new GoalExecutionStarted());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_1_0, new GoalInputsFingerprintingFinished());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FINGERPRINTING_STARTED_1_0, new GoalInputsFingerprintingStarted());
        callback.accept(MavenEventType.MVN_HARDWARE_1_0, new Hardware());
        callback.accept(MavenEventType.MVN_JVM_1_0, new Jvm());
        callback.accept(MavenEventType.MVN_LOCALITY_1_0, new Locality());
        callback.accept(MavenEventType.MVN_OS_1_0, new Os());
        callback.accept(MavenEventType.MVN_PLUGIN_APPLICATION_1_0, new PluginApplication());
        callback.accept(MavenEventType.MVN_PLUGIN_1_0, new Plugin());
        callback.accept(MavenEventType.MVN_PROJECT_FINISHED_1_0, new ProjectFinished());
        callback.accept(MavenEventType.MVN_PROJECT_STARTED_1_0, new ProjectStarted());
        callback.accept(MavenEventType.MVN_PROJECT_STRUCTURE_1_0, new ProjectStructure());
        callback.accept(MavenEventType.MVN_SCOPE_IDS_1_0, new ScopeIds());
        callback.accept(MavenEventType.MVN_SETTINGS_FINISHED_1_0, new SettingsFinished());
        callback.accept(MavenEventType.MVN_SETTINGS_STARTED_1_0, new SettingsStarted());
        callback.accept(MavenEventType.MVN_TOOLCHAINS_FINISHED_1_0, new ToolchainsFinished());
        callback.accept(MavenEventType.MVN_TOOLCHAINS_STARTED_1_0, new ToolchainsStarted());
        callback.accept(MavenEventType.MVN_USER_LINK_1_0, new UserLink());
        callback.accept(MavenEventType.MVN_USER_NAMED_VALUE_1_0, new UserNamedValue());
        callback.accept(MavenEventType.MVN_USER_TAG_1_0, new UserTag());
        // Started and finished events are separate constants with separate serializers, as in the
        // local cache load and store pairs here. Nothing in this method links a started entry to
        // its finished counterpart.
        callback.accept(MavenEventType.MVN_BUILD_CACHE_LOCAL_LOAD_FINISHED_1_0, new BuildCacheLocalLoadFinished());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_LOCAL_LOAD_STARTED_1_0, new BuildCacheLocalLoadStarted());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_LOCAL_STORE_FINISHED_1_0, new BuildCacheLocalStoreFinished());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_LOCAL_STORE_STARTED_1_0, new BuildCacheLocalStoreStarted());
        // This is the first of the newer schema versions. MVN_GOAL_EXECUTION_FINISHED_1_1 sits
        // beside the 1_0 entry rather than replacing it, so both versions stay registered and
        // either constant still finds a serializer.
        callback.accept(MavenEventType.MVN_GOAL_EXECUTION_FINISHED_1_1, new GoalExecutionFinished_1_1());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FILE_FINGERPRINT_SETTING_1_0, new GoalInputsFileFingerprintSetting());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FILE_PROPERTY_ROOT_1_0, new GoalInputsFilePropertyRoot());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FILE_PROPERTY_1_0, new GoalInputsFileProperty());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_1_1, new GoalInputsFingerprintingFinished_1_1());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_IMPLEMENTATION_1_0, new GoalInputsImplementation());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_PROPERTY_NAMES_1_0, new GoalInputsPropertyNames());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_VALUE_PROPERTIES_1_0, new GoalInputsValueProperties());
        callback.accept(MavenEventType.MVN_OUTPUT_STYLED_TEXT_1_0, new OutputStyledText());
        callback.accept(MavenEventType.MVN_SCOPE_IDS_1_1, new ScopeIds_1_1());
        callback.accept(MavenEventType.MVN_TEST_CAPTURE_SETTING_1_0, new TestCaptureSetting());
        callback.accept(MavenEventType.MVN_TEST_FINISHED_1_0, new TestFinished());
        callback.accept(MavenEventType.MVN_TEST_STARTED_1_0, new TestStarted());
        callback.accept(MavenEventType.MVN_DEPENDENCY_RESOLUTION_DATA_1_0, new DependencyResolutionData());
        callback.accept(MavenEventType.MVN_DEPENDENCY_RESOLUTION_FINISHED_1_0, new DependencyResolutionFinished());
        callback.accept(MavenEventType.MVN_DEPENDENCY_RESOLUTION_STARTED_1_0, new DependencyResolutionStarted());
        callback.accept(MavenEventType.MVN_REPOSITORY_POLICY_1_0, new RepositoryPolicy());
        callback.accept(MavenEventType.MVN_REPOSITORY_1_0, new Repository());
        callback.accept(MavenEventType.MVN_BUILD_SCAN_UPLOAD_SETTINGS_1_0, new BuildScanUploadSettings());
        callback.accept(MavenEventType.MVN_PROJECT_STRUCTURE_1_1, new ProjectStructure_1_1());
        callback.accept(MavenEventType.MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_FINISHED_1_0, new DependencyResolutionDownloadFinished());
        callback.accept(MavenEventType.MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_STARTED_1_0, new DependencyResolutionDownloadStarted());
        callback.accept(MavenEventType.MVN_DEPENDENCY_RESOLUTION_DURATION_SUMMARY_1_0, new DependencyResolutionDurationSummary());
        callback.accept(MavenEventType.MVN_TEST_OUTPUT_1_0, new TestOutput());
        callback.accept(MavenEventType.MVN_USER_CAPTURE_SETTINGS_1_0, new UserCaptureSettings());
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FILE_PROPERTY_1_1, new GoalInputsFileProperty_1_1());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_CONFIGURATION_1_1, new BuildCacheConfiguration_1_1());
        callback.accept(MavenEventType.MVN_BUILD_MODES_1_1, new BuildModes_1_1());
        callback.accept(MavenEventType.MVN_TASK_SELECTION_STARTED_1_0, new TaskSelectionStarted());
        callback.accept(MavenEventType.MVN_TASK_SELECTION_FINISHED_1_0, new TaskSelectionFinished());
        callback.accept(MavenEventType.MVN_NOT_SELECTED_TEST_1_0, new NotSelectedTest());
        callback.accept(MavenEventType.MVN_NOT_SELECTED_TEST_DURATION_ESTIMATE_1_0, new NotSelectedTestDurationEstimate());
        callback.accept(MavenEventType.MVN_TEST_STARTED_1_1, new TestStarted_1_1());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_CONFIGURATION_1_2, new BuildCacheConfiguration_1_2());
        callback.accept(MavenEventType.MVN_GOAL_EXECUTION_FINISHED_1_2, new GoalExecutionFinished_1_2());
        callback.accept(MavenEventType.MVN_EXTENSION_1_0, new Extension());
        callback.accept(MavenEventType.MVN_TEST_STARTED_1_2, new TestStarted_1_2());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_CONFIGURATION_1_3, new BuildCacheConfiguration_1_3());
        callback.accept(MavenEventType.MVN_TEST_STARTED_1_3, new TestStarted_1_3());
        // A major version step such as 2_0 is handled like a minor one: it is just another
        // constant with its own class. The 1_0 and 1_1 fingerprinting serializers registered
        // earlier remain in place next to it.
        callback.accept(MavenEventType.MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_2_0, new GoalInputsFingerprintingFinished_2_0());
        callback.accept(MavenEventType.MVN_BUILT_IN_CACHE_REPORT_1_0, new BuiltInCacheReport());
        callback.accept(MavenEventType.MVN_TEST_EXECUTOR_ASSIGNED_1_0, new TestExecutorAssigned());
        callback.accept(MavenEventType.MVN_TEST_EXECUTOR_RELEASED_1_0, new TestExecutorReleased());
        callback.accept(MavenEventType.MVN_TEST_GOAL_CONFIGURATION_1_0, new TestGoalConfiguration());
        callback.accept(MavenEventType.MVN_TEST_INPUT_FILE_TRANSFER_BATCH_STARTED_1_0, new TestInputFileTransferBatchStarted());
        callback.accept(MavenEventType.MVN_TEST_INPUT_FILE_TRANSFER_BATCH_FINISHED_1_0, new TestInputFileTransferBatchFinished());
        callback.accept(MavenEventType.MVN_TEST_OUTPUT_FILE_TRANSFER_BATCH_STARTED_1_0, new TestOutputFileTransferBatchStarted());
        callback.accept(MavenEventType.MVN_TEST_OUTPUT_FILE_TRANSFER_BATCH_FINISHED_1_0, new TestOutputFileTransferBatchFinished());
        callback.accept(MavenEventType.MVN_TEST_DISCOVERY_STARTED_1_0, new TestDiscoveryStarted());
        callback.accept(MavenEventType.MVN_TEST_DISCOVERY_FINISHED_1_0, new TestDiscoveryFinished());
        callback.accept(MavenEventType.MVN_TEST_DISTRIBUTION_CONFIGURATION_1_0, new TestDistributionConfiguration());
        callback.accept(MavenEventType.MVN_TASK_SELECTION_STARTED_1_1, new TaskSelectionStarted_1_1());
        callback.accept(MavenEventType.MVN_REMOTE_TEST_EXECUTORS_REQUESTED_1_0, new RemoteTestExecutorsRequested());
        // MVN_TEST_STARTED now has five registered versions, 1_0 through 1_4. Supporting another
        // version takes a new constant, a matching TestStarted class with that suffix and one more
        // line here.
        callback.accept(MavenEventType.MVN_TEST_STARTED_1_4, new TestStarted_1_4());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_STORE_FINISHED_1_1, new BuildCacheRemoteStoreFinished_1_1());
        callback.accept(MavenEventType.MVN_TEST_SELECTION_FINISHED_1_1, new TestSelectionFinished_1_1());
        callback.accept(MavenEventType.MVN_RESOURCE_USAGE_1_0, new ResourceUsage());
        callback.accept(MavenEventType.MVN_USER_CAPTURE_SETTINGS_1_1, new UserCaptureSettings_1_1());
        callback.accept(MavenEventType.MVN_RESOURCE_USAGE_2_0, new ResourceUsage_2_0());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_STORE_FINISHED_1_2, new BuildCacheRemoteStoreFinished_1_2());
        callback.accept(MavenEventType.MVN_BUILD_MODES_1_2, new BuildModes_1_2());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_CONFIGURATION_2_0, new BuildCacheConfiguration_2_0());
        callback.accept(MavenEventType.MVN_BUILD_AGENT_CHECK_IN_FINISHED_1_0, new BuildAgentCheckInFinished());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_LOAD_FINISHED_1_1, new BuildCacheRemoteLoadFinished_1_1());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_STORE_FINISHED_1_3, new BuildCacheRemoteStoreFinished_1_3());
        callback.accept(MavenEventType.MVN_BUILD_CACHE_REMOTE_FALLBACK_1_0, new BuildCacheRemoteFallback());
        callback.accept(MavenEventType.MVN_BUILD_MODES_1_3, new BuildModes_1_3());
        callback.accept(MavenEventType.MVN_RESOLVED_ARTIFACT_1_0, new ResolvedArtifact());
        // This is the last entry. New types or versions are added by appending a line like this
        // one. No constant is passed twice in this method, so each key reaches the callback
        // exactly once per run.
        callback.accept(MavenEventType.MVN_BUILD_CACHE_CONFIGURATION_2_1, new BuildCacheConfiguration_2_1());
    }
}
