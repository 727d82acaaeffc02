/*
 * Pairs each build-event type constant, including every listed version of an event, with a newly
 * built serializer object for that type and version. The constructor passes the EventType class
 * literal to the parent registry. registerSerializers overrides the parent's hook and reports each
 * pair through the callback it is given. The class keeps no state of its own: it makes one
 * callback call per line, in written order, from ANDROID_PLUGIN_APPLIED_1_0 through
 * JAVA_TOOLCHAIN_USAGE_1_0. A new event version is registered by adding one more accept call with
 * its serializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.EventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;

import java.util.function.BiConsumer;

import static com.torronix.scan.agent.serialization.scan.event.EventType.*;

/**
 * Because the class is final, the pairs below cannot be extended or overridden by subclassing it,
 * so any new mapping has to go into registerSerializers itself.
 */
@Keep
public final class KryoEventDataSerializerRegistryGradle extends KryoEventSerializerRegistry<EventType> {

    /**
     * Takes no arguments and passes EventType.class upward, the type whose statically imported
     * constants serve as the keys in every pair below.
     */
    public KryoEventDataSerializerRegistryGradle() {
        super(EventType.class);
    }

    /**
     * Calls callback.accept once for each of the 168 lines that follow, in source order, and
     * returns nothing. The callback is typed BiConsumer<EventType, EventSerializer<?>>, so the
     * compiler accepts any serializer beside any constant. A mismatched pair, such as a
     * task-started serializer beside a task-finished key, would still compile, so each pairing has
     * to be checked by eye.
     */
    @Override
    protected void registerSerializers(BiConsumer<EventType, EventSerializer<?>> callback) {
        // Each entry builds a fresh serializer, so no two keys share an instance created here. The
        // serializer named without a version suffix is the one paired with the _1_0 constant, and
        // later versions get suffixed class names, such as BuildFinished1_1Serializer.
        callback.accept(ANDROID_PLUGIN_APPLIED_1_0, new AndroidPluginAppliedSerializer());
        callback.accept(BASIC_MEMORY_STATS_1_0, new BasicMemoryStatsSerializer());
        callback.accept(BUILD_AGENT_1_0, new BuildAgentSerializer());
        // BUILD_FINISHED_1_0 here and BUILD_FINISHED_1_1 further down are separate keys with
        // separate serializer classes. Adding the newer version does not remove the older one, so
        // both stay registered.
        callback.accept(BUILD_FINISHED_1_0, new BuildFinishedSerializer());
        callback.accept(BUILD_MODES_1_0, new BuildModesSerializer());
        callback.accept(BUILD_REQUESTED_TASKS_1_0, new BuildRequestedTasksSerializer());
        callback.accept(BUILD_STARTED_1_0, new BuildStartedSerializer());
        // Unlike the entries above, configuration-resolution serializers carry an explicit 1_0
        // suffix. The FINISHED event later gains 2_0 and 3_0 serializers, each under its own key.
        callback.accept(CONFIGURATION_RESOLUTION_FINISHED_1_0, new ConfigurationResolutionFinished1_0Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_0, new ConfigurationResolutionStarted1_0Serializer());
        callback.accept(DAEMON_STATE_1_0, new DaemonStateSerializer());
        callback.accept(DAEMON_UNHEALTHY_1_0, new DaemonUnhealthySerializer());
        callback.accept(GRADLE_LOADED_1_0, new GradleLoadedSerializer());
        callback.accept(HARDWARE_1_0, new HardwareSerializer());
        callback.accept(JVM_ARGS_1_0, new JvmArgsSerializer());
        callback.accept(JVM_1_0, new JvmSerializer());
        callback.accept(LOCALITY_1_0, new LocalitySerializer());
        callback.accept(OS_1_0, new OsSerializer());
        // OUTPUT_LOG_EVENT has three versions in this method: 1_0 here, then 1_1 and 1_2 later,
        // each with its own serializer class.
        callback.accept(OUTPUT_LOG_EVENT_1_0, new OutputLogEvent1_0Serializer());
        callback.accept(OUTPUT_STYLED_TEXT_EVENT_1_0, new OutputStyledTextEvent1_0Serializer());
        callback.accept(PLUGIN_APPLIED_1_0, new PluginAppliedSerializer());
        callback.accept(PROJECT_EVALUATION_FINISHED_1_0, new ProjectEvaluationFinished1_0Serializer());
        callback.accept(PROJECT_EVALUATION_STARTED_1_0, new ProjectEvaluationStarted1_0Serializer());
        callback.accept(PROJECT_STRUCTURE_1_0, new ProjectStructure1_0Serializer());
        callback.accept(PROJECTS_EVALUATED_1_0, new ProjectsEvaluatedSerializer());
        callback.accept(PROJECTS_LOADED_1_0, new ProjectsLoadedSerializer());
        callback.accept(SETTINGS_EVALUATED_1_0, new SettingsEvaluatedSerializer());
        // TASK_FINISHED appears in seven versions, 1_0 through 1_6, scattered across the list
        // rather than grouped. Searching by constant prefix is the dependable way to find every
        // existing version before adding another.
        callback.accept(TASK_FINISHED_1_0, new TaskFinished1_0Serializer());
        // TASK_STARTED likewise has six versions, 1_0 through 1_5, and its newest entry sits
        // beside the TASK_INPUTS lines rather than here.
        callback.accept(TASK_STARTED_1_0, new TaskStarted1_0Serializer());
        callback.accept(TEST_FINISHED_1_0, new TestFinished1_0Serializer());
        callback.accept(TEST_OUTPUT_1_0, new TestOutputSerializer());
        callback.accept(TEST_STARTED_1_0, new TestStarted1_0Serializer());
        // From here on the list stops following alphabetical order, and newer versions are
        // appended in batches. The callback still receives calls strictly in this source order.
        callback.accept(TASK_FINISHED_1_1, new TaskFinished1_1Serializer());
        callback.accept(USER_LINK_1_0, new UserLinkSerializer());
        callback.accept(USER_NAMED_VALUE_1_0, new UserNamedValueSerializer());
        callback.accept(USER_TAG_1_0, new UserTagSerializer());
        callback.accept(BUILD_MODES_1_1, new BuildModes1_1Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_0, new ConfigurationResolutionData1_0Serializer());
        // A 2_0 constant is just another key. Nothing here links it to
        // CONFIGURATION_RESOLUTION_FINISHED_1_0, so both serializers reach the callback
        // independently.
        callback.accept(CONFIGURATION_RESOLUTION_FINISHED_2_0, new ConfigurationResolutionFinished2_0Serializer());
        callback.accept(TASK_FINISHED_1_2, new TaskFinished1_2Serializer());
        callback.accept(TASK_STARTED_1_1, new TaskStarted1_1Serializer());
        callback.accept(TASK_STARTED_1_2, new TaskStarted1_2Serializer());
        // The started and finished network download events are versioned separately. Both reach
        // 1_2, but at different points in the list: finished in the EXCEPTION_DATA batch, started
        // beside the annotation-processor entries.
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_0, new NetworkDownloadActivityFinished1_0Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_0, new NetworkDownloadActivityStarted1_0Serializer());
        callback.accept(TASK_FINISHED_1_3, new TaskFinished1_3Serializer());
        callback.accept(BASIC_MEMORY_STATS_1_1, new BasicMemoryStats1_1Serializer());
        callback.accept(BUILD_CACHE_CONFIGURATION_1_0, new BuildCacheConfigurationSerializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_1, new NetworkDownloadActivityFinished1_1Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_1, new NetworkDownloadActivityStarted1_1Serializer());
        callback.accept(RESOLVED_REQUESTED_TASKS_1_0, new ResolvedRequestedTasksSerializer());
        callback.accept(SCOPE_IDS_1_0, new ScopeIdsSerializer());
        callback.accept(TASK_FINISHED_1_4, new TaskFinished1_4Serializer());
        callback.accept(TASK_INPUTS_SUMMARY_1_0, new TaskInputsSummarySerializer());
        callback.accept(TASK_STARTED_1_3, new TaskStarted1_3Serializer());
        // Build-cache operations register as STARTED/FINISHED pairs. For pack, remote load, remote
        // store and unpack, only the FINISHED side later gains a 1_1 serializer.
        callback.accept(BUILD_CACHE_PACK_FINISHED_1_0, new BuildCachePackFinishedSerializer());
        callback.accept(BUILD_CACHE_PACK_STARTED_1_0, new BuildCachePackStartedSerializer());
        callback.accept(BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0, new BuildCacheRemoteLoadFinishedSerializer());
        callback.accept(BUILD_CACHE_REMOTE_LOAD_STARTED_1_0, new BuildCacheRemoteLoadStartedSerializer());
        callback.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_0, new BuildCacheRemoteStoreFinishedSerializer());
        callback.accept(BUILD_CACHE_REMOTE_STORE_STARTED_1_0, new BuildCacheRemoteStoreStartedSerializer());
        callback.accept(BUILD_CACHE_UNPACK_FINISHED_1_0, new BuildCacheUnpackFinishedSerializer());
        callback.accept(BUILD_CACHE_UNPACK_STARTED_1_0, new BuildCacheUnpackStartedSerializer());
        callback.accept(FILE_REF_ROOTS_1_0, new FileRefRootsSerializer());
        callback.accept(PLUGIN_APPLICATION_FINISHED_1_0, new PluginApplicationFinishedSerializer());
        callback.accept(PLUGIN_APPLICATION_STARTED_1_0, new PluginApplicationStartedSerializer());
        // PROJECT_STRUCTURE has three versions: 1_0 near the top, 1_1 here and 1_2 a few lines
        // down.
        callback.accept(PROJECT_STRUCTURE_1_1, new ProjectStructure1_1Serializer());
        callback.accept(SCRIPT_APPLICATION_FINISHED_1_0, new ScriptApplicationFinishedSerializer());
        callback.accept(SCRIPT_APPLICATION_STARTED_1_0, new ScriptApplicationStartedSerializer());
        callback.accept(TASK_GRAPH_CALCULATION_FINISHED_1_0, new TaskGraphCalculationFinished1_0Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_STARTED_1_0, new TaskGraphCalculationStarted1_0Serializer());
        // DAEMON_STATE_1_1 pairs with DaemonState1_1Serializer, while 1_0 keeps the unsuffixed
        // DaemonStateSerializer. This is the naming pattern for a second version of an event whose
        // first serializer had no suffix.
        callback.accept(DAEMON_STATE_1_1, new DaemonState1_1Serializer());
        callback.accept(ENCODING_1_0, new EncodingSerializer());
        callback.accept(PROJECT_STRUCTURE_1_2, new ProjectStructure1_2Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_1, new ConfigurationResolutionStarted1_1Serializer());
        callback.accept(PROJECT_EVALUATION_FINISHED_1_1, new ProjectEvaluationFinished1_1Serializer());
        callback.accept(PROJECT_EVALUATION_STARTED_1_1, new ProjectEvaluationStarted1_1Serializer());
        callback.accept(TASK_STARTED_1_4, new TaskStarted1_4Serializer());
        callback.accept(TASK_FINISHED_1_5, new TaskFinished1_5Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_FINISHED_1_1, new TaskGraphCalculationFinished1_1Serializer());
        callback.accept(TASK_GRAPH_CALCULATION_STARTED_1_1, new TaskGraphCalculationStarted1_1Serializer());
        // The evaluate-settings, load-build and load-projects events enter as started/finished
        // pairs at 1_0. Of these, only LOAD_BUILD_STARTED later gains a 1_1 entry.
        callback.accept(EVALUATE_SETTINGS_FINISHED_1_0, new EvaluateSettingsFinishedSerializer());
        callback.accept(EVALUATE_SETTINGS_STARTED_1_0, new EvaluateSettingsStartedSerializer());
        callback.accept(LOAD_BUILD_FINISHED_1_0, new LoadBuildFinishedSerializer());
        callback.accept(LOAD_BUILD_STARTED_1_0, new LoadBuildStartedSerializer());
        callback.accept(LOAD_PROJECTS_FINISHED_1_0, new LoadProjectsFinishedSerializer());
        callback.accept(LOAD_PROJECTS_STARTED_1_0, new LoadProjectsStartedSerializer());
        callback.accept(OUTPUT_LOG_EVENT_1_1, new OutputLogEvent1_1Serializer());
        callback.accept(OUTPUT_STYLED_TEXT_EVENT_1_1, new OutputStyledTextEvent1_1Serializer());
        callback.accept(BUILD_CACHE_PACK_FINISHED_1_1, new BuildCachePackFinished1_1Serializer());
        callback.accept(BUILD_CACHE_REMOTE_LOAD_FINISHED_1_1, new BuildCacheRemoteLoadFinished1_1Serializer());
        callback.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_1, new BuildCacheRemoteStoreFinished1_1Serializer());
        callback.accept(BUILD_CACHE_UNPACK_FINISHED_1_1, new BuildCacheUnpackFinished1_1Serializer());
        callback.accept(BUILD_FINISHED_1_1, new BuildFinished1_1Serializer());
        callback.accept(BUILD_SRC_BUILD_FINISHED_1_0, new BuildSrcBuildFinishedSerializer());
        callback.accept(BUILD_SRC_BUILD_STARTED_1_0, new BuildSrcBuildStartedSerializer());
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_1, new ConfigurationResolutionData1_1Serializer());
        // EXCEPTION_DATA is registered at 1_0 here and again at 1_1 in the deprecation batch
        // further down.
        callback.accept(EXCEPTION_DATA_1_0, new ExceptionData1_0Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_2, new NetworkDownloadActivityFinished1_2Serializer());
        callback.accept(OUTPUT_LOG_EVENT_1_2, new OutputLogEvent1_2Serializer());
        // The listener execution events (after evaluate, before evaluate, projects evaluated,
        // projects loaded and task graph when ready) each register a started and a finished key at
        // 1_0, with unsuffixed serializer names.
        callback.accept(PROJECT_AFTER_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectAfterEvaluateExecutionFinishedSerializer());
        callback.accept(PROJECT_AFTER_EVALUATE_EXECUTION_STARTED_1_0, new ProjectAfterEvaluateExecutionStartedSerializer());
        callback.accept(PROJECT_BEFORE_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectBeforeEvaluateExecutionFinishedSerializer());
        callback.accept(PROJECT_BEFORE_EVALUATE_EXECUTION_STARTED_1_0, new ProjectBeforeEvaluateExecutionStartedSerializer());
        callback.accept(PROJECT_EVALUATION_FINISHED_1_2, new ProjectEvaluationFinished1_2Serializer());
        callback.accept(PROJECTS_EVALUATED_EXECUTION_FINISHED_1_0, new ProjectsEvaluatedExecutionFinishedSerializer());
        callback.accept(PROJECTS_EVALUATED_EXECUTION_STARTED_1_0, new ProjectsEvaluatedExecutionStartedSerializer());
        callback.accept(PROJECTS_LOADED_EXECUTION_FINISHED_1_0, new ProjectsLoadedExecutionFinishedSerializer());
        callback.accept(PROJECTS_LOADED_EXECUTION_STARTED_1_0, new ProjectsLoadedExecutionStartedSerializer());
        callback.accept(TASK_GRAPH_WHEN_READY_EXECUTION_FINISHED_1_0, new TaskGraphWhenReadyExecutionFinishedSerializer());
        callback.accept(TASK_GRAPH_WHEN_READY_EXECUTION_STARTED_1_0, new TaskGraphWhenReadyExecutionStartedSerializer());
        callback.accept(TASK_REALIZATION_FINISHED_1_0, new TaskRealizationFinishedSerializer());
        callback.accept(TASK_REALIZATION_STARTED_1_0, new TaskRealizationStartedSerializer());
        callback.accept(TASK_REGISTRATION_FINISHED_1_0, new TaskRegistrationFinishedSerializer());
        callback.accept(TASK_REGISTRATION_STARTED_1_0, new TaskRegistrationStartedSerializer());
        callback.accept(TEST_FINISHED_1_1, new TestFinished1_1Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_2, new ConfigurationResolutionData1_2Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_2, new ConfigurationResolutionStarted1_2Serializer());
        // DEPRECATED_USAGE_TRACE_DATA and DEPRECATED_USAGE both get 1_1 entries after
        // COLLECTION_CALLBACK_DATA_1_0. DEPRECATION_NOTICE gets its 1_1 entry after
        // PLANNED_TASK_1_0.
        callback.accept(DEPRECATED_USAGE_TRACE_DATA_1_0, new DeprecatedUsageTraceData1_0Serializer());
        callback.accept(DEPRECATED_USAGE_1_0, new DeprecatedUsage1_0Serializer());
        callback.accept(DEPRECATION_NOTICE_1_0, new DeprecationNotice1_0Serializer());
        callback.accept(EXCEPTION_DATA_1_1, new ExceptionData1_1Serializer());
        callback.accept(LIFECYCLE_LISTENER_EXECUTION_FINISHED_1_0, new LifecycleListenerExecutionFinishedSerializer());
        callback.accept(LIFECYCLE_LISTENER_EXECUTION_STARTED_1_0, new LifecycleListenerExecutionStartedSerializer());
        callback.accept(LOAD_BUILD_STARTED_1_1, new LoadBuildStarted1_1Serializer());
        callback.accept(REPOSITORY_1_0, new RepositorySerializer());
        callback.accept(SCRIPT_COMPILATION_FINISHED_1_0, new ScriptCompilationFinishedSerializer());
        callback.accept(SCRIPT_COMPILATION_STARTED_1_0, new ScriptCompilationStartedSerializer());
        callback.accept(TASK_FINISHED_1_6, new TaskFinished1_6Serializer());
        // This TASK_INPUTS group registers several distinct event kinds, each at 1_0. Of these,
        // only TASK_INPUTS_FILE_PROPERTY later gains a 1_1 serializer.
        callback.accept(TASK_INPUTS_FILE_PROPERTY_ROOT_1_0, new TaskInputsFilePropertyRootSerializer());
        callback.accept(TASK_INPUTS_FILE_PROPERTY_1_0, new TaskInputsFilePropertySerializer());
        callback.accept(TASK_INPUTS_FILE_SNAPSHOT_SETTING_1_0, new TaskInputsFileSnapshotSettingSerializer());
        callback.accept(TASK_INPUTS_IMPLEMENTATION_1_0, new TaskInputsImplementationSerializer());
        callback.accept(TASK_INPUTS_PROPERTY_NAMES_1_0, new TaskInputsPropertyNamesSerializer());
        callback.accept(TASK_INPUTS_SNAPSHOTTING_FINISHED_1_0, new TaskInputsSnapshottingFinishedSerializer());
        callback.accept(TASK_INPUTS_SNAPSHOTTING_STARTED_1_0, new TaskInputsSnapshottingStartedSerializer());
        callback.accept(TASK_INPUTS_VALUE_PROPERTIES_1_0, new TaskInputsValuePropertiesSerializer());
        callback.accept(TASK_STARTED_1_5, new TaskStarted1_5Serializer());
        callback.accept(COLLECTION_CALLBACK_DATA_1_0, new CollectionCallbackDataSerializer());
        callback.accept(DEPRECATED_USAGE_TRACE_DATA_1_1, new DeprecatedUsageTraceData1_1Serializer());
        callback.accept(DEPRECATED_USAGE_1_1, new DeprecatedUsage1_1Serializer());
        callback.accept(ANNOTATION_PROCESSOR_EXECUTION_DATA_1_0, new AnnotationProcessorExecutionDataSerializer());
        callback.accept(ANNOTATION_PROCESSOR_1_0, new AnnotationProcessorSerializer());
        callback.accept(CONFIGURATION_RESOLUTION_DATA_1_3, new ConfigurationResolutionData1_3Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_STARTED_1_3, new ConfigurationResolutionStarted1_3Serializer());
        callback.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_2, new NetworkDownloadActivityStarted1_2Serializer());
        callback.accept(TASK_ACTION_FINISHED_1_0, new TaskActionFinishedSerializer());
        callback.accept(TASK_ACTION_STARTED_1_0, new TaskActionStartedSerializer());
        // CONFIGURATION_RESOLUTION_DATA climbs from 1_0 through 1_3 to 2_0 here, five keys in all.
        // CONFIGURATION_RESOLUTION_FINISHED reaches 3_0 on the next line, and the STARTED event
        // stops at 1_3.
        callback.accept(CONFIGURATION_RESOLUTION_DATA_2_0, new ConfigurationResolutionData2_0Serializer());
        callback.accept(CONFIGURATION_RESOLUTION_FINISHED_3_0, new ConfigurationResolutionFinished3_0Serializer());
        callback.accept(PLANNED_TASK_1_0, new PlannedTaskSerializer());
        callback.accept(DEPRECATION_NOTICE_1_1, new DeprecationNotice1_1Serializer());
        // These four settings events each register only a 1_0 key with an unsuffixed serializer
        // name.
        callback.accept(BUILD_SCAN_UPLOAD_SETTINGS_1_0, new BuildScanUploadSettingsSerializer());
        callback.accept(CONFIGURATION_CACHE_SETTINGS_1_0, new ConfigurationCacheSettingsSerializer());
        callback.accept(FILE_SYSTEM_WATCHING_SETTINGS_1_0, new FileSystemWatchingSettingsSerializer());
        callback.accept(USER_CAPTURE_SETTINGS_1_0, new UserCaptureSettingsSerializer());
        callback.accept(TASK_INPUTS_FILE_PROPERTY_1_1, new TaskInputsFileProperty1_1Serializer());
        // The four PTS_ keys are registered at 1_0 only, with started before finished for the
        // selection pair.
        callback.accept(PTS_TASK_SELECTION_STARTED_1_0, new PtsTaskSelectionStartedSerializer());
        callback.accept(PTS_TASK_SELECTION_FINISHED_1_0, new PtsTaskSelectionFinishedSerializer());
        callback.accept(PTS_NOT_SELECTED_TEST_1_0, new PtsNotSelectedTestSerializer());
        callback.accept(PTS_NOT_SELECTED_TEST_DURATION_ESTIMATE_1_0, new PtsNotSelectedTestDurationEstimateSerializer());
        callback.accept(TEST_STARTED_1_1, new TestStarted1_1Serializer());
        // The configuration-cache store and load operations each register a started key and then a
        // finished key, both at 1_0.
        callback.accept(CONFIGURATION_CACHE_STORE_STARTED_1_0, new ConfigurationCacheStoreStartedSerializer());
        callback.accept(CONFIGURATION_CACHE_STORE_FINISHED_1_0, new ConfigurationCacheStoreFinishedSerializer());
        callback.accept(CONFIGURATION_CACHE_LOAD_STARTED_1_0, new ConfigurationCacheLoadStartedSerializer());
        callback.accept(CONFIGURATION_CACHE_LOAD_FINISHED_1_0, new ConfigurationCacheLoadFinishedSerializer());
        // BUILD_MODES reaches its third version here (1_0, 1_1, 1_2) and BUILD_CACHE_CONFIGURATION
        // its second. The older versions stay registered above.
        callback.accept(BUILD_MODES_1_2, new BuildModes1_2Serializer());
        callback.accept(BUILD_CACHE_CONFIGURATION_1_1, new BuildCacheConfiguration1_1Serializer());
        // After the final toolchain pair the method returns. Any EventType constant without an
        // accept line in this method gets no serializer from this class.
        callback.accept(JAVA_TOOLCHAIN_1_0, new JavaToolchainSerializer());
        callback.accept(JAVA_TOOLCHAIN_USAGE_1_0, new JavaToolchainUsageSerializer());
    }

}
