/*
 * Names each versioned Gradle event data class with an enum constant, so serialization code can go
 * from a constant to its data class and back. Each constant stores its class when it is
 * constructed. The static block then passes the whole enum, together with EventType and
 * BuildTool.GRADLE, to TypeDescriptor.registerEventTypes. A per-constant TypeDescriptor sits in a
 * mutable field reached through getTypeInfo and setTypeInfo. The reverse lookup, forEventClass,
 * reads a map that is built from values() only after the static block has finished.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.AndroidPluginApplied_1_0;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecutionData_1_0;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessor_1_0;
import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_1;
import com.torronix.scan.eventmodel.gradle.BuildAgent_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_0;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_1;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_2;
import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.java.JavaToolchain_1_0;
import com.torronix.scan.eventmodel.gradle.java.JavaToolchainUsage_1_0;
import com.torronix.scan.eventmodel.gradle.test.TestTaskConfiguration_1_0;
import com.torronix.scan.eventmodel.gradle.BuildRequestedTasks_1_0;
import com.torronix.scan.eventmodel.gradle.BuildScanUploadSettings_1_0;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_0;
import com.torronix.scan.eventmodel.gradle.BuildStarted_1_0;
import com.torronix.scan.eventmodel.gradle.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheSettings_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_2;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_3;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_2_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_2_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_3_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_2;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_3;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_0;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;
import com.torronix.scan.eventmodel.gradle.DaemonUnhealthy_1_0;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_0;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_1;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_0;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_1;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_0;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_1;
import com.torronix.scan.eventmodel.gradle.Encoding_1_0;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_0;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_1;
import com.torronix.scan.eventmodel.gradle.FileRefRoots_1_0;
import com.torronix.scan.eventmodel.gradle.FileSystemWatchingSettings_1_0;
import com.torronix.scan.eventmodel.gradle.GradleLoaded_1_0;
import com.torronix.scan.eventmodel.gradle.Hardware_1_0;
import com.torronix.scan.eventmodel.gradle.JvmArgs_1_0;
import com.torronix.scan.eventmodel.gradle.Jvm_1_0;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_0;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;
import com.torronix.scan.eventmodel.gradle.LoadProjectsFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LoadProjectsStarted_1_0;
import com.torronix.scan.eventmodel.gradle.Locality_1_0;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_0;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_1;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_2;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_0;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_1;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.gradle.Os_1_0;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_0;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_2;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_0;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;
import com.torronix.scan.eventmodel.gradle.PluginApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.PluginApplied_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_2;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluated_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsLoaded_1_0;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;
import com.torronix.scan.eventmodel.gradle.ResolvedRequestedTasks_1_0;
import com.torronix.scan.eventmodel.gradle.ScopeIds_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptApplicationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.SettingsEvaluated_1_0;
import com.torronix.scan.eventmodel.gradle.TaskActionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskActionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_2;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_3;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_4;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_5;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_6;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileSnapshotSetting_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsImplementation_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsPropertyNames_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsSummary_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsValueProperties_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRealizationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRealizationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskRegistrationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_2;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_3;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_4;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_5;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_0;
import com.torronix.scan.eventmodel.gradle.UserLink_1_0;
import com.torronix.scan.eventmodel.gradle.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each constant name joins an event name with a major and minor version, and each constant is
 * paired with a data class of the same name and suffix. Several versions of one event exist side
 * by side as separate constants, for example TASK_STARTED_1_0 through TASK_STARTED_1_5. The
 * constant itself holds no version number as data: the version is present only in the name and in
 * the class it carries.
 */
