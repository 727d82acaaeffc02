/*
 * Hands the generic registry base class its table of event-type constants paired with serializer
 * objects, 244 pairs in all, keyed by ScanEventType. The constructor passes ScanEventType.class up
 * to the base class. The overridden registerSerializers does not return a collection; it pushes
 * each pair into a BiConsumer supplied by its caller, so the caller decides how pairs are stored,
 * checked or indexed. The class declares no fields, and every call of registerSerializers builds a
 * fresh set of serializer instances. Many event families appear in several versions, and each
 * version is registered as a separate constant with its own serializer class.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.ScanEventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;

import java.util.function.BiConsumer;

import static com.torronix.scan.agent.serialization.scan.event.ScanEventType.*;

/**
 * The class is final, so its set of registrations can only change by editing the list below, not
 * by subclassing and overriding registerSerializers. Everything it contributes to the base class
 * is the class literal passed in the constructor and the pairs pushed to the callback.
 */
@Keep
public final class KryoEventDataSerializerRegistryGradle extends KryoEventDataSerializerRegistry<ScanEventType> {

    /**
     * This is a public no-argument constructor, so an instance needs no configuration. All
     * registration data lives in registerSerializers rather than in constructor state.
     */
    public KryoEventDataSerializerRegistryGradle() {
        // The type argument ScanEventType is erased at runtime, so this class literal is the only
        // runtime handle on the key type that this subclass hands to the base class.
        super(ScanEventType.class);
    }

