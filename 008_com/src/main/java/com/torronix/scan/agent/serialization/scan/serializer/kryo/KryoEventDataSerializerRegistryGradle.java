/*
 * Builds the table that ties each Gradle event type constant of VersionedEventType2 to the object
 * that writes and reads that event's data. The constructor hands the enum class to the
 * SerializerRegistry base, and the overridden registerSerializers method receives a registrar
 * callback that it feeds one pair at a time. Each version of an event is a separate constant, and
 * each call builds a new serializer instance, so old and new formats sit side by side. Most
 * serializers are classes named for one event and version. The four configuration cache events
 * instead share EmptyEventSerializer, and each instance is given a constructor for its own event
 * class.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType2;
import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreStarted_1_0;

import java.util.function.BiConsumer;

import static com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType2.*;

@Keep
final public class KryoEventDataSerializerRegistryGradle extends SerializerRegistry<VersionedEventType2> {

    /**
     * Hands the key enum's class object to the base registry, which gives it a run-time handle on
     * VersionedEventType2 that the erased type argument alone does not provide.
     */
    public KryoEventDataSerializerRegistryGradle() {
        super(VersionedEventType2.class);
    }

    /**
     * Makes 162 registrar calls, one per line, each pairing a constant with a freshly built
     * serializer; the constants appear unqualified because of the static import of
     * VersionedEventType2. The second parameter is EventDataSerializer<?>, so every value passed
     * must implement that interface whatever its class name says. Entries are not sorted by name
     * or version, so finding all versions of one event means searching the whole method.
     */
    @Override
    protected void registerSerializers(BiConsumer<VersionedEventType2, EventDataSerializer<?>> serializerRegistrar) {
    // Entries from here to USER_TAG_1_0 are mostly the 1_0 versions of the build, environment,
    // output, task and test events. Later versions of the same events are added further down, each
    // with a distinct serializer class.
    serializerRegistrar.accept(ANDROID_PLUGIN_APPLIED_1_0, new AndroidPluginAppliedSerializer());
        serializerRegistrar.accept(BASIC_MEMORY_STATS_1_0, new BasicMemoryStats1_0Serializer());
        serializerRegistrar.accept(BUILD_AGENT_1_0, new BuildAgentSerializer());
        serializerRegistrar.accept(BUILD_FINISHED_1_0, new BuildFinished_1_0Serializer());
        serializerRegistrar.accept(BUILD_MODES_1_0, new BuildModes_1_0Serializer());
        serializerRegistrar.accept(BUILD_REQUESTED_TASKS_1_0, new BuildRequestedTasksSerializer());
        serializerRegistrar.accept(BUILD_STARTED_1_0, new BuildStartedSerializer());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_FINISHED_1_0, new ConfigurationResolutionFinishedSerializer_1_0());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_STARTED_1_0, new ConfigurationResolutionStarted1_0Serializer());
        serializerRegistrar.accept(DAEMON_STATE_1_0, new DaemonState1_0Serializer());
        serializerRegistrar.accept(DAEMON_UNHEALTHY_1_0, new DaemonUnhealthySerializer());
        serializerRegistrar.accept(GRADLE_LOADED_1_0, new GradleLoadedSerializer());
        serializerRegistrar.accept(HARDWARE_1_0, new HardwareSerializer());
        serializerRegistrar.accept(JVM_ARGS_1_0, new JvmArgsSerializer());
        serializerRegistrar.accept(JVM_1_0, new JvmSerializer());
        serializerRegistrar.accept(LOCALITY_1_0, new LocalitySerializer());
        // OsCodec and the neighbouring Codec classes through ProjectStructure10Codec are
        // registered exactly like the Serializer classes, since the registrar sees only the
        // EventDataSerializer type.
        serializerRegistrar.accept(OS_1_0, new OsCodec());
        serializerRegistrar.accept(OUTPUT_LOG_EVENT_1_0, new OutputLogEventCodec());
        serializerRegistrar.accept(OUTPUT_STYLED_TEXT_EVENT_1_0, new OutputStyledTextEventCodec());
        serializerRegistrar.accept(PLUGIN_APPLIED_1_0, new PluginAppliedSerializer());
        serializerRegistrar.accept(PROJECT_EVALUATION_FINISHED_1_0, new ProjectEvaluationFinished10Codec());
        serializerRegistrar.accept(PROJECT_EVALUATION_STARTED_1_0, new ProjectEvaluationStarted10Codec());
        serializerRegistrar.accept(PROJECT_STRUCTURE_1_0, new ProjectStructure10Codec());
        serializerRegistrar.accept(PROJECTS_EVALUATED_1_0, new ProjectsEvaluatedSerializer());
        serializerRegistrar.accept(PROJECTS_LOADED_1_0, new ProjectsLoadedSerializer());
        serializerRegistrar.accept(SETTINGS_EVALUATED_1_0, new SettingsEvaluatedSerializer());
        serializerRegistrar.accept(TASK_FINISHED_1_0, new TaskFinished1_0Serializer());
        serializerRegistrar.accept(TASK_STARTED_1_0, new TaskStarted10Serializer());
        serializerRegistrar.accept(TEST_FINISHED_1_0, new TestFinished10Serializer());
        serializerRegistrar.accept(TEST_OUTPUT_1_0, new TestOutputSerializer());
        serializerRegistrar.accept(TEST_STARTED_1_0, new TestStartedSerializer());
        // TASK_FINISHED_1_1 sits among the 1_0 entries; task finished versions 1_0 through 1_6
        // appear on seven separate lines spread across the method, each with its own class.
        serializerRegistrar.accept(TASK_FINISHED_1_1, new TaskFinished1_1Serializer());
        serializerRegistrar.accept(USER_LINK_1_0, new UserLinkSerializer());
        serializerRegistrar.accept(USER_NAMED_VALUE_1_0, new UserNamedValueSerializer());
        serializerRegistrar.accept(USER_TAG_1_0, new UserTagSerializer());
        serializerRegistrar.accept(BUILD_MODES_1_1, new BuildModes_1_1Serializer());
        serializerRegistrar.accept(BUILD_MODES_1_2, new BuildModes_1_2Serializer());
        // Only the 1_1 version of user capture settings is registered in this method; there is no
        // USER_CAPTURE_SETTINGS_1_0 line here.
        serializerRegistrar.accept(USER_CAPTURE_SETTINGS_1_1, new UserCaptureSettings_1_1Serializer());
        // The four configuration cache events share one serializer class, and each instance gets a
        // constructor reference for its own event model class, which is how one class yields four
        // different event types. These four lines are the only uses of the imported event model
        // classes.
        serializerRegistrar.accept(CONFIGURATION_CACHE_STORE_STARTED_1_0, new EmptyEventSerializer(ConfigurationCacheStoreStarted_1_0::new));
        serializerRegistrar.accept(CONFIGURATION_CACHE_STORE_FINISHED_1_0, new EmptyEventSerializer(ConfigurationCacheStoreFinished_1_0::new));
        serializerRegistrar.accept(CONFIGURATION_CACHE_LOAD_STARTED_1_0, new EmptyEventSerializer(ConfigurationCacheLoadStarted_1_0::new));
        serializerRegistrar.accept(CONFIGURATION_CACHE_LOAD_FINISHED_1_0, new EmptyEventSerializer(ConfigurationCacheLoadFinished_1_0::new));
        serializerRegistrar.accept(JAVA_TOOLCHAIN_1_0, new JavaToolchain_1_0Serializer());
        serializerRegistrar.accept(JAVA_TOOLCHAIN_USAGE_1_0, new JavaToolchainUsage_1_0Serializer());
        serializerRegistrar.accept(TEST_TASK_CONFIGURATION_1_0, new TestTaskConfiguration_1_0Serializer());
        // Configuration resolution data runs through versions 1_0, 1_1, 1_2, 1_3 and 2_0 in this
        // method, and the finished event through 1_0, 2_0 and 3_0, each version on its own line
        // with its own class.
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_DATA_1_0, new ConfigurationResolutionData10Serializer());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_FINISHED_2_0, new ConfigurationResolutionFinishedSerializer_2_0());
        serializerRegistrar.accept(TASK_FINISHED_1_2, new TaskFinished1_2Serializer());
        serializerRegistrar.accept(TASK_STARTED_1_1, new TaskStarted11Serializer());
        serializerRegistrar.accept(TASK_STARTED_1_2, new TaskStarted12Serializer());
        // Network download activity started and finished begin at 1_0 here, gain 1_1 versions a
        // few lines down, and reach 1_2 further on, again with one class per version.
        serializerRegistrar.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_0, new NetworkDownloadActivityFinishedV1_0Serializer());
        serializerRegistrar.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_0, new NetworkDownloadActivityStartedV1_0Serializer());
        serializerRegistrar.accept(TASK_FINISHED_1_3, new TaskFinished1_3Serializer());
        serializerRegistrar.accept(BASIC_MEMORY_STATS_1_1, new BasicMemoryStats1_1Serializer());
        serializerRegistrar.accept(BUILD_CACHE_CONFIGURATION_1_0, new BuildCacheConfigurationSerializer());
        serializerRegistrar.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_1, new NetworkDownloadActivityFinishedV1_1Serializer());
        serializerRegistrar.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_1, new NetworkDownloadActivityStartedV1_1Serializer());
        serializerRegistrar.accept(RESOLVED_REQUESTED_TASKS_1_0, new ResolvedRequestedTasksSerializer());
        serializerRegistrar.accept(SCOPE_IDS_1_0, new ScopeIdsSerializer());
        serializerRegistrar.accept(TASK_FINISHED_1_4, new TaskFinished14Serializer());
        serializerRegistrar.accept(TASK_INPUTS_SUMMARY_1_0, new TaskInputsSummarySerializer());
        serializerRegistrar.accept(TASK_STARTED_1_3, new TaskStarted13Serializer());
        // Build cache pack, remote load, remote store and unpack events are registered as started
        // and finished pairs. Each finished event gets a 1_1 version later, while the started
        // events stay at 1_0 in this method.
        serializerRegistrar.accept(BUILD_CACHE_PACK_FINISHED_1_0, new BuildCachePackFinishedSerializer());
        serializerRegistrar.accept(BUILD_CACHE_PACK_STARTED_1_0, new BuildCachePackStartedSerializer());
        serializerRegistrar.accept(BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0, new BuildCacheRemoteLoadFinishedSerializer());
        serializerRegistrar.accept(BUILD_CACHE_REMOTE_LOAD_STARTED_1_0, new BuildCacheRemoteLoadStartedSerializer());
        serializerRegistrar.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_0, new BuildCacheRemoteStoreFinishedSerializer());
        serializerRegistrar.accept(BUILD_CACHE_REMOTE_STORE_STARTED_1_0, new BuildCacheRemoteStoreStartedSerializer());
        // The 1_0 unpack finished event takes the class ending in 2, while the 1_1 event below
        // takes the unsuffixed BuildCacheUnpackFinishedSerializer. The suffixes do not follow the
        // version, so check which class a constant maps to before editing either.
        serializerRegistrar.accept(BUILD_CACHE_UNPACK_FINISHED_1_0, new BuildCacheUnpackFinishedSerializer2());
        serializerRegistrar.accept(BUILD_CACHE_UNPACK_STARTED_1_0, new BuildCacheUnpackStartedSerializer());
        serializerRegistrar.accept(FILE_REF_ROOTS_1_0, new FileRefRootsSerializer());
        serializerRegistrar.accept(PLUGIN_APPLICATION_FINISHED_1_0, new PluginApplicationFinishedSerializer());
        serializerRegistrar.accept(PLUGIN_APPLICATION_STARTED_1_0, new PluginApplicationStartedSerializer());
        serializerRegistrar.accept(PROJECT_STRUCTURE_1_1, new ProjectStructure11Codec());
        serializerRegistrar.accept(SCRIPT_APPLICATION_FINISHED_1_0, new ScriptApplicationFinishedSerializer());
        serializerRegistrar.accept(SCRIPT_APPLICATION_STARTED_1_0, new ScriptApplicationStartedSerializer());
        serializerRegistrar.accept(TASK_GRAPH_CALCULATION_FINISHED_1_0, new TaskGraphCalculationFinished10Serializer());
        serializerRegistrar.accept(TASK_GRAPH_CALCULATION_STARTED_1_0, new TaskGraphCalculationStarted10Serializer());
        // DAEMON_STATE_1_1 maps to DaemonStateSerializer, whose name carries no version, while 1_0
        // uses DaemonState1_0Serializer; match versions by the constant, not the class name.
        serializerRegistrar.accept(DAEMON_STATE_1_1, new DaemonStateSerializer());
        serializerRegistrar.accept(ENCODING_1_0, new EncodingSerializer());
        serializerRegistrar.accept(PROJECT_STRUCTURE_1_2, new ProjectStructure12Codec());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_STARTED_1_1, new ConfigurationResolutionStarted1_1Serializer());
        serializerRegistrar.accept(PROJECT_EVALUATION_FINISHED_1_1, new ProjectEvaluationFinished11Codec());
        serializerRegistrar.accept(PROJECT_EVALUATION_STARTED_1_1, new ProjectEvaluationStarted11Codec());
        serializerRegistrar.accept(TASK_STARTED_1_4, new TaskStarted14Serializer());
        serializerRegistrar.accept(TASK_FINISHED_1_5, new TaskFinished15Serializer());
        serializerRegistrar.accept(TASK_GRAPH_CALCULATION_FINISHED_1_1, new TaskGraphCalculationFinished11Serializer());
        serializerRegistrar.accept(TASK_GRAPH_CALCULATION_STARTED_1_1, new TaskGraphCalculationStarted11Serializer());
        // Settings evaluation, build loading and project loading are each a started and finished
        // pair at 1_0; load build started later gains a 1_1 version with its own class.
        serializerRegistrar.accept(EVALUATE_SETTINGS_FINISHED_1_0, new EvaluateSettingsFinishedSerializer());
        serializerRegistrar.accept(EVALUATE_SETTINGS_STARTED_1_0, new EvaluateSettingsStartedSerializer());
        serializerRegistrar.accept(LOAD_BUILD_FINISHED_1_0, new LoadBuildFinishedSerializer());
        serializerRegistrar.accept(LOAD_BUILD_STARTED_1_0, new LoadBuildStartedSerializer());
        serializerRegistrar.accept(LOAD_PROJECTS_FINISHED_1_0, new LoadProjectsFinishedSerializer());
        serializerRegistrar.accept(LOAD_PROJECTS_STARTED_1_0, new LoadProjectsStartedSerializer());
        // Output log event reaches 1_1 here and 1_2 a little further down, while styled text
        // output stops at 1_1 in this method.
        serializerRegistrar.accept(OUTPUT_LOG_EVENT_1_1, new OutputLogEvent11Codec());
        serializerRegistrar.accept(OUTPUT_STYLED_TEXT_EVENT_1_1, new OutputStyledTextEvent11Codec());
        serializerRegistrar.accept(BUILD_CACHE_PACK_FINISHED_1_1, new BuildCachePackFinishedV11Serializer());
        serializerRegistrar.accept(BUILD_CACHE_REMOTE_LOAD_FINISHED_1_1, new BuildCacheRemoteLoadFinishedV11Serializer());
        serializerRegistrar.accept(BUILD_CACHE_REMOTE_STORE_FINISHED_1_1, new BuildCacheRemoteStoreFinishedV11Serializer());
        serializerRegistrar.accept(BUILD_CACHE_UNPACK_FINISHED_1_1, new BuildCacheUnpackFinishedSerializer());
        serializerRegistrar.accept(BUILD_FINISHED_1_1, new BuildFinished_1_1Serializer());
        serializerRegistrar.accept(BUILD_SRC_BUILD_FINISHED_1_0, new BuildSrcBuildFinishedSerializer());
        serializerRegistrar.accept(BUILD_SRC_BUILD_STARTED_1_0, new BuildSrcBuildStartedSerializer());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_DATA_1_1, new ConfigurationResolutionData11Serializer());
        serializerRegistrar.accept(EXCEPTION_DATA_1_0, new ExceptionDataV1Serializer());
        serializerRegistrar.accept(NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_2, new NetworkDownloadActivityFinishedV1_2Serializer());
        serializerRegistrar.accept(OUTPUT_LOG_EVENT_1_2, new OutputLogEvent12Codec());
        // From here to the task registration pair, nearly every entry is a 1_0 started or finished
        // event for a lifecycle phase such as after-evaluate, projects-loaded or task realization.
        // The exception is PROJECT_EVALUATION_FINISHED_1_2, which sits among them.
        serializerRegistrar.accept(PROJECT_AFTER_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectAfterEvaluateExecutionFinishedSerializer());
        serializerRegistrar.accept(PROJECT_AFTER_EVALUATE_EXECUTION_STARTED_1_0, new ProjectAfterEvaluateExecutionStartedSerializer());
        serializerRegistrar.accept(PROJECT_BEFORE_EVALUATE_EXECUTION_FINISHED_1_0, new ProjectBeforeEvaluateExecutionFinishedSerializer());
        serializerRegistrar.accept(PROJECT_BEFORE_EVALUATE_EXECUTION_STARTED_1_0, new ProjectBeforeEvaluateExecutionStartedSerializer());
        serializerRegistrar.accept(PROJECT_EVALUATION_FINISHED_1_2, new ProjectEvaluationFinished12Codec());
        serializerRegistrar.accept(PROJECTS_EVALUATED_EXECUTION_FINISHED_1_0, new ProjectsEvaluatedExecutionFinishedSerializer());
        serializerRegistrar.accept(PROJECTS_EVALUATED_EXECUTION_STARTED_1_0, new ProjectsEvaluatedExecutionStartedSerializer());
        serializerRegistrar.accept(PROJECTS_LOADED_EXECUTION_FINISHED_1_0, new ProjectsLoadedExecutionFinishedSerializer());
        serializerRegistrar.accept(PROJECTS_LOADED_EXECUTION_STARTED_1_0, new ProjectsLoadedExecutionStartedSerializer());
        serializerRegistrar.accept(TASK_GRAPH_WHEN_READY_EXECUTION_FINISHED_1_0, new TaskGraphWhenReadyExecutionFinished10Serializer());
        serializerRegistrar.accept(TASK_GRAPH_WHEN_READY_EXECUTION_STARTED_1_0, new TaskGraphWhenReadyExecutionStartedSerializer());
        serializerRegistrar.accept(TASK_REALIZATION_FINISHED_1_0, new TaskRealizationFinishedSerializer());
        serializerRegistrar.accept(TASK_REALIZATION_STARTED_1_0, new TaskRealizationStartedSerializer());
        serializerRegistrar.accept(TASK_REGISTRATION_FINISHED_1_0, new TaskRegistrationFinishedSerializer());
        serializerRegistrar.accept(TASK_REGISTRATION_STARTED_1_0, new TaskRegistrationStartedSerializer());
        serializerRegistrar.accept(TEST_FINISHED_1_1, new TestFinished11Serializer());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_DATA_1_2, new ConfigurationResolutionDataSerializer_1_2());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_STARTED_1_2, new ConfigurationResolutionStarted1_2Serializer());
        // Deprecation reporting uses three related constants: usage trace data, usage and notice.
        // Each is registered at 1_0 here and again at 1_1 further down, with a separate class.
        serializerRegistrar.accept(DEPRECATED_USAGE_TRACE_DATA_1_0, new DeprecatedUsageTraceDataV10Serializer());
        serializerRegistrar.accept(DEPRECATED_USAGE_1_0, new DeprecatedUsageV10Serializer());
        serializerRegistrar.accept(DEPRECATION_NOTICE_1_0, new DeprecationNoticeV10Serializer());
        serializerRegistrar.accept(EXCEPTION_DATA_1_1, new ExceptionDataV1_1Serializer());
        serializerRegistrar.accept(LIFECYCLE_LISTENER_EXECUTION_FINISHED_1_0, new LifecycleListenerExecutionFinishedSerializer());
        serializerRegistrar.accept(LIFECYCLE_LISTENER_EXECUTION_STARTED_1_0, new LifecycleListenerExecutionStartedSerializer());
        serializerRegistrar.accept(LOAD_BUILD_STARTED_1_1, new LoadBuildStartedV11Serializer());
        serializerRegistrar.accept(REPOSITORY_1_0, new RepositorySerializer());
        serializerRegistrar.accept(SCRIPT_COMPILATION_FINISHED_1_0, new ScriptCompilationFinishedSerializer());
        serializerRegistrar.accept(SCRIPT_COMPILATION_STARTED_1_0, new ScriptCompilationStartedSerializer());
        serializerRegistrar.accept(TASK_FINISHED_1_6, new TaskFinished16Serializer());
        // The task inputs file property root, file property, snapshot setting, implementation,
        // property names, snapshotting started and finished, and value properties events are each
        // registered at 1_0 only, alongside the earlier task inputs summary.
        serializerRegistrar.accept(TASK_INPUTS_FILE_PROPERTY_ROOT_1_0, new TaskInputsFilePropertyRootSerializer());
        serializerRegistrar.accept(TASK_INPUTS_FILE_PROPERTY_1_0, new TaskInputsFilePropertySerializer());
        serializerRegistrar.accept(TASK_INPUTS_FILE_SNAPSHOT_SETTING_1_0, new TaskInputsFileSnapshotSettingSerializer());
        serializerRegistrar.accept(TASK_INPUTS_IMPLEMENTATION_1_0, new TaskInputsImplementationSerializer());
        serializerRegistrar.accept(TASK_INPUTS_PROPERTY_NAMES_1_0, new TaskInputsPropertyNamesSerializer());
        serializerRegistrar.accept(TASK_INPUTS_SNAPSHOTTING_FINISHED_1_0, new TaskInputsSnapshottingFinishedSerializer());
        serializerRegistrar.accept(TASK_INPUTS_SNAPSHOTTING_STARTED_1_0, new TaskInputsSnapshottingStartedSerializer());
        serializerRegistrar.accept(TASK_INPUTS_VALUE_PROPERTIES_1_0, new TaskInputsValuePropertiesSerializer());
        serializerRegistrar.accept(TASK_STARTED_1_5, new TaskStarted15Serializer());
        serializerRegistrar.accept(COLLECTION_CALLBACK_DATA_1_0, new CollectionCallbackDataSerializer());
        serializerRegistrar.accept(DEPRECATED_USAGE_TRACE_DATA_1_1, new DeprecatedUsageTraceDataV11Serializer());
        serializerRegistrar.accept(DEPRECATED_USAGE_1_1, new DeprecatedUsageV11Serializer());
        // Annotation processor execution data and annotation processor appear only at 1_0, as do
        // the task action started and finished pair a few lines below.
        serializerRegistrar.accept(ANNOTATION_PROCESSOR_EXECUTION_DATA_1_0, new AnnotationProcessorExecutionDataSerializer());
        serializerRegistrar.accept(ANNOTATION_PROCESSOR_1_0, new AnnotationProcessorSerializer());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_DATA_1_3, new ConfigurationResolutionDataSerializer_1_3());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_STARTED_1_3, new ConfigurationResolutionStarted1_3Serializer());
        serializerRegistrar.accept(NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_2, new NetworkDownloadActivityStartedV1_2Serializer());
        serializerRegistrar.accept(TASK_ACTION_FINISHED_1_0, new TaskActionFinishedSerializer());
        serializerRegistrar.accept(TASK_ACTION_STARTED_1_0, new TaskActionStartedSerializer());
        // Configuration resolution data 2_0 and finished 3_0 are the newest versions of those
        // events here; their earlier versions remain registered above, so each older constant
        // still has a serializer of its own.
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_DATA_2_0, new ConfigurationResolutionDataSerializer_2_0());
        serializerRegistrar.accept(CONFIGURATION_RESOLUTION_FINISHED_3_0, new ConfigurationResolutionFinishedSerializer_3_0());
        serializerRegistrar.accept(PLANNED_TASK_1_0, new PlannedTaskCodec());
        serializerRegistrar.accept(DEPRECATION_NOTICE_1_1, new DeprecationNoticeV11Serializer());
        // The three settings events at the end are 1_0 entries. A further event type or version
        // follows the same pattern: one more accept call pairing its constant with a new
        // serializer instance.
        serializerRegistrar.accept(BUILD_SCAN_UPLOAD_SETTINGS_1_0, new BuildScanUploadSettingsSerializer());
        serializerRegistrar.accept(CONFIGURATION_CACHE_SETTINGS_1_0, new ConfigurationCacheSettingsSerializer());
        serializerRegistrar.accept(FILE_SYSTEM_WATCHING_SETTINGS_1_0, new FileSystemWatchingSettingsSerializer());
    }

}