public enum VersionedEventType2 implements EnumBackedEventType<EventType> {
    /**
     * The list is not sorted by name: later versions such as TASK_FINISHED_1_1 come after
     * unrelated 1_0 entries. A constant's ordinal and its position in values() follow this written
     * order, not alphabetical order or version order. Inserting a constant in the middle therefore
     * shifts the ordinals of everything after it.
     */
    ANDROID_PLUGIN_APPLIED_1_0(AndroidPluginApplied_1_0.class),
    BASIC_MEMORY_STATS_1_0(BasicMemoryStats_1_0.class),
    BUILD_AGENT_1_0(BuildAgent_1_0.class),
    BUILD_FINISHED_1_0(BuildFinished_1_0.class),
    BUILD_MODES_1_0(BuildModes_1_0.class),
    BUILD_REQUESTED_TASKS_1_0(BuildRequestedTasks_1_0.class),
    BUILD_STARTED_1_0(BuildStarted_1_0.class),
    CONFIGURATION_RESOLUTION_FINISHED_1_0(ConfigurationResolutionFinished_1_0.class),
    CONFIGURATION_RESOLUTION_STARTED_1_0(ConfigurationResolutionStarted_1_0.class),
    DAEMON_STATE_1_0(DaemonState_1_0.class),
    DAEMON_UNHEALTHY_1_0(DaemonUnhealthy_1_0.class),
    GRADLE_LOADED_1_0(GradleLoaded_1_0.class),
    HARDWARE_1_0(Hardware_1_0.class),
    JVM_ARGS_1_0(JvmArgs_1_0.class),
    JVM_1_0(Jvm_1_0.class),
    LOCALITY_1_0(Locality_1_0.class),
    OS_1_0(Os_1_0.class),
    OUTPUT_LOG_EVENT_1_0(OutputLogEvent_1_0.class),
    OUTPUT_STYLED_TEXT_EVENT_1_0(OutputStyledTextEvent_1_0.class),
    PLUGIN_APPLIED_1_0(PluginApplied_1_0.class),
    PROJECT_EVALUATION_FINISHED_1_0(ProjectEvaluationFinished_1_0.class),
    PROJECT_EVALUATION_STARTED_1_0(ProjectEvaluationStarted_1_0.class),
    PROJECT_STRUCTURE_1_0(ProjectStructure_1_0.class),
    PROJECTS_EVALUATED_1_0(ProjectsEvaluated_1_0.class),
    PROJECTS_LOADED_1_0(ProjectsLoaded_1_0.class),
    SETTINGS_EVALUATED_1_0(SettingsEvaluated_1_0.class),
    TASK_FINISHED_1_0(TaskFinished_1_0.class),
    TASK_STARTED_1_0(TaskStarted_1_0.class),
    TEST_FINISHED_1_0(TestFinished_1_0.class),
    TEST_OUTPUT_1_0(TestOutput_1_0.class),
    TEST_STARTED_1_0(TestStarted_1_0.class),
    /**
     * TASK_FINISHED_1_1 is a separate constant from TASK_FINISHED_1_0, with its own class. A
     * lookup for one version never returns the other, because the map is keyed on the exact Class
     * object.
     */
    TASK_FINISHED_1_1(TaskFinished_1_1.class),
    USER_LINK_1_0(UserLink_1_0.class),
    USER_NAMED_VALUE_1_0(UserNamedValue_1_0.class),
    USER_TAG_1_0(UserTag_1_0.class),
    BUILD_MODES_1_1(BuildModes_1_1.class),
    CONFIGURATION_RESOLUTION_DATA_1_0(ConfigurationResolutionData_1_0.class),
    /**
     * A change in the first number, here 2_0 beside CONFIGURATION_RESOLUTION_FINISHED_1_0, is
     * handled the same way as a minor bump. It is simply another constant bound to another class,
     * and the enum treats major and minor changes alike.
     */
    CONFIGURATION_RESOLUTION_FINISHED_2_0(ConfigurationResolutionFinished_2_0.class),
    TASK_FINISHED_1_2(TaskFinished_1_2.class),
    TASK_STARTED_1_1(TaskStarted_1_1.class),
    TASK_STARTED_1_2(TaskStarted_1_2.class),
    NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_0(NetworkDownloadActivityFinished_1_0.class),
    NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_0(NetworkDownloadActivityStarted_1_0.class),
    TASK_FINISHED_1_3(TaskFinished_1_3.class),
    BASIC_MEMORY_STATS_1_1(BasicMemoryStats_1_1.class),
    BUILD_CACHE_CONFIGURATION_1_0(BuildCacheConfiguration_1_0.class),
    NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_1(NetworkDownloadActivityFinished_1_1.class),
    NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_1(NetworkDownloadActivityStarted_1_1.class),
    RESOLVED_REQUESTED_TASKS_1_0(ResolvedRequestedTasks_1_0.class),
    SCOPE_IDS_1_0(ScopeIds_1_0.class),
    TASK_FINISHED_1_4(TaskFinished_1_4.class),
    TASK_INPUTS_SUMMARY_1_0(TaskInputsSummary_1_0.class),
    TASK_STARTED_1_3(TaskStarted_1_3.class),
    BUILD_CACHE_PACK_FINISHED_1_0(BuildCachePackFinished_1_0.class),
    BUILD_CACHE_PACK_STARTED_1_0(BuildCachePackStarted_1_0.class),
    BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0(BuildCacheRemoteLoadFinished_1_0.class),
    BUILD_CACHE_REMOTE_LOAD_STARTED_1_0(BuildCacheRemoteLoadStarted_1_0.class),
    BUILD_CACHE_REMOTE_STORE_FINISHED_1_0(BuildCacheRemoteStoreFinished_1_0.class),
    BUILD_CACHE_REMOTE_STORE_STARTED_1_0(BuildCacheRemoteStoreStarted_1_0.class),
    BUILD_CACHE_UNPACK_FINISHED_1_0(BuildCacheUnpackFinished_1_0.class),
    BUILD_CACHE_UNPACK_STARTED_1_0(BuildCacheUnpackStarted_1_0.class),
    FILE_REF_ROOTS_1_0(FileRefRoots_1_0.class),
    PLUGIN_APPLICATION_FINISHED_1_0(PluginApplicationFinished_1_0.class),
    PLUGIN_APPLICATION_STARTED_1_0(PluginApplicationStarted_1_0.class),
    PROJECT_STRUCTURE_1_1(ProjectStructure_1_1.class),
    SCRIPT_APPLICATION_FINISHED_1_0(ScriptApplicationFinished_1_0.class),
    SCRIPT_APPLICATION_STARTED_1_0(ScriptApplicationStarted_1_0.class),
    TASK_GRAPH_CALCULATION_FINISHED_1_0(TaskGraphCalculationFinished_1_0.class),
    TASK_GRAPH_CALCULATION_STARTED_1_0(TaskGraphCalculationStarted_1_0.class),
    DAEMON_STATE_1_1(DaemonState_1_1.class),
    ENCODING_1_0(Encoding_1_0.class),
    PROJECT_STRUCTURE_1_2(ProjectStructure_1_2.class),
    CONFIGURATION_RESOLUTION_STARTED_1_1(ConfigurationResolutionStarted_1_1.class),
    PROJECT_EVALUATION_FINISHED_1_1(ProjectEvaluationFinished_1_1.class),
    PROJECT_EVALUATION_STARTED_1_1(ProjectEvaluationStarted_1_1.class),
    TASK_STARTED_1_4(TaskStarted_1_4.class),
    TASK_FINISHED_1_5(TaskFinished_1_5.class),
    TASK_GRAPH_CALCULATION_FINISHED_1_1(TaskGraphCalculationFinished_1_1.class),
    TASK_GRAPH_CALCULATION_STARTED_1_1(TaskGraphCalculationStarted_1_1.class),
    EVALUATE_SETTINGS_FINISHED_1_0(EvaluateSettingsFinished_1_0.class),
    EVALUATE_SETTINGS_STARTED_1_0(EvaluateSettingsStarted_1_0.class),
    LOAD_BUILD_FINISHED_1_0(LoadBuildFinished_1_0.class),
    LOAD_BUILD_STARTED_1_0(LoadBuildStarted_1_0.class),
    LOAD_PROJECTS_FINISHED_1_0(LoadProjectsFinished_1_0.class),
    LOAD_PROJECTS_STARTED_1_0(LoadProjectsStarted_1_0.class),
    OUTPUT_LOG_EVENT_1_1(OutputLogEvent_1_1.class),
    OUTPUT_STYLED_TEXT_EVENT_1_1(OutputStyledTextEvent_1_1.class),
    BUILD_CACHE_PACK_FINISHED_1_1(BuildCachePackFinished_1_1.class),
    BUILD_CACHE_REMOTE_LOAD_FINISHED_1_1(BuildCacheRemoteLoadFinished_1_1.class),
    BUILD_CACHE_REMOTE_STORE_FINISHED_1_1(BuildCacheRemoteStoreFinished_1_1.class),
    BUILD_CACHE_UNPACK_FINISHED_1_1(BuildCacheUnpackFinished_1_1.class),
    BUILD_FINISHED_1_1(BuildFinished_1_1.class),
    BUILD_SRC_BUILD_FINISHED_1_0(BuildSrcBuildFinished_1_0.class),
    BUILD_SRC_BUILD_STARTED_1_0(BuildSrcBuildStarted_1_0.class),
    CONFIGURATION_RESOLUTION_DATA_1_1(ConfigurationResolutionData_1_1.class),
    EXCEPTION_DATA_1_0(ExceptionData_1_0.class),
    NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_2(NetworkDownloadActivityFinished_1_2.class),
    OUTPUT_LOG_EVENT_1_2(OutputLogEvent_1_2.class),
    PROJECT_AFTER_EVALUATE_EXECUTION_FINISHED_1_0(ProjectAfterEvaluateExecutionFinished_1_0.class),
    PROJECT_AFTER_EVALUATE_EXECUTION_STARTED_1_0(ProjectAfterEvaluateExecutionStarted_1_0.class),
    PROJECT_BEFORE_EVALUATE_EXECUTION_FINISHED_1_0(ProjectBeforeEvaluateExecutionFinished_1_0.class),
    PROJECT_BEFORE_EVALUATE_EXECUTION_STARTED_1_0(ProjectBeforeEvaluateExecutionStarted_1_0.class),
    PROJECT_EVALUATION_FINISHED_1_2(ProjectEvaluationFinished_1_2.class),
    PROJECTS_EVALUATED_EXECUTION_FINISHED_1_0(ProjectsEvaluatedExecutionFinished_1_0.class),
    PROJECTS_EVALUATED_EXECUTION_STARTED_1_0(ProjectsEvaluatedExecutionStarted_1_0.class),
    PROJECTS_LOADED_EXECUTION_FINISHED_1_0(ProjectsLoadedExecutionFinished_1_0.class),
    PROJECTS_LOADED_EXECUTION_STARTED_1_0(ProjectsLoadedExecutionStarted_1_0.class),
    TASK_GRAPH_WHEN_READY_EXECUTION_FINISHED_1_0(TaskGraphWhenReadyExecutionFinished_1_0.class),
    TASK_GRAPH_WHEN_READY_EXECUTION_STARTED_1_0(TaskGraphWhenReadyExecutionStarted_1_0.class),
    TASK_REALIZATION_FINISHED_1_0(TaskRealizationFinished_1_0.class),
    TASK_REALIZATION_STARTED_1_0(TaskRealizationStarted_1_0.class),
    TASK_REGISTRATION_FINISHED_1_0(TaskRegistrationFinished_1_0.class),
    TASK_REGISTRATION_STARTED_1_0(TaskRegistrationStarted_1_0.class),
    TEST_FINISHED_1_1(TestFinished_1_1.class),
    CONFIGURATION_RESOLUTION_DATA_1_2(ConfigurationResolutionData_1_2.class),
    CONFIGURATION_RESOLUTION_STARTED_1_2(ConfigurationResolutionStarted_1_2.class),
    DEPRECATED_USAGE_TRACE_DATA_1_0(DeprecatedUsageTraceData_1_0.class),
    DEPRECATED_USAGE_1_0(DeprecatedUsage_1_0.class),
    DEPRECATION_NOTICE_1_0(DeprecationNotice_1_0.class),
    EXCEPTION_DATA_1_1(ExceptionData_1_1.class),
    LIFECYCLE_LISTENER_EXECUTION_FINISHED_1_0(LifecycleListenerExecutionFinished_1_0.class),
    LIFECYCLE_LISTENER_EXECUTION_STARTED_1_0(LifecycleListenerExecutionStarted_1_0.class),
    LOAD_BUILD_STARTED_1_1(LoadBuildStarted_1_1.class),
    REPOSITORY_1_0(Repository_1_0.class),
    SCRIPT_COMPILATION_FINISHED_1_0(ScriptCompilationFinished_1_0.class),
    SCRIPT_COMPILATION_STARTED_1_0(ScriptCompilationStarted_1_0.class),
    TASK_FINISHED_1_6(TaskFinished_1_6.class),
    TASK_INPUTS_FILE_PROPERTY_ROOT_1_0(TaskInputsFilePropertyRoot_1_0.class),
    TASK_INPUTS_FILE_PROPERTY_1_0(TaskInputsFileProperty_1_0.class),
    TASK_INPUTS_FILE_SNAPSHOT_SETTING_1_0(TaskInputsFileSnapshotSetting_1_0.class),
    TASK_INPUTS_IMPLEMENTATION_1_0(TaskInputsImplementation_1_0.class),
    TASK_INPUTS_PROPERTY_NAMES_1_0(TaskInputsPropertyNames_1_0.class),
    TASK_INPUTS_SNAPSHOTTING_FINISHED_1_0(TaskInputsSnapshottingFinished_1_0.class),
    TASK_INPUTS_SNAPSHOTTING_STARTED_1_0(TaskInputsSnapshottingStarted_1_0.class),
    TASK_INPUTS_VALUE_PROPERTIES_1_0(TaskInputsValueProperties_1_0.class),
    TASK_STARTED_1_5(TaskStarted_1_5.class),
    COLLECTION_CALLBACK_DATA_1_0(CollectionCallbackData_1_0.class),
    DEPRECATED_USAGE_TRACE_DATA_1_1(DeprecatedUsageTraceData_1_1.class),
    DEPRECATED_USAGE_1_1(DeprecatedUsage_1_1.class),
    ANNOTATION_PROCESSOR_EXECUTION_DATA_1_0(AnnotationProcessorExecutionData_1_0.class),
    ANNOTATION_PROCESSOR_1_0(AnnotationProcessor_1_0.class),
    CONFIGURATION_RESOLUTION_DATA_1_3(ConfigurationResolutionData_1_3.class),
    CONFIGURATION_RESOLUTION_STARTED_1_3(ConfigurationResolutionStarted_1_3.class),
    NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_2(NetworkDownloadActivityStarted_1_2.class),
    TASK_ACTION_FINISHED_1_0(TaskActionFinished_1_0.class),
    TASK_ACTION_STARTED_1_0(TaskActionStarted_1_0.class),
    /**
     * CONFIGURATION_RESOLUTION_DATA_2_0 and CONFIGURATION_RESOLUTION_FINISHED_3_0 sit beside their
     * older 1_x and 2_0 counterparts listed above. The constants listed above stay in place
     * alongside them, so any of these versions can be resolved by its class.
     */
    CONFIGURATION_RESOLUTION_DATA_2_0(ConfigurationResolutionData_2_0.class),
    CONFIGURATION_RESOLUTION_FINISHED_3_0(ConfigurationResolutionFinished_3_0.class),
    PLANNED_TASK_1_0(PlannedTask_1_0.class),
    DEPRECATION_NOTICE_1_1(DeprecationNotice_1_1.class),
    BUILD_SCAN_UPLOAD_SETTINGS_1_0(BuildScanUploadSettings_1_0.class),
    CONFIGURATION_CACHE_SETTINGS_1_0(ConfigurationCacheSettings_1_0.class),
    FILE_SYSTEM_WATCHING_SETTINGS_1_0(FileSystemWatchingSettings_1_0.class),
    BUILD_MODES_1_2(BuildModes_1_2.class),
    USER_CAPTURE_SETTINGS_1_1(UserCaptureSettings_1_1.class),
    CONFIGURATION_CACHE_STORE_STARTED_1_0(ConfigurationCacheStoreStarted_1_0.class),
    CONFIGURATION_CACHE_STORE_FINISHED_1_0(ConfigurationCacheStoreFinished_1_0.class),
    CONFIGURATION_CACHE_LOAD_STARTED_1_0(ConfigurationCacheLoadStarted_1_0.class),
    CONFIGURATION_CACHE_LOAD_FINISHED_1_0(ConfigurationCacheLoadFinished_1_0.class),
    JAVA_TOOLCHAIN_1_0(JavaToolchain_1_0.class),
    JAVA_TOOLCHAIN_USAGE_1_0(JavaToolchainUsage_1_0.class),
    /**
     * The semicolon closes the constant list. A new event version is added as one more constant
     * with its own class. That class must not already be used by another constant:
     * Collectors.toMap in the lookup map throws IllegalStateException on a duplicate key, and that
     * would make class initialization of this enum fail.
     */
    TEST_TASK_CONFIGURATION_1_0(TestTaskConfiguration_1_0.class);