    @Override
    protected void registerSerializers(BiConsumer<ScanEventType, EventSerializer<?>> callback) {
        // Each line builds a new serializer and passes it with its constant to the callback in a
        // single call. The callback is typed BiConsumer<ScanEventType, EventSerializer<?>>, so the
        // compiler does not tie a serializer's payload type to the constant it is paired with. A
        // serializer placed next to the wrong constant still compiles. When editing, check the
        // constant and the class name by eye, version suffix included.
        callback.accept(ANDROID_PLUGIN_APPLIED_1_0, new AndroidPluginApplied1_0Serializer());
        callback.accept(BASIC_MEMORY_STATS_1_0, new BasicMemoryStats1_0Serializer());
        callback.accept(BUILD_AGENT_1_0, new BuildAgent1_0Serializer());
        // BUILD_FINISHED appears here as 1_0 and again further down as 1_1. Both stay in the list,
        // so the callback receives one pair per version and neither version replaces the other in
        // this method.
        callback.accept(BUILD_FINISHED_1_0, new BuildFinished1_0Serializer());
        callback.accept(BUILD_MODES_1_0, new BuildModes1_0Serializer());
        callback.accept(BUILD_REQUESTED_TASKS_1_0, new BuildRequestedTasks1_0Serializer());
        callback.accept(BUILD_STARTED_1_0, new BuildStarted1_0Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_FINISHED_1_0, new ConfigurationResolutionFinished1_0Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_0, new ConfigurationResolutionStarted1_0Serializer());
        callback.accept(DAEMON_STATE_1_0, new DaemonState1_0Serializer());
        callback.accept(DAEMON_UNHEALTHY_1_0, new DaemonUnhealthy1_0Serializer());
        callback.accept(GRADLE_LOADED_1_0, new GradleLoaded1_0Serializer());
        callback.accept(HARDWARE_1_0, new Hardware1_0Serializer());
        callback.accept(JVM_ARGS_1_0, new JvmArgs1_0Serializer());
        // The list has no single sorted order. The opening block runs roughly by name, but later
        // lines add newer versions and new families in their own sequence. The callback receives
        // pairs in exactly the order written here.
        callback.accept(JVM_1_0, new Jvm1_0Serializer());
        callback.accept(LOCALITY_1_0, new Locality1_0Serializer());
        callback.accept(OS_1_0, new Os1_0Serializer());
        // OUTPUT_LOG_EVENT is registered three times across the method, as 1_0, 1_1 and 1_2. The
        // same holds for OUTPUT_STYLED_TEXT_EVENT as 1_0 and 1_1. To find every version of a
        // family, search the whole method, not only the nearby lines.
        callback.accept(OUTPUT_LOG_EVENT_1_0, new OutputLogEvent1_0Serializer());
        callback.accept(OUTPUT_STYLED_TEXT_EVENT_1_0, new OutputStyledTextEvent1_0Serializer());
        callback.accept(PLUGIN_APPLIED_1_0, new PluginApplied1_0Serializer());
        callback.accept(PROJECT_EVALUATION_FINISHED_1_0, new ProjectEvaluationFinished1_0Serializer());
        callback.accept(PROJECT_EVALUATION_STARTED_1_0, new ProjectEvaluationStarted1_0Serializer());
        callback.accept(PROJECT_STRUCTURE_1_0, new ProjectStructure1_0Serializer());
        callback.accept(PROJECTS_EVALUATED_1_0, new ProjectsEvaluated1_0Serializer());
        callback.accept(PROJECTS_LOADED_1_0, new ProjectsLoaded1_0Serializer());
        callback.accept(SETTINGS_EVALUATED_1_0, new SettingsEvaluated1_0Serializer());
        // Worked example: TASK_FINISHED has nine entries in this method, 1_0 through 1_8, each
        // with a matching TaskFinished1_xSerializer. So TASK_FINISHED_1_3 is paired with
        // TaskFinished1_3Serializer and never with the 1_8 one. Dropping one line removes the pair
        // for that single version and leaves the other eight in place.
        callback.accept(TASK_FINISHED_1_0, new TaskFinished1_0Serializer());
        callback.accept(TASK_STARTED_1_0, new TaskStarted1_0Serializer());
        callback.accept(TEST_FINISHED_1_0, new TestFinished1_0Serializer());
        callback.accept(TEST_OUTPUT_1_0, new TestOutput1_0Serializer());
        callback.accept(TEST_STARTED_1_0, new TestStarted1_0Serializer());
        // A second version of a family lands far from its first, here right after the test
        // entries. This is why versions of one family are scattered through the method rather than
        // kept in adjacent lines.
        callback.accept(TASK_FINISHED_1_1, new TaskFinished1_1Serializer());
        callback.accept(USER_LINK_1_0, new UserLink1_0Serializer());
        callback.accept(USER_NAMED_VALUE_1_0, new UserNamedValue1_0Serializer());
        callback.accept(USER_TAG_1_0, new UserTag1_0Serializer());
        // BUILD_MODES_1_0 is still registered above. Adding 1_1, and later 1_2, adds entries
        // rather than replacing the earlier one.
        callback.accept(BUILD_MODES_1_1, new BuildModes1_1Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_0, new ConfigurationResolutionData1_0Serializer());
        // Major-version steps are handled the same way as minor ones.
        // CONFIGURATION_RESOLUTION_FINISHED appears as 1_0, 2_0, 3_0 and 4_0, each just another
        // constant with its own serializer class, and no 1_x after 1_0 appears for this family.
        callback.accept(CONFIGURATION_RESOLUTION_FINISHED_2_0, new ConfigurationResolutionFinished2_0Serializer());
        callback.accept(TASK_FINISHED_1_2, new TaskFinished1_2Serializer());
        callback.accept(TASK_STARTED_1_1, new TaskStarted1_1Serializer());
        callback.accept(TASK_STARTED_1_2, new TaskStarted1_2Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_0, new NetworkDownloadActivityFinished1_0Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_0, new NetworkDownloadActivityStarted1_0Serializer());
        callback.accept(TASK_FINISHED_1_3, new TaskFinished1_3Serializer());
        callback.accept(BASIC_MEMORY_STATS_1_1, new BasicMemoryStats1_1Serializer());
        callback.accept(BUILD_CACHE_CONFIGURATION_1_0, new BuildCacheConfiguration1_0Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_1, new NetworkDownloadActivityFinished1_1Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_1, new NetworkDownloadActivityStarted1_1Serializer());
        callback.accept(RESOLVED_REQUESTED_TASKS_1_0, new ResolvedRequestedTasks1_0Serializer());
        callback.accept(SCOPE_IDS_1_0, new ScopeIds1_0Serializer());
        callback.accept(TASK_FINISHED_1_4, new TaskFinished1_4Serializer());
        callback.accept(TASK_INPUTS_SUMMARY_1_0, new TaskInputsSummary1_0Serializer());
        callback.accept(TASK_STARTED_1_3, new TaskStarted1_3Serializer());
        callback.accept(BUILD_CACHE_PACK_FINISHED_1_0, new BuildCachePackFinished1_0Serializer());
        callback.accept(BUILD_CACHE_PACK_STARTED_1_0, new BuildCachePackStarted1_0Serializer());
        // These build-cache remote serializer classes put the version after the word Serializer,
        // as in BuildCacheRemoteLoadFinishedSerializer_1_0, while most classes here put it before.
        // The callback keys on the constant, not on the class name, so look for both naming styles
        // when tracing the serializer of a given version.
        callback.accept(BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0, new BuildCacheRemoteLoadFinishedSerializer_1_0());
        callback.accept(BUILD_CACHE_REMOTE_LOAD_STARTED_1_0, new BuildCacheRemoteLoadStartedSerializer_1_0());
        callback.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_0, new BuildCacheRemoteStoreFinishedSerializer_1_0());
        callback.accept(BUILD_CACHE_REMOTE_STORE_STARTED_1_0, new BuildCacheRemoteStoreStartedSerializer_1_0());
        callback.accept(BUILD_CACHE_UNPACK_FINISHED_1_0, new BuildCacheUnpackFinished1_0Serializer());
        callback.accept(BUILD_CACHE_UNPACK_STARTED_1_0, new BuildCacheUnpackStarted1_0Serializer());
        callback.accept(FILE_REF_ROOTS_1_0, new FileRefRoots1_0Serializer());
        callback.accept(PLUGIN_APPLICATION_FINISHED_1_0, new PluginApplicationFinished1_0Serializer());
        callback.accept(PLUGIN_APPLICATION_STARTED_1_0, new PluginApplicationStarted1_0Serializer());
        callback.accept(PROJECT_STRUCTURE_1_1, new ProjectStructure1_1Serializer());
        callback.accept(SCRIPT_APPLICATION_FINISHED_1_0, new ScriptApplicationFinished1_0Serializer());
        callback.accept(SCRIPT_APPLICATION_STARTED_1_0, new ScriptApplicationStarted1_0Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_FINISHED_1_0, new TaskGraphCalculationFinished1_0Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_STARTED_1_0, new TaskGraphCalculationStarted1_0Serializer());
        // DAEMON_STATE_1_0 remains registered near the top. This line adds the 1_1 pair alongside
        // it.
        callback.accept(DAEMON_STATE_1_1, new DaemonState1_1Serializer());
        callback.accept(ENCODING_1_0, new Encoding1_0Serializer());
        callback.accept(PROJECT_STRUCTURE_1_2, new ProjectStructure1_2Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_1, new ConfigurationResolutionStarted1_1Serializer());
        callback.accept(PROJECT_EVALUATION_FINISHED_1_1, new ProjectEvaluationFinished1_1Serializer());
        callback.accept(PROJECT_EVALUATION_STARTED_1_1, new ProjectEvaluationStarted1_1Serializer());
        callback.accept(TASK_STARTED_1_4, new TaskStarted1_4Serializer());
        callback.accept(TASK_FINISHED_1_5, new TaskFinished1_5Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_FINISHED_1_1, new TaskGraphCalculationFinished1_1Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_STARTED_1_1, new TaskGraphCalculationStarted1_1Serializer());
        callback.accept(EVALUATE_SETTINGS_FINISHED_1_0, new EvaluateSettingsFinished1_0Serializer());
        callback.accept(EVALUATE_SETTINGS_STARTED_1_0, new EvaluateSettingsStarted1_0Serializer());
        callback.accept(LOAD_BUILD_FINISHED_1_0, new LoadBuildFinished1_0Serializer());
        callback.accept(LOAD_BUILD_STARTED_1_0, new LoadBuildStarted1_0Serializer());
        callback.accept(LOAD_PROJECTS_FINISHED_1_0, new LoadProjectsFinished1_0Serializer());
        callback.accept(LOAD_PROJECTS_STARTED_1_0, new LoadProjectsStarted1_0Serializer());
        // This is the second of three OUTPUT_LOG_EVENT versions, and OUTPUT_STYLED_TEXT_EVENT_1_1
        // follows it. Both keep their 1_0 entries above.
        callback.accept(OUTPUT_LOG_EVENT_1_1, new OutputLogEvent1_1Serializer());
        callback.accept(OUTPUT_STYLED_TEXT_EVENT_1_1, new OutputStyledTextEvent1_1Serializer());
        callback.accept(BUILD_CACHE_PACK_FINISHED_1_1, new BuildCachePackFinished1_1Serializer());
        callback.accept(BUILD_CACHE_REMOTE_LOAD_FINISHED_1_1, new BuildCacheRemoteLoadFinishedSerializer_1_1());
        callback.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_1, new BuildCacheRemoteStoreFinishedSerializer_1_1());
        callback.accept(BUILD_CACHE_UNPACK_FINISHED_1_1, new BuildCacheUnpackFinished1_1Serializer());
        callback.accept(BUILD_FINISHED_1_1, new BuildFinished1_1Serializer());
        callback.accept(BUILD_SRC_BUILD_FINISHED_1_0, new BuildSrcBuildFinished1_0Serializer());
        callback.accept(BUILD_SRC_BUILD_STARTED_1_0, new BuildSrcBuildStarted1_0Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_1, new ConfigurationResolutionData1_1Serializer());
        // EXCEPTION_DATA has two entries, this 1_0 and a later 1_1, each with its own
        // ExceptionData serializer class.
        callback.accept(EXCEPTION_DATA_1_0, new ExceptionData1_0Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_2, new NetworkDownloadActivityFinished1_2Serializer());
        callback.accept(OUTPUT_LOG_EVENT_1_2, new OutputLogEvent1_2Serializer());
        callback.accept(PROJECT_AFTER_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectAfterEvaluateExecutionFinished1_0Serializer());
        callback.accept(PROJECT_AFTER_EVALUATE_EXECUTION_STARTED_1_0, new ProjectAfterEvaluateExecutionStarted1_0Serializer());
        callback.accept(PROJECT_BEFORE_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectBeforeEvaluateExecutionFinished1_0Serializer());
        callback.accept(PROJECT_BEFORE_EVALUATE_EXECUTION_STARTED_1_0, new ProjectBeforeEvaluateExecutionStarted1_0Serializer());
        callback.accept(PROJECT_EVALUATION_FINISHED_1_2, new ProjectEvaluationFinished1_2Serializer());
        callback.accept(PROJECTS_EVALUATED_EXECUTION_FINISHED_1_0, new ProjectsEvaluatedExecutionFinished1_0Serializer());
        callback.accept(PROJECTS_EVALUATED_EXECUTION_STARTED_1_0, new ProjectsEvaluatedExecutionStarted1_0Serializer());
        callback.accept(PROJECTS_LOADED_EXECUTION_FINISHED_1_0, new ProjectsLoadedExecutionFinished1_0Serializer());
        callback.accept(PROJECTS_LOADED_EXECUTION_STARTED_1_0, new ProjectsLoadedExecutionStarted1_0Serializer());
        callback.accept(TASK_GRAPH_WHEN_READY_EXECUTION_FINISHED_1_0, new TaskGraphWhenReadyExecutionFinished1_0Serializer());
        callback.accept(TASK_GRAPH_WHEN_READY_EXECUTION_STARTED_1_0, new TaskGraphWhenReadyExecutionStarted1_0Serializer());
        callback.accept(TASK_REALIZATION_FINISHED_1_0, new TaskRealizationFinished1_0Serializer());
        callback.accept(TASK_REALIZATION_STARTED_1_0, new TaskRealizationStarted1_0Serializer());
        callback.accept(TASK_REGISTRATION_FINISHED_1_0, new TaskRegistrationFinished1_0Serializer());
        callback.accept(TASK_REGISTRATION_STARTED_1_0, new TaskRegistrationStarted1_0Serializer());
        callback.accept(TEST_FINISHED_1_1, new TestFinished1_1Serializer());
        // Worked example: CONFIGURATION_RESOLUTION_DATA is registered as 1_0, 1_1, 1_2, 1_3 and
        // finally 2_0. That is five pairs for one family, each built from a distinct
        // ConfigurationResolutionData serializer class whose digits match the constant's suffix.
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_2, new ConfigurationResolutionData1_2Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_2, new ConfigurationResolutionStarted1_2Serializer());
        callback.accept(DEPRECATED_USAGE_TRACE_DATA_1_0, new DeprecatedUsageTraceData1_0Serializer());
        callback.accept(DEPRECATED_USAGE_1_0, new DeprecatedUsage1_0Serializer());
        callback.accept(DEPRECATION_NOTICE_1_0, new DeprecationNotice1_0Serializer());
        callback.accept(EXCEPTION_DATA_1_1, new ExceptionData1_1Serializer());
        callback.accept(LIFECYCLE_LISTENER_EXECUTION_FINISHED_1_0, new LifecycleListenerExecutionFinished1_0Serializer());
        callback.accept(LIFECYCLE_LISTENER_EXECUTION_STARTED_1_0, new LifecycleListenerExecutionStarted1_0Serializer());
        callback.accept(LOAD_BUILD_STARTED_1_1, new LoadBuildStarted1_1Serializer());
        callback.accept(REPOSITORY_1_0, new Repository1_0Serializer());
        callback.accept(SCRIPT_COMPILATION_FINISHED_1_0, new ScriptCompilationFinished1_0Serializer());
        callback.accept(SCRIPT_COMPILATION_STARTED_1_0, new ScriptCompilationStarted1_0Serializer());
        // This is the seventh TASK_FINISHED version. 1_7 and 1_8 come later in the method.
        callback.accept(TASK_FINISHED_1_6, new TaskFinished1_6Serializer());
        callback.accept(TASK_INPUTS_FILE_PROPERTY_ROOT_1_0, new TaskInputsFilePropertyRoot1_0Serializer());
        callback.accept(TASK_INPUTS_FILE_PROPERTY_1_0, new TaskInputsFileProperty1_0Serializer());
        callback.accept(TASK_INPUTS_FILE_SNAPSHOT_SETTING_1_0, new TaskInputsFileSnapshotSetting1_0Serializer());
        callback.accept(TASK_INPUTS_IMPLEMENTATION_1_0, new TaskInputsImplementation1_0Serializer());
        callback.accept(TASK_INPUTS_PROPERTY_NAMES_1_0, new TaskInputsPropertyNames1_0Serializer());
        callback.accept(TASK_INPUTS_SNAPSHOTTING_FINISHED_1_0, new TaskInputsSnapshottingFinished1_0Serializer());
        callback.accept(TASK_INPUTS_SNAPSHOTTING_STARTED_1_0, new TaskInputsSnapshottingStarted1_0Serializer());
        callback.accept(TASK_INPUTS_VALUE_PROPERTIES_1_0, new TaskInputsValueProperties1_0Serializer());
        callback.accept(TASK_STARTED_1_5, new TaskStarted1_5Serializer());
        callback.accept(COLLECTION_CALLBACK_DATA_1_0, new CollectionCallbackData1_0Serializer());
        callback.accept(DEPRECATED_USAGE_TRACE_DATA_1_1, new DeprecatedUsageTraceData1_1Serializer());
        callback.accept(DEPRECATED_USAGE_1_1, new DeprecatedUsage1_1Serializer());
        callback.accept(ANNOTATION_PROCESSOR_EXECUTION_DATA_1_0, new AnnotationProcessorExecutionData1_0Serializer());
        callback.accept(ANNOTATION_PROCESSOR_1_0, new AnnotationProcessor1_0Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_3, new ConfigurationResolutionData1_3Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_3, new ConfigurationResolutionStarted1_3Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_2, new NetworkDownloadActivityStarted1_2Serializer());
        callback.accept(TASK_ACTION_FINISHED_1_0, new TaskActionFinished1_0Serializer());
        callback.accept(TASK_ACTION_STARTED_1_0, new TaskActionStarted1_0Serializer());
        // The family moves from 1_3 to 2_0 here with nothing in between. The earlier 1_x entries
        // stay registered next to the new major version.
        callback.accept(CONFIGURATION_RESOLUTION_DATA_2_0, new ConfigurationResolutionData2_0Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_FINISHED_3_0, new ConfigurationResolutionFinished3_0Serializer());
        callback.accept(PLANNED_TASK_1_0, new PlannedTask1_0Serializer());
        callback.accept(DEPRECATION_NOTICE_1_1, new DeprecationNotice1_1Serializer());
        callback.accept(BUILD_SCAN_UPLOAD_SETTINGS_1_0, new BuildScanUploadSettings1_0Serializer());
        callback.accept(CONFIGURATION_CACHE_SETTINGS_1_0, new ConfigurationCacheSettings1_0Serializer());
        callback.accept(FILE_SYSTEM_WATCHING_SETTINGS_1_0, new FileSystemWatchingSettings1_0Serializer());
        callback.accept(USER_CAPTURE_SETTINGS_1_0, new UserCaptureSettings1_0Serializer());
        callback.accept(TASK_INPUTS_FILE_PROPERTY_1_1, new TaskInputsFileProperty1_1Serializer());
        // The PTS-prefixed constants are used as they stand. PTS_TASK_SELECTION_STARTED gets a
        // later 1_1 entry, while PTS_TASK_SELECTION_FINISHED and the not-selected-test entries
        // stay at 1_0.
        callback.accept(PTS_TASK_SELECTION_STARTED_1_0, new PtsTaskSelectionStarted1_0Serializer());
        callback.accept(PTS_TASK_SELECTION_FINISHED_1_0, new PtsTaskSelectionFinished1_0Serializer());
        callback.accept(PTS_NOT_SELECTED_TEST_1_0, new PtsNotSelectedTest1_0Serializer());
        callback.accept(PTS_NOT_SELECTED_TEST_DURATION_ESTIMATE_1_0, new PtsNotSelectedTestDurationEstimate1_0Serializer());
        callback.accept(TEST_STARTED_1_1, new TestStarted1_1Serializer());
        callback.accept(CONFIGURATION_CACHE_STORE_STARTED_1_0, new ConfigurationCacheStoreStarted1_0Serializer());
        callback.accept(CONFIGURATION_CACHE_STORE_FINISHED_1_0, new ConfigurationCacheStoreFinished1_0Serializer());
        callback.accept(CONFIGURATION_CACHE_LOAD_STARTED_1_0, new ConfigurationCacheLoadStarted1_0Serializer());
        callback.accept(CONFIGURATION_CACHE_LOAD_FINISHED_1_0, new ConfigurationCacheLoadFinished1_0Serializer());
        callback.accept(BUILD_MODES_1_2, new BuildModes1_2Serializer());
        callback.accept(BUILD_CACHE_CONFIGURATION_1_1, new BuildCacheConfiguration1_1Serializer());
        callback.accept(JAVA_TOOLCHAIN_1_0, new JavaToolchain1_0Serializer());
        callback.accept(JAVA_TOOLCHAIN_USAGE_1_0, new JavaToolchainUsage1_0Serializer());
        callback.accept(TASK_FINISHED_1_7, new TaskFinished1_7Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_FINISHED_1_2, new TaskGraphCalculationFinished1_2Serializer());
        callback.accept(BUILD_IDENTIFIED_1_0, new BuildIdentified1_0Serializer());
        callback.accept(TEST_STARTED_1_2, new TestStarted1_2Serializer());
        // CONFIGURATION_RESOLUTION_FINISHED reaches its fourth major version here. The 1_0, 2_0
        // and 3_0 pairs above are still delivered.
        callback.accept(CONFIGURATION_RESOLUTION_FINISHED_4_0, new ConfigurationResolutionFinished4_0Serializer());
        callback.accept(TASK_INPUTS_SNAPSHOTTING_FINISHED_2_0, new TaskInputsSnapshottingFinished2_0Serializer());
        callback.accept(TASK_IDENTITY_1_0, new TaskIdentity1_0Serializer());
        callback.accept(PLANNED_TRANSFORM_STEP_IDENTITY_1_0, new PlannedTransformStepIdentity1_0Serializer());
        callback.accept(PLANNED_NODE_1_0, new PlannedNode1_0Serializer());
        callback.accept(PLANNED_TRANSFORM_STEP_STARTED_1_0, new PlannedTransformStepStarted1_0Serializer());
        callback.accept(PLANNED_TRANSFORM_STEP_FINISHED_1_0, new PlannedTransformStepFinished1_0Serializer());
        callback.accept(TASK_REGISTRATION_SUMMARY_1_0, new TaskRegistrationSummary1_0Serializer());
        callback.accept(TEST_TASK_CONFIGURATION_1_0, new TestTaskConfiguration1_0Serializer());
        callback.accept(TEST_DISCOVERY_STARTED_1_0, new TestDiscoveryStarted1_0Serializer());
        callback.accept(TEST_DISCOVERY_FINISHED_1_0, new TestDiscoveryFinished1_0Serializer());
        callback.accept(TEST_DISTRIBUTION_CONFIGURATION_1_0, new TestDistributionConfiguration1_0Serializer());
        callback.accept(TEST_EXECUTOR_ASSIGNED_1_0, new TestExecutorAssigned1_0Serializer());
        callback.accept(TEST_EXECUTOR_RELEASED_1_0, new TestExecutorReleased1_0Serializer());
        callback.accept(TEST_INPUT_FILE_TRANSFER_BATCH_FINISHED_1_0, new TestInputFileTransferBatchFinished1_0Serializer());
        callback.accept(TEST_INPUT_FILE_TRANSFER_BATCH_STARTED_1_0, new TestInputFileTransferBatchStarted1_0Serializer());
        callback.accept(TEST_OUTPUT_FILE_TRANSFER_BATCH_FINISHED_1_0, new TestOutputFileTransferBatchFinished1_0Serializer());
        callback.accept(TEST_OUTPUT_FILE_TRANSFER_BATCH_STARTED_1_0, new TestOutputFileTransferBatchStarted1_0Serializer());
        callback.accept(REMOTE_TEST_EXECUTORS_REQUESTED_1_0, new RemoteTestExecutorsRequested1_0Serializer());
        callback.accept(TEST_STARTED_1_3, new TestStarted1_3Serializer());
        callback.accept(PTS_TASK_SELECTION_STARTED_1_1, new PtsTaskSelectionStarted1_1Serializer());
        callback.accept(END_OF_BUILD_STARTED_1_0, new EndOfBuildStarted1_0Serializer());
        callback.accept(PLANNED_TRANSFORM_STEP_FINISHED_1_1, new PlannedTransformStepFinished1_1Serializer());
        // This is the third remote-store-finished version, and it again uses the Serializer_1_x
        // class-name style. Two more versions, 1_3 and 1_4, follow further down.
        callback.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_2, new BuildCacheRemoteStoreFinishedSerializer_1_2());
        callback.accept(TEST_SELECTION_FINISHED_1_1, new TestSelectionFinished1_1Serializer());
        callback.accept(ISOLATED_PROJECTS_SETTINGS_1_0, new IsolatedProjectsSettings1_0Serializer());
        callback.accept(TRANSFORM_IDENTIFICATION_1_0, new TransformIdentification1_0Serializer());
        callback.accept(TRANSFORM_EXECUTION_REQUEST_1_0, new TransformExecutionRequest1_0Serializer());
        callback.accept(TRANSFORM_EXECUTION_STARTED_1_0, new TransformExecutionStarted1_0Serializer());
        callback.accept(TRANSFORM_EXECUTION_FINISHED_1_0, new TransformExecutionFinished1_0Serializer());
        callback.accept(TRANSFORM_EXECUTION_INPUTS_SNAPSHOTTING_STARTED_1_0, new TransformExecutionInputsSnapshottingStarted1_0Serializer());
        callback.accept(TRANSFORM_EXECUTION_INPUTS_SNAPSHOTTING_FINISHED_1_0, new TransformExecutionInputsSnapshottingFinished1_0Serializer());
        callback.accept(TRANSFORM_ACTION_STARTED_1_0, new TransformActionStarted1_0Serializer());
        callback.accept(TRANSFORM_ACTION_FINISHED_1_0, new TransformActionFinished1_0Serializer());
        // Started and finished events of one family change version independently.
        // BUILD_CACHE_PACK_STARTED jumps from 1_0 to 2_0 while BUILD_CACHE_PACK_FINISHED stays at
        // 1_0 and 1_1. Likewise BUILD_CACHE_UNPACK_STARTED goes to 2_0 while unpack-finished has
        // 1_0 and 1_1. A started/finished pair cannot be matched by version number.
        callback.accept(BUILD_CACHE_PACK_STARTED_2_0, new BuildCachePackStarted2_0Serializer());
        callback.accept(BUILD_CACHE_UNPACK_STARTED_2_0, new BuildCacheUnpackStarted2_0Serializer());
        callback.accept(BUILD_CACHE_REMOTE_LOAD_STARTED_2_0, new BuildCacheRemoteLoadStartedSerializer_2_0());
        callback.accept(BUILD_CACHE_REMOTE_STORE_STARTED_2_0, new BuildCacheRemoteStoreStartedSerializer_2_0());
        callback.accept(BUILD_CACHE_LOCAL_LOAD_STARTED_1_0, new BuildCacheLocalLoadStarted1_0Serializer());
        callback.accept(BUILD_CACHE_LOCAL_LOAD_FINISHED_1_0, new BuildCacheLocalLoadFinished1_0Serializer());
        callback.accept(BUILD_CACHE_LOCAL_STORE_STARTED_1_0, new BuildCacheLocalStoreStarted1_0Serializer());
        callback.accept(BUILD_CACHE_LOCAL_STORE_FINISHED_1_0, new BuildCacheLocalStoreFinished1_0Serializer());
        callback.accept(BUILD_CACHE_REMOTE_DISABLED_1_0, new BuildCacheRemoteDisabled1_0Serializer());
        // This is the ninth and last TASK_FINISHED version in the list. TASK_STARTED ends at 1_6.
        callback.accept(TASK_FINISHED_1_8, new TaskFinished1_8Serializer());
        callback.accept(TRANSFORM_EXECUTION_FINISHED_1_1, new TransformExecutionFinished1_1Serializer());
        callback.accept(TRANSFORM_EXECUTION_SKIPPED_1_0, new TransformExecutionSkipped1_0Serializer());
        callback.accept(EXECUTION_PHASE_STARTED_1_0, new ExecutionPhaseStarted1_0Serializer());
        callback.accept(CONFIGURATION_CACHE_STORE_FINISHED_1_1, new ConfigurationCacheStoreFinished1_1Serializer());
        callback.accept(CONFIGURATION_CACHE_LOAD_FINISHED_1_1, new ConfigurationCacheLoadFinished1_1Serializer());
        callback.accept(RESOURCE_USAGE_1_0, new ResourceUsage1_0Serializer());
        callback.accept(USER_CAPTURE_SETTINGS_1_1, new UserCaptureSettings1_1Serializer());
        callback.accept(CONFIGURATION_CACHE_CHECK_FINGERPRINT_FINISHED_1_0, new ConfigurationCacheCheckFingerprintFinished1_0Serializer());
        // RESOURCE_USAGE goes straight from 1_0 to 2_0, and both pairs are registered.
        callback.accept(RESOURCE_USAGE_2_0, new ResourceUsage2_0Serializer());
        callback.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_3, new BuildCacheRemoteStoreFinishedSerializer_1_3());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_3, new NetworkDownloadActivityFinished1_3Serializer());
        callback.accept(CONFIGURATION_CACHE_CHECK_FINGERPRINT_STARTED_1_0, new ConfigurationCacheCheckFingerprintStarted1_0Serializer());
        callback.accept(PROJECT_EVALUATION_STARTED_1_2, new ProjectEvaluationStarted1_2Serializer());
        callback.accept(PROJECT_EVALUATION_FINISHED_1_3, new ProjectEvaluationFinished1_3Serializer());
        callback.accept(SCRIPT_APPLICATION_STARTED_1_1, new ScriptApplicationStarted1_1Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_4, new ConfigurationResolutionStarted1_4Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_STARTED_1_2, new TaskGraphCalculationStarted1_2Serializer());
        callback.accept(BUILD_SRC_BUILD_STARTED_1_1, new BuildSrcBuildStarted1_1Serializer());
        callback.accept(EVALUATE_SETTINGS_STARTED_1_1, new EvaluateSettingsStarted1_1Serializer());
        callback.accept(PLUGIN_APPLICATION_STARTED_1_1, new PluginApplicationStarted1_1Serializer());
        callback.accept(LIFECYCLE_LISTENER_EXECUTION_STARTED_1_1, new LifecycleListenerExecutionStarted1_1Serializer());
        callback.accept(TASK_STARTED_1_6, new TaskStarted1_6Serializer());
        callback.accept(TASK_REALIZATION_STARTED_1_1, new TaskRealizationStarted1_1Serializer());
        callback.accept(BUILD_AGENT_CHECK_IN_FINISHED_1_0, new BuildAgentCheckInFinished1_0Serializer());
        callback.accept(BUILD_CACHE_REMOTE_LOAD_FINISHED_1_2, new BuildCacheRemoteLoadFinishedSerializer_1_2());
        // REMOTE_STORE_FINISHED now has five entries, 1_0 through 1_4, spread across the method
        // and split between the two class-naming styles.
        callback.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_4, new BuildCacheRemoteStoreFinishedSerializer_1_4());
        callback.accept(BUILD_CACHE_REMOTE_FALLBACK_1_0, new BuildCacheRemoteFallbackSerializer_1_0());
        // This is the last of the 244 pairs, and the method returns right after it. If any
        // serializer constructor in the list throws, Java stops the method at that line, so every
        // pair after it never reaches the callback. If a new line repeats a constant already
        // listed, the callback receives a second pair for the same key, and what happens then is
        // up to the callback.
        callback.accept(RESOLVED_ARTIFACT_1_0, new ResolvedArtifact1_0Serializer());
    }

}
