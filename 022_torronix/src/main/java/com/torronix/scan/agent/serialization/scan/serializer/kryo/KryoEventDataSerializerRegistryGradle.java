/*
 * Builds the table that pairs each EventType constant with the serializer object for that event
 * version, for a registry keyed by EventType. The constructor gives the base class
 * EventType.class, and registerSerializers then hands the callback one constant-and-serializer
 * pair per accept call, in the order written, creating fresh serializer instances every time it
 * runs. Each version of an event kind has its own constant and its own serializer class, so
 * TASK_FINISHED_1_0 through TASK_FINISHED_1_7 reach the callback as eight separate pairs. The
 * class declares no fields, and storing or looking up the pairs is left to the callback.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.EventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;

import java.util.function.BiConsumer;

/**
 * Final and without fields of its own, so all it adds to the base registry is the key class given
 * in the constructor and the fixed list of pairs below; changing what is registered means editing
 * that list.
 */
@Keep
public final class KryoEventDataSerializerRegistryGradle extends KryoSerializerRegistry<EventType> {

    public KryoEventDataSerializerRegistryGradle() {
        // Gives the base class a runtime Class object for the key type, matching the EventType
        // type argument in the extends clause; passing any other class here would make the two
        // disagree.
        super(EventType.class);
    }

    /**
     * The wildcard in EventSerializer<?> lets each pair carry a serializer for a different event
     * payload type, so the compiler cannot check that a constant and its serializer belong
     * together; only the class written beside each constant keeps that match. An EventType
     * constant with no accept call below is never passed to the callback, so a new event version
     * needs both a new constant and a new line here.
     */
    @Override
    protected void registerSerializers(BiConsumer<EventType, EventSerializer<?>> callback) {
        // The callback is first used here, so a null callback throws NullPointerException before
        // any pair is passed; an exception from a serializer constructor or from the callback also
        // ends the method at that point, and later pairs are never handed over.
        callback.accept(EventType.ANDROID_PLUGIN_APPLIED_1_0, new AndroidPluginApplied10Serializer());
        callback.accept(EventType.BASIC_MEMORY_STATS_1_0, new BasicMemoryStats10Serializer());
        callback.accept(EventType.BUILD_AGENT_1_0, new BuildAgent10Serializer());
        // BUILD_FINISHED comes back further down as BUILD_FINISHED_1_1 with
        // BuildFinished11Serializer; the two versions stay separate entries, so each keeps its own
        // serializer.
        callback.accept(EventType.BUILD_FINISHED_1_0, new BuildFinished10Serializer());
        callback.accept(EventType.BUILD_MODES_1_0, new BuildModes10Serializer());
        callback.accept(EventType.BUILD_REQUESTED_TASKS_1_0, new BuildRequestedTasks10Serializer());
        callback.accept(EventType.BUILD_STARTED_1_0, new BuildStarted10Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_FINISHED_1_0, new ConfigurationResolutionFinished10Serializer());

        // CONFIGURATION_RESOLUTION_STARTED later gets 1_1, 1_2 and 1_3 entries, while its finished
        // counterpart goes through 2_0, 3_0 and 4_0, so the started and finished sides of one
        // activity are numbered independently.
        callback.accept(EventType.CONFIGURATION_RESOLUTION_STARTED_1_0, new ConfigurationResolutionStarted10Serializer());
        callback.accept(EventType.DAEMON_STATE_1_0, new DaemonState10Serializer());
        callback.accept(EventType.DAEMON_UNHEALTHY_1_0, new DaemonUnhealthy10Serializer());
        callback.accept(EventType.GRADLE_LOADED_1_0, new GradleLoaded10Serializer());
        callback.accept(EventType.HARDWARE_1_0, new Hardware10Serializer());
        // JVM_ARGS_1_0 and JVM_1_0 are distinct constants with distinct serializers; the similar
        // names do not mean they share one.
        callback.accept(EventType.JVM_ARGS_1_0, new JvmArgs10Serializer());
        callback.accept(EventType.JVM_1_0, new Jvm10Serializer());
        callback.accept(EventType.LOCALITY_1_0, new Locality10Serializer());
        callback.accept(EventType.OS_1_0, new Os10Serializer());
        // OUTPUT_LOG_EVENT reaches 1_2 in this list, while OUTPUT_STYLED_TEXT_EVENT stops at 1_1.
        callback.accept(EventType.OUTPUT_LOG_EVENT_1_0, new OutputLogEvent10Serializer());
        callback.accept(EventType.OUTPUT_STYLED_TEXT_EVENT_1_0, new OutputStyledTextEvent10Serializer());
        callback.accept(EventType.PLUGIN_APPLIED_1_0, new PluginApplied10Serializer());
        callback.accept(EventType.PROJECT_EVALUATION_FINISHED_1_0, new ProjectEvaluationFinished10Serializer());
        callback.accept(EventType.PROJECT_EVALUATION_STARTED_1_0, new ProjectEvaluationStarted10Serializer());
        callback.accept(EventType.PROJECT_STRUCTURE_1_0, new ProjectStructure10Serializer());
        callback.accept(EventType.PROJECTS_EVALUATED_1_0, new ProjectsEvaluated10Serializer());
        callback.accept(EventType.PROJECTS_LOADED_1_0, new ProjectsLoaded10Serializer());
        callback.accept(EventType.SETTINGS_EVALUATED_1_0, new SettingsEvaluated10Serializer());
        // First of eight task-finished versions, 1_0 to 1_7, spread through the list; searching
        // for the constant prefix finds them all, their position does not.
        callback.accept(EventType.TASK_FINISHED_1_0, new TaskFinished10Serializer());
        callback.accept(EventType.TASK_STARTED_1_0, new TaskStarted10Serializer());
        callback.accept(EventType.TEST_FINISHED_1_0, new TestFinished10Serializer());
        callback.accept(EventType.TEST_OUTPUT_1_0, new TestOutput10Serializer());
        callback.accept(EventType.TEST_STARTED_1_0, new TestStarted10Serializer());
        // Breaks the run of 1_0 versions, which resumes with USER_LINK_1_0; the list is not
        // sorted, so a later version can sit anywhere below its first one.
        callback.accept(EventType.TASK_FINISHED_1_1, new TaskFinished11Serializer());
        callback.accept(EventType.USER_LINK_1_0, new UserLink10Serializer());
        callback.accept(EventType.USER_NAMED_VALUE_1_0, new UserNamedValue10Serializer());
        callback.accept(EventType.USER_TAG_1_0, new UserTag10Serializer());
        // From here on, newer versions of kinds above are mixed with first versions of new kinds,
        // as BUILD_MODES_1_1 is followed by CONFIGURATION_RESOLUTION_DATA_1_0.
        callback.accept(EventType.BUILD_MODES_1_1, new BuildModes11Serializer());
        // CONFIGURATION_RESOLUTION_DATA goes through 1_0, 1_1, 1_2 and 1_3 and then 2_0, five
        // versions with five serializers.
        callback.accept(EventType.CONFIGURATION_RESOLUTION_DATA_1_0, new ConfigurationResolutionData10Serializer());
        // Shows the naming used throughout: version 2_0 of the constant pairs with
        // ConfigurationResolutionFinished20Serializer, the two version digits joined with the
        // underscore dropped.
        callback.accept(EventType.CONFIGURATION_RESOLUTION_FINISHED_2_0, new ConfigurationResolutionFinished20Serializer());
        callback.accept(EventType.TASK_FINISHED_1_2, new TaskFinished12Serializer());
        // TASK_STARTED_1_1 and TASK_STARTED_1_2 sit back to back; TASK_STARTED reaches 1_5 further
        // down, six versions in all.
        callback.accept(EventType.TASK_STARTED_1_1, new TaskStarted11Serializer());
        callback.accept(EventType.TASK_STARTED_1_2, new TaskStarted12Serializer());

        // Network download started and finished events each reach 1_2 later, the finished one at
        // 1_1 and 1_2 and the started one at 1_1 and 1_2.
        callback.accept(EventType.NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_0, new NetworkDownloadActivityFinished10Serializer());
        callback.accept(EventType.NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_0, new NetworkDownloadActivityStarted10Serializer());
        callback.accept(EventType.TASK_FINISHED_1_3, new TaskFinished13Serializer());
        callback.accept(EventType.BASIC_MEMORY_STATS_1_1, new BasicMemoryStats11Serializer());
        callback.accept(EventType.BUILD_CACHE_CONFIGURATION_1_0, new BuildCacheConfiguration10Serializer());
        callback.accept(EventType.NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_1, new NetworkDownloadActivityFinished11Serializer());
        callback.accept(EventType.NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_1, new NetworkDownloadActivityStarted11Serializer());
        // RESOLVED_REQUESTED_TASKS_1_0 is a separate kind from BUILD_REQUESTED_TASKS_1_0 above,
        // with its own serializer.
        callback.accept(EventType.RESOLVED_REQUESTED_TASKS_1_0, new ResolvedRequestedTasks10Serializer());
        callback.accept(EventType.SCOPE_IDS_1_0, new ScopeIds10Serializer());
        callback.accept(EventType.TASK_FINISHED_1_4, new TaskFinished14Serializer());
        callback.accept(EventType.TASK_INPUTS_SUMMARY_1_0, new TaskInputsSummary10Serializer());
        callback.accept(EventType.TASK_STARTED_1_3, new TaskStarted13Serializer());
        // Pack, remote load, remote store and unpack each register a finished and a started
        // constant, finished first; only the finished side gets newer versions further down, and
        // remote store finished reaches 1_2.
        callback.accept(EventType.BUILD_CACHE_PACK_FINISHED_1_0, new BuildCachePackFinished10Serializer());
        callback.accept(EventType.BUILD_CACHE_PACK_STARTED_1_0, new BuildCachePackStarted10Serializer());
        callback.accept(EventType.BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0, new BuildCacheRemoteLoadFinished10Serializer());
        callback.accept(EventType.BUILD_CACHE_REMOTE_LOAD_STARTED_1_0, new BuildCacheRemoteLoadStarted10Serializer());
        callback.accept(EventType.BUILD_CACHE_REMOTE_STORE_FINISHED_1_0, new BuildCacheRemoteStoreFinished10Serializer());
        callback.accept(EventType.BUILD_CACHE_REMOTE_STORE_STARTED_1_0, new BuildCacheRemoteStoreStarted10Serializer());
        callback.accept(EventType.BUILD_CACHE_UNPACK_FINISHED_1_0, new BuildCacheUnpackFinished10Serializer());
        callback.accept(EventType.BUILD_CACHE_UNPACK_STARTED_1_0, new BuildCacheUnpackStarted10Serializer());
        callback.accept(EventType.FILE_REF_ROOTS_1_0, new FileRefRoots10Serializer());
        callback.accept(EventType.PLUGIN_APPLICATION_FINISHED_1_0, new PluginApplicationFinished10Serializer());
        callback.accept(EventType.PLUGIN_APPLICATION_STARTED_1_0, new PluginApplicationStarted10Serializer());
        callback.accept(EventType.PROJECT_STRUCTURE_1_1, new ProjectStructure11Serializer());
        callback.accept(EventType.SCRIPT_APPLICATION_FINISHED_1_0, new ScriptApplicationFinished10Serializer());
        callback.accept(EventType.SCRIPT_APPLICATION_STARTED_1_0, new ScriptApplicationStarted10Serializer());
        callback.accept(EventType.TASK_GRAPH_CALCULATION_FINISHED_1_0, new TaskGraphCalculationFinished10Serializer());
        callback.accept(EventType.TASK_GRAPH_CALCULATION_STARTED_1_0, new TaskGraphCalculationStarted10Serializer());
        // DAEMON_STATE_1_0 stays registered alongside this entry, so both versions reach the
        // callback.
        callback.accept(EventType.DAEMON_STATE_1_1, new DaemonState11Serializer());
        callback.accept(EventType.ENCODING_1_0, new Encoding10Serializer());
        callback.accept(EventType.PROJECT_STRUCTURE_1_2, new ProjectStructure12Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_STARTED_1_1, new ConfigurationResolutionStarted11Serializer());
        callback.accept(EventType.PROJECT_EVALUATION_FINISHED_1_1, new ProjectEvaluationFinished11Serializer());
        callback.accept(EventType.PROJECT_EVALUATION_STARTED_1_1, new ProjectEvaluationStarted11Serializer());
        callback.accept(EventType.TASK_STARTED_1_4, new TaskStarted14Serializer());
        callback.accept(EventType.TASK_FINISHED_1_5, new TaskFinished15Serializer());
        callback.accept(EventType.TASK_GRAPH_CALCULATION_FINISHED_1_1, new TaskGraphCalculationFinished11Serializer());
        callback.accept(EventType.TASK_GRAPH_CALCULATION_STARTED_1_1, new TaskGraphCalculationStarted11Serializer());
        // Settings evaluation, build loading and project loading each register a finished and a
        // started constant; of these only LOAD_BUILD_STARTED gets a newer version, 1_1, further
        // down.
        callback.accept(EventType.EVALUATE_SETTINGS_FINISHED_1_0, new EvaluateSettingsFinished10Serializer());
        callback.accept(EventType.EVALUATE_SETTINGS_STARTED_1_0, new EvaluateSettingsStarted10Serializer());
        callback.accept(EventType.LOAD_BUILD_FINISHED_1_0, new LoadBuildFinished10Serializer());
        callback.accept(EventType.LOAD_BUILD_STARTED_1_0, new LoadBuildStarted10Serializer());
        callback.accept(EventType.LOAD_PROJECTS_FINISHED_1_0, new LoadProjectsFinished10Serializer());
        callback.accept(EventType.LOAD_PROJECTS_STARTED_1_0, new LoadProjectsStarted10Serializer());
        callback.accept(EventType.OUTPUT_LOG_EVENT_1_1, new OutputLogEvent11Serializer());
        callback.accept(EventType.OUTPUT_STYLED_TEXT_EVENT_1_1, new OutputStyledTextEvent11Serializer());
        // Raises the finished events of pack, remote load, remote store and unpack to 1_1, while
        // their started events keep only 1_0.
        callback.accept(EventType.BUILD_CACHE_PACK_FINISHED_1_1, new BuildCachePackFinished11Serializer());
        callback.accept(EventType.BUILD_CACHE_REMOTE_LOAD_FINISHED_1_1, new BuildCacheRemoteLoadFinished11Serializer());
        callback.accept(EventType.BUILD_CACHE_REMOTE_STORE_FINISHED_1_1, new BuildCacheRemoteStoreFinished11Serializer());
        callback.accept(EventType.BUILD_CACHE_UNPACK_FINISHED_1_1, new BuildCacheUnpackFinished11Serializer());
        callback.accept(EventType.BUILD_FINISHED_1_1, new BuildFinished11Serializer());
        callback.accept(EventType.BUILD_SRC_BUILD_FINISHED_1_0, new BuildSrcBuildFinished10Serializer());
        callback.accept(EventType.BUILD_SRC_BUILD_STARTED_1_0, new BuildSrcBuildStarted10Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_DATA_1_1, new ConfigurationResolutionData11Serializer());
        // EXCEPTION_DATA_1_1 follows later, so exception data has two versions here.
        callback.accept(EventType.EXCEPTION_DATA_1_0, new ExceptionData10Serializer());
        callback.accept(EventType.NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_2, new NetworkDownloadActivityFinished12Serializer());
        callback.accept(EventType.OUTPUT_LOG_EVENT_1_2, new OutputLogEvent12Serializer());
        // Project before-evaluate and after-evaluate execution, together with the
        // projects-evaluated, projects-loaded and task-graph-when-ready lines below, all follow
        // the finished-then-started order.
        callback.accept(EventType.PROJECT_AFTER_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectAfterEvaluateExecutionFinished10Serializer());
        callback.accept(EventType.PROJECT_AFTER_EVALUATE_EXECUTION_STARTED_1_0, new ProjectAfterEvaluateExecutionStarted10Serializer());
        callback.accept(EventType.PROJECT_BEFORE_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectBeforeEvaluateExecutionFinished10Serializer());
        callback.accept(EventType.PROJECT_BEFORE_EVALUATE_EXECUTION_STARTED_1_0, new ProjectBeforeEvaluateExecutionStarted10Serializer());
        callback.accept(EventType.PROJECT_EVALUATION_FINISHED_1_2, new ProjectEvaluationFinished12Serializer());
        callback.accept(EventType.PROJECTS_EVALUATED_EXECUTION_FINISHED_1_0, new ProjectsEvaluatedExecutionFinished10Serializer());
        callback.accept(EventType.PROJECTS_EVALUATED_EXECUTION_STARTED_1_0, new ProjectsEvaluatedExecutionStarted10Serializer());
        callback.accept(EventType.PROJECTS_LOADED_EXECUTION_FINISHED_1_0, new ProjectsLoadedExecutionFinished10Serializer());
        callback.accept(EventType.PROJECTS_LOADED_EXECUTION_STARTED_1_0, new ProjectsLoadedExecutionStarted10Serializer());
        callback.accept(EventType.TASK_GRAPH_WHEN_READY_EXECUTION_FINISHED_1_0, new TaskGraphWhenReadyExecutionFinished10Serializer());
        callback.accept(EventType.TASK_GRAPH_WHEN_READY_EXECUTION_STARTED_1_0, new TaskGraphWhenReadyExecutionStarted10Serializer());
        callback.accept(EventType.TASK_REALIZATION_FINISHED_1_0, new TaskRealizationFinished10Serializer());
        callback.accept(EventType.TASK_REALIZATION_STARTED_1_0, new TaskRealizationStarted10Serializer());
        callback.accept(EventType.TASK_REGISTRATION_FINISHED_1_0, new TaskRegistrationFinished10Serializer());
        callback.accept(EventType.TASK_REGISTRATION_STARTED_1_0, new TaskRegistrationStarted10Serializer());
        callback.accept(EventType.TEST_FINISHED_1_1, new TestFinished11Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_DATA_1_2, new ConfigurationResolutionData12Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_STARTED_1_2, new ConfigurationResolutionStarted12Serializer());
        // Deprecated usage trace data, deprecated usage and deprecation notice each start at 1_0
        // here and each get one 1_1 entry further down.
        callback.accept(EventType.DEPRECATED_USAGE_TRACE_DATA_1_0, new DeprecatedUsageTraceData10Serializer());
        callback.accept(EventType.DEPRECATED_USAGE_1_0, new DeprecatedUsage10Serializer());
        callback.accept(EventType.DEPRECATION_NOTICE_1_0, new DeprecationNotice10Serializer());
        callback.accept(EventType.EXCEPTION_DATA_1_1, new ExceptionData11Serializer());
        callback.accept(EventType.LIFECYCLE_LISTENER_EXECUTION_FINISHED_1_0, new LifecycleListenerExecutionFinished10Serializer());
        callback.accept(EventType.LIFECYCLE_LISTENER_EXECUTION_STARTED_1_0, new LifecycleListenerExecutionStarted10Serializer());
        callback.accept(EventType.LOAD_BUILD_STARTED_1_1, new LoadBuildStarted11Serializer());
        callback.accept(EventType.REPOSITORY_1_0, new Repository10Serializer());
        callback.accept(EventType.SCRIPT_COMPILATION_FINISHED_1_0, new ScriptCompilationFinished10Serializer());
        callback.accept(EventType.SCRIPT_COMPILATION_STARTED_1_0, new ScriptCompilationStarted10Serializer());
        callback.accept(EventType.TASK_FINISHED_1_6, new TaskFinished16Serializer());
        // Eight task-input constants in a row; of them TASK_INPUTS_FILE_PROPERTY later gains 1_1
        // and TASK_INPUTS_SNAPSHOTTING_FINISHED jumps to 2_0, while the others stay at 1_0.
        callback.accept(EventType.TASK_INPUTS_FILE_PROPERTY_ROOT_1_0, new TaskInputsFilePropertyRoot10Serializer());
        callback.accept(EventType.TASK_INPUTS_FILE_PROPERTY_1_0, new TaskInputsFileProperty10Serializer());
        callback.accept(EventType.TASK_INPUTS_FILE_SNAPSHOT_SETTING_1_0, new TaskInputsFileSnapshotSetting10Serializer());
        callback.accept(EventType.TASK_INPUTS_IMPLEMENTATION_1_0, new TaskInputsImplementation10Serializer());
        callback.accept(EventType.TASK_INPUTS_PROPERTY_NAMES_1_0, new TaskInputsPropertyNames10Serializer());
        callback.accept(EventType.TASK_INPUTS_SNAPSHOTTING_FINISHED_1_0, new TaskInputsSnapshottingFinished10Serializer());
        callback.accept(EventType.TASK_INPUTS_SNAPSHOTTING_STARTED_1_0, new TaskInputsSnapshottingStarted10Serializer());
        callback.accept(EventType.TASK_INPUTS_VALUE_PROPERTIES_1_0, new TaskInputsValueProperties10Serializer());
        callback.accept(EventType.TASK_STARTED_1_5, new TaskStarted15Serializer());
        callback.accept(EventType.COLLECTION_CALLBACK_DATA_1_0, new CollectionCallbackData10Serializer());
        callback.accept(EventType.DEPRECATED_USAGE_TRACE_DATA_1_1, new DeprecatedUsageTraceData11Serializer());
        callback.accept(EventType.DEPRECATED_USAGE_1_1, new DeprecatedUsage11Serializer());
        callback.accept(EventType.ANNOTATION_PROCESSOR_EXECUTION_DATA_1_0, new AnnotationProcessorExecutionData10Serializer());
        callback.accept(EventType.ANNOTATION_PROCESSOR_1_0, new AnnotationProcessor10Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_DATA_1_3, new ConfigurationResolutionData13Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_STARTED_1_3, new ConfigurationResolutionStarted13Serializer());
        callback.accept(EventType.NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_2, new NetworkDownloadActivityStarted12Serializer());
        callback.accept(EventType.TASK_ACTION_FINISHED_1_0, new TaskActionFinished10Serializer());
        callback.accept(EventType.TASK_ACTION_STARTED_1_0, new TaskActionStarted10Serializer());
        // Version 2_0 of configuration resolution data and version 3_0 of configuration resolution
        // finished are registered together.
        callback.accept(EventType.CONFIGURATION_RESOLUTION_DATA_2_0, new ConfigurationResolutionData20Serializer());
        callback.accept(EventType.CONFIGURATION_RESOLUTION_FINISHED_3_0, new ConfigurationResolutionFinished30Serializer());
        callback.accept(EventType.PLANNED_TASK_1_0, new PlannedTask10Serializer());
        callback.accept(EventType.DEPRECATION_NOTICE_1_1, new DeprecationNotice11Serializer());
        callback.accept(EventType.BUILD_SCAN_UPLOAD_SETTINGS_1_0, new BuildScanUploadSettings10Serializer());
        callback.accept(EventType.CONFIGURATION_CACHE_SETTINGS_1_0, new ConfigurationCacheSettings10Serializer());
        callback.accept(EventType.FILE_SYSTEM_WATCHING_SETTINGS_1_0, new FileSystemWatchingSettings10Serializer());
        callback.accept(EventType.USER_CAPTURE_SETTINGS_1_0, new UserCaptureSettings10Serializer());
        callback.accept(EventType.TASK_INPUTS_FILE_PROPERTY_1_1, new TaskInputsFileProperty11Serializer());

        // The four PTS constants are set off by blank lines; PTS_TASK_SELECTION_STARTED gets 1_1
        // further down while the finished one stays at 1_0.
        callback.accept(EventType.PTS_TASK_SELECTION_STARTED_1_0, new PtsTaskSelectionStarted10Serializer());
        callback.accept(EventType.PTS_TASK_SELECTION_FINISHED_1_0, new PtsTaskSelectionFinished10Serializer());
        callback.accept(EventType.PTS_NOT_SELECTED_TEST_1_0, new PtsNotSelectedTest10Serializer());
        callback.accept(EventType.PTS_NOT_SELECTED_TEST_DURATION_ESTIMATE_1_0, new PtsNotSelectedTestDurationEstimate10Serializer());

        callback.accept(EventType.TEST_STARTED_1_1, new TestStarted11Serializer());
        // Here started comes before finished, the opposite of the build cache block, so order
        // within a started/finished pair is not a rule of this list.
        callback.accept(EventType.CONFIGURATION_CACHE_STORE_STARTED_1_0, new ConfigurationCacheStoreStarted10Serializer());
        callback.accept(EventType.CONFIGURATION_CACHE_STORE_FINISHED_1_0, new ConfigurationCacheStoreFinished10Serializer());
        callback.accept(EventType.CONFIGURATION_CACHE_LOAD_STARTED_1_0, new ConfigurationCacheLoadStarted10Serializer());
        callback.accept(EventType.CONFIGURATION_CACHE_LOAD_FINISHED_1_0, new ConfigurationCacheLoadFinished10Serializer());
        callback.accept(EventType.BUILD_MODES_1_2, new BuildModes12Serializer());
        callback.accept(EventType.BUILD_CACHE_CONFIGURATION_1_1, new BuildCacheConfiguration11Serializer());
        callback.accept(EventType.JAVA_TOOLCHAIN_1_0, new JavaToolchain10Serializer());
        callback.accept(EventType.JAVA_TOOLCHAIN_USAGE_1_0, new JavaToolchainUsage10Serializer());
        callback.accept(EventType.TASK_FINISHED_1_7, new TaskFinished17Serializer());
        callback.accept(EventType.TASK_GRAPH_CALCULATION_FINISHED_1_2, new TaskGraphCalculationFinished12Serializer());
        callback.accept(EventType.BUILD_IDENTIFIED_1_0, new BuildIdentified10Serializer());
        callback.accept(EventType.TEST_STARTED_1_2, new TestStarted12Serializer());
        // Fourth configuration-resolution-finished version, after 1_0, 2_0 and 3_0.
        callback.accept(EventType.CONFIGURATION_RESOLUTION_FINISHED_4_0, new ConfigurationResolutionFinished40Serializer());
        callback.accept(EventType.TASK_INPUTS_SNAPSHOTTING_FINISHED_2_0, new TaskInputsSnapshottingFinished20Serializer());
        callback.accept(EventType.TASK_IDENTITY_1_0, new TaskIdentity10Serializer());
        callback.accept(EventType.PLANNED_TRANSFORM_STEP_IDENTITY_1_0, new PlannedTransformStepIdentity10Serializer());
        callback.accept(EventType.PLANNED_NODE_1_0, new PlannedNode10Serializer());
        callback.accept(EventType.PLANNED_TRANSFORM_STEP_STARTED_1_0, new PlannedTransformStepStarted10Serializer());
        callback.accept(EventType.PLANNED_TRANSFORM_STEP_FINISHED_1_0, new PlannedTransformStepFinished10Serializer());
        callback.accept(EventType.TASK_REGISTRATION_SUMMARY_1_0, new TaskRegistrationSummary10Serializer());
        callback.accept(EventType.TEST_TASK_CONFIGURATION_1_0, new TestTaskConfiguration10Serializer());
        callback.accept(EventType.TEST_DISCOVERY_STARTED_1_0, new TestDiscoveryStarted10Serializer());
        callback.accept(EventType.TEST_DISCOVERY_FINISHED_1_0, new TestDiscoveryFinished10Serializer());
        callback.accept(EventType.TEST_DISTRIBUTION_CONFIGURATION_1_0, new TestDistributionConfiguration10Serializer());

        // Test executor assignment and release, file transfer batches in both directions and
        // remote executor requests are each registered once, at 1_0.
        callback.accept(EventType.TEST_EXECUTOR_ASSIGNED_1_0, new TestExecutorAssigned10Serializer());
        callback.accept(EventType.TEST_EXECUTOR_RELEASED_1_0, new TestExecutorReleased10Serializer());
        callback.accept(EventType.TEST_INPUT_FILE_TRANSFER_BATCH_FINISHED_1_0, new TestInputFileTransferBatchFinished10Serializer());
        callback.accept(EventType.TEST_INPUT_FILE_TRANSFER_BATCH_STARTED_1_0, new TestInputFileTransferBatchStarted10Serializer());
        callback.accept(EventType.TEST_OUTPUT_FILE_TRANSFER_BATCH_FINISHED_1_0, new TestOutputFileTransferBatchFinished10Serializer());
        callback.accept(EventType.TEST_OUTPUT_FILE_TRANSFER_BATCH_STARTED_1_0, new TestOutputFileTransferBatchStarted10Serializer());
        callback.accept(EventType.REMOTE_TEST_EXECUTORS_REQUESTED_1_0, new RemoteTestExecutorsRequested10Serializer());
        // TEST_STARTED reaches its fourth version, 1_3, here.
        callback.accept(EventType.TEST_STARTED_1_3, new TestStarted13Serializer());
        callback.accept(EventType.PTS_TASK_SELECTION_STARTED_1_1, new PtsTaskSelectionStarted11Serializer());
        callback.accept(EventType.END_OF_BUILD_STARTED_1_0, new EndOfBuildStarted10Serializer());
        callback.accept(EventType.PLANNED_TRANSFORM_STEP_FINISHED_1_1, new PlannedTransformStepFinished11Serializer());
        callback.accept(EventType.BUILD_CACHE_REMOTE_STORE_FINISHED_1_2, new BuildCacheRemoteStoreFinished12Serializer());
        callback.accept(EventType.TEST_SELECTION_FINISHED_1_1, new TestSelectionFinished11Serializer());
        // Last pair in the list; appending new pairs after it leaves unchanged the sequence the
        // callback already sees for every earlier pair.
        callback.accept(EventType.ISOLATED_PROJECTS_SETTINGS_1_0, new IsolatedProjectsSettings10Serializer());
    }

}