    static {
        // Enum constants are initialized before any other static member, so every constructor
        // above has already run when this call is made. The byDataClass map is declared later in
        // the class and is still null at this point. Code reached from this call therefore must
        // not depend on forEventClass, or it would hit a null map.
        TypeDescriptor.registerEventTypes(VersionedEventType2.class, EventType.class, BuildTool.GRADLE);
    }

    /**
     * This field is final and is assigned once in the constructor from its only parameter.
     * eventClass returns it, and byDataClass is keyed on it, so it fixes which serialized data
     * class belongs to each constant.
     */
    private final Class<? extends EventData> dataClass;
    /**
     * This field is not final and the constructor does not set it, so it is null until setTypeInfo
     * is called. An enum constant is a single shared instance, so a value stored here is seen by
     * every caller of that constant for as long as the class stays loaded.
     */
    private TypeDescriptor<EventType> descriptor;

    <T extends EventData> VersionedEventType2(Class<T> eventDataClass) {
        // The type parameter on the constructor only requires the argument to be a Class of some
        // EventData subtype. Storing it widens the type to Class<? extends EventData>, which is
        // what eventClass declares and what the lookup map uses as its key type.
        this.dataClass = eventDataClass;
    }

    /**
     * This is the read side of the descriptor field. It hands back whatever setTypeInfo last
     * stored, and null before any call. It does not create or look up a descriptor on demand.
     */
    @Override
    public TypeDescriptor<EventType> getTypeInfo() {
        return descriptor;
    }

