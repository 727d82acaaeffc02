/*
 * Lists the event kinds as enum constants, each bound to a camel-case wire name given in its
 * constructor. The constructor also stores that name as US-ASCII bytes once, so asciiBytes() hands
 * back the prepared array without encoding it again, and every constant reports Gradle as its
 * build tool. EventKind's ordinal() is met by Enum's own ordinal, so declaration order fixes each
 * constant's number. name() yields the constant name, such as JVM_ARGS, while wireName() yields
 * JvmArgs.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.version.buildagent.BuildTool;

import java.nio.charset.StandardCharsets;

public enum EventType implements EventKind {

    // @formatter:off
    ANDROID_PLUGIN_APPLIED("AndroidPluginApplied"),
    BASIC_MEMORY_STATS("BasicMemoryStats"),
    BUILD_AGENT("BuildAgent"),
    BUILD_FINISHED("BuildFinished"),
    BUILD_MODES("BuildModes"),
    BUILD_REQUESTED_TASKS("BuildRequestedTasks"),
    BUILD_STARTED("BuildStarted"),
    CONFIGURATION_RESOLUTION_FINISHED("ConfigurationResolutionFinished"),
    CONFIGURATION_RESOLUTION_STARTED("ConfigurationResolutionStarted"),
    DAEMON_STATE("DaemonState"),
    DAEMON_UNHEALTHY("DaemonUnhealthy"),
    GRADLE_LOADED("GradleLoaded"),
    HARDWARE("Hardware"),
    JVM_ARGS("JvmArgs"),
    /**
     * JVM is declared after JVM_ARGS, so its ordinal is one higher; swapping or inserting
     * constants shifts the ordinal of every constant below.
     */
    JVM("Jvm"),
    LOCALITY("Locality"),
    OS("Os"),
    OUTPUT_LOG_EVENT("OutputLogEvent"),
    OUTPUT_STYLED_TEXT_EVENT("OutputStyledTextEvent"),
    PLUGIN_APPLIED("PluginApplied"),
    PROJECT_EVALUATION_FINISHED("ProjectEvaluationFinished"),
    PROJECT_EVALUATION_STARTED("ProjectEvaluationStarted"),
    PROJECT_STRUCTURE("ProjectStructure"),
    PROJECTS_EVALUATED("ProjectsEvaluated"),
    PROJECTS_LOADED("ProjectsLoaded"),
    SETTINGS_EVALUATED("SettingsEvaluated"),
    TASK_FINISHED("TaskFinished"),
    TASK_STARTED("TaskStarted"),
    TEST_FINISHED("TestFinished"),
    TEST_OUTPUT("TestOutput"),
    TEST_STARTED("TestStarted"),
    USER_LINK("UserLink"),
    USER_NAMED_VALUE("UserNamedValue"),
    USER_TAG("UserTag"),
    CONFIGURATION_RESOLUTION_DATA("ConfigurationResolutionData"),
    NETWORK_DOWNLOAD_ACTIVITY_FINISHED("NetworkDownloadActivityFinished"),
    NETWORK_DOWNLOAD_ACTIVITY_STARTED("NetworkDownloadActivityStarted"),
    BUILD_CACHE_CONFIGURATION("BuildCacheConfiguration"),
    RESOLVED_REQUESTED_TASKS("ResolvedRequestedTasks"),
    SCOPE_IDS("ScopeIds"),
    TASK_INPUTS_SUMMARY("TaskInputsSummary"),
    BUILD_CACHE_PACK_FINISHED("BuildCachePackFinished"),
    BUILD_CACHE_PACK_STARTED("BuildCachePackStarted"),
    BUILD_CACHE_REMOTE_LOAD_FINISHED("BuildCacheRemoteLoadFinished"),
    BUILD_CACHE_REMOTE_LOAD_STARTED("BuildCacheRemoteLoadStarted"),
    BUILD_CACHE_REMOTE_STORE_FINISHED("BuildCacheRemoteStoreFinished"),
    BUILD_CACHE_REMOTE_STORE_STARTED("BuildCacheRemoteStoreStarted"),
    BUILD_CACHE_UNPACK_FINISHED("BuildCacheUnpackFinished"),
    BUILD_CACHE_UNPACK_STARTED("BuildCacheUnpackStarted"),
    FILE_REF_ROOTS("FileRefRoots"),
    PLUGIN_APPLICATION_FINISHED("PluginApplicationFinished"),
    PLUGIN_APPLICATION_STARTED("PluginApplicationStarted"),
    SCRIPT_APPLICATION_FINISHED("ScriptApplicationFinished"),
    SCRIPT_APPLICATION_STARTED("ScriptApplicationStarted"),
    TASK_GRAPH_CALCULATION_FINISHED("TaskGraphCalculationFinished"),
    TASK_GRAPH_CALCULATION_STARTED("TaskGraphCalculationStarted"),
    ENCODING("Encoding"),
    EVALUATE_SETTINGS_FINISHED("EvaluateSettingsFinished"),
    EVALUATE_SETTINGS_STARTED("EvaluateSettingsStarted"),
    LOAD_BUILD_FINISHED("LoadBuildFinished"),
    LOAD_BUILD_STARTED("LoadBuildStarted"),
    LOAD_PROJECTS_FINISHED("LoadProjectsFinished"),
    LOAD_PROJECTS_STARTED("LoadProjectsStarted"),
    BUILD_SRC_BUILD_FINISHED("BuildSrcBuildFinished"),
    BUILD_SRC_BUILD_STARTED("BuildSrcBuildStarted"),
    EXCEPTION_DATA("ExceptionData"),
    PROJECT_AFTER_EVALUATE_EXECUTION_FINISHED("ProjectAfterEvaluateExecutionFinished"),
    PROJECT_AFTER_EVALUATE_EXECUTION_STARTED("ProjectAfterEvaluateExecutionStarted"),
    PROJECT_BEFORE_EVALUATE_EXECUTION_FINISHED("ProjectBeforeEvaluateExecutionFinished"),
    PROJECT_BEFORE_EVALUATE_EXECUTION_STARTED("ProjectBeforeEvaluateExecutionStarted"),
    PROJECTS_EVALUATED_EXECUTION_FINISHED("ProjectsEvaluatedExecutionFinished"),
    PROJECTS_EVALUATED_EXECUTION_STARTED("ProjectsEvaluatedExecutionStarted"),
    PROJECTS_LOADED_EXECUTION_FINISHED("ProjectsLoadedExecutionFinished"),
    PROJECTS_LOADED_EXECUTION_STARTED("ProjectsLoadedExecutionStarted"),
    TASK_GRAPH_WHEN_READY_EXECUTION_FINISHED("TaskGraphWhenReadyExecutionFinished"),
    TASK_GRAPH_WHEN_READY_EXECUTION_STARTED("TaskGraphWhenReadyExecutionStarted"),
    TASK_REALIZATION_FINISHED("TaskRealizationFinished"),
    TASK_REALIZATION_STARTED("TaskRealizationStarted"),
    TASK_REGISTRATION_FINISHED("TaskRegistrationFinished"),
    TASK_REGISTRATION_STARTED("TaskRegistrationStarted"),
    /**
     * DEPRECATED_USAGE_TRACE_DATA precedes DEPRECATED_USAGE in the same way; only the declaration
     * position, not the name, sets the ordinal.
     */
    DEPRECATED_USAGE_TRACE_DATA("DeprecatedUsageTraceData"),
    DEPRECATED_USAGE("DeprecatedUsage"),
    DEPRECATION_NOTICE("DeprecationNotice"),
    LIFECYCLE_LISTENER_EXECUTION_FINISHED("LifecycleListenerExecutionFinished"),
    LIFECYCLE_LISTENER_EXECUTION_STARTED("LifecycleListenerExecutionStarted"),
    REPOSITORY("Repository"),
    SCRIPT_COMPILATION_FINISHED("ScriptCompilationFinished"),
    SCRIPT_COMPILATION_STARTED("ScriptCompilationStarted"),
    TASK_INPUTS_FILE_PROPERTY_ROOT("TaskInputsFilePropertyRoot"),
    TASK_INPUTS_FILE_PROPERTY("TaskInputsFileProperty"),
    TASK_INPUTS_FILE_SNAPSHOT_SETTING("TaskInputsFileSnapshotSetting"),
    TASK_INPUTS_IMPLEMENTATION("TaskInputsImplementation"),
    TASK_INPUTS_PROPERTY_NAMES("TaskInputsPropertyNames"),
    TASK_INPUTS_SNAPSHOTTING_FINISHED("TaskInputsSnapshottingFinished"),
    TASK_INPUTS_SNAPSHOTTING_STARTED("TaskInputsSnapshottingStarted"),
    TASK_INPUTS_VALUE_PROPERTIES("TaskInputsValueProperties"),
    COLLECTION_CALLBACK_DATA("CollectionCallbackData"),
    ANNOTATION_PROCESSOR_EXECUTION_DATA("AnnotationProcessorExecutionData"),
    ANNOTATION_PROCESSOR("AnnotationProcessor"),
    TASK_ACTION_FINISHED("TaskActionFinished"),
    TASK_ACTION_STARTED("TaskActionStarted"),
    PLANNED_TASK("PlannedTask"),
    BUILD_SCAN_UPLOAD_SETTINGS("BuildScanUploadSettings"),
    CONFIGURATION_CACHE_SETTINGS("ConfigurationCacheSettings"),
    FILE_SYSTEM_WATCHING_SETTINGS("FileSystemWatchingSettings"),
    USER_CAPTURE_SETTINGS("UserCaptureSettings"),
    CONFIGURATION_CACHE_STORE_STARTED("ConfigurationCacheStoreStarted"),
    CONFIGURATION_CACHE_STORE_FINISHED("ConfigurationCacheStoreFinished"),
    CONFIGURATION_CACHE_LOAD_STARTED("ConfigurationCacheLoadStarted"),
    CONFIGURATION_CACHE_LOAD_FINISHED("ConfigurationCacheLoadFinished"),
    JAVA_TOOLCHAIN("JavaToolchain"),
    JAVA_TOOLCHAIN_USAGE("JavaToolchainUsage"),
    /**
     * A kind added after this last constant gets the next ordinal and leaves every existing
     * ordinal unchanged.
     */
    TEST_TASK_CONFIGURATION("TestTaskConfiguration"),
    // @formatter:on
    ;


    /**
     * Shared by every constant, which is why buildAgent() ignores the constant it is called on.
     */
    private static final BuildTool defaultAgent = BuildTool.GRADLE;
    /**
     * Kept apart from name(): the constant BUILD_CACHE_PACK_FINISHED, for instance, has the wire
     * name BuildCachePackFinished.
     */
    private final String wireName;
    /**
     * Encoded once at construction; since every literal here is plain ASCII, the array holds one
     * byte per character, e.g. 14 bytes for "OutputLogEvent".
     */
    private final byte[] asciiWireName;

    EventType(String literal) {
        wireName = literal;
        // With US-ASCII, a character outside that range would be replaced by a substitute byte
        // instead of failing, so literals must stay ASCII for the bytes to match the wire name.
        asciiWireName = wireName.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Returns GRADLE for every constant, since no constant overrides this method.
     */
    @Override
    public BuildTool buildAgent() {
        return defaultAgent;
    }


    /**
     * The same array instance is returned on every call, so a caller that writes into it changes
     * the bytes every later caller sees.
     */
    @Override
    public byte[] asciiBytes() {
        return asciiWireName;
    }

    /**
     * Returns the constructor literal unchanged, e.g. "TestTaskConfiguration" for
     * TEST_TASK_CONFIGURATION.
     */
    @Override
    public String wireName() {
        return wireName;
    }

}