    /**
     * This replaces any earlier descriptor without checking it, and there is no synchronization. A
     * descriptor set on one thread is therefore only guaranteed visible to another thread if some
     * outside happens-before relation, such as the class-initialization lock, covers both.
     */
    @Override
    public void setTypeInfo(TypeDescriptor<EventType> descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * This returns the data class passed to the constructor, for example BuildStarted_1_0.class
     * for BUILD_STARTED_1_0. The lookup map's key function is a method reference to eventClass, so
     * the class returned here is the key under which forEventClass can return this constant.
     */
    @Override
    public Class<? extends EventData> eventClass() {
        return dataClass;
    }

    // Maps each event data class to the constant that carries it
    private static final Map<? extends Class<? extends EventData>, VersionedEventType2> byDataClass =
        Collections.unmodifiableMap(
            Arrays
                .stream(values())
                .collect(Collectors.toMap(VersionedEventType::eventClass, e -> e))
        );

    /**
     * The lookup uses the exact Class object passed in, so a subclass of a listed data class finds
     * nothing. A class that no constant carries gets null rather than an exception, and callers
     * must handle that null. The map is wrapped as unmodifiable and filled once during class
     * initialization, so the lookup only reads it and never changes it.
     */
    public static VersionedEventType2 forEventClass(Class<? extends EventData> eventClass) {
        // For example, forEventClass(TaskStarted_1_3.class) returns TASK_STARTED_1_3, and
        // TaskStarted_1_2.class returns TASK_STARTED_1_2. There is no fallback from one version to
        // a nearby one, so a missing constant for a new class shows up as a null result here.
        return byDataClass.get(eventClass);
    }
}
