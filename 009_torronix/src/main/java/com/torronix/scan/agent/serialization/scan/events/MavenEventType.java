/*
 * Lists the Maven event types, each carrying the name used in event data class names and reporting
 * Maven as its build tool. EventMetadata.assignIds turns a class name part such as MvnBuildStarted
 * into the constant MVN_BUILD_STARTED, then checks that constant's name string against it. So each
 * constant name must equal its string split at uppercase letters, uppercased and joined with
 * underscores.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildTool;

import java.nio.charset.StandardCharsets;

public enum MavenEventType implements EventTypeDescriptor {
    /**
     * Ordinals become the event type id in the low byte of each packed id, so inserting, removing
     * or reordering constants changes the ids of every later constant.
     */
    MVN_BASIC_MEMORY_STATS("MvnBasicMemoryStats"),
    MVN_BUILD_AGENT("MvnBuildAgent"),
    MVN_BUILD_CACHE_CONFIGURATION("MvnBuildCacheConfiguration"),
    MVN_BUILD_CACHE_PACK_FINISHED("MvnBuildCachePackFinished"),
    MVN_BUILD_CACHE_PACK_STARTED("MvnBuildCachePackStarted"),
    MVN_BUILD_CACHE_REMOTE_LOAD_FINISHED("MvnBuildCacheRemoteLoadFinished"),
    MVN_BUILD_CACHE_REMOTE_LOAD_STARTED("MvnBuildCacheRemoteLoadStarted"),
    MVN_BUILD_CACHE_REMOTE_STORE_FINISHED("MvnBuildCacheRemoteStoreFinished"),
    MVN_BUILD_CACHE_REMOTE_STORE_STARTED("MvnBuildCacheRemoteStoreStarted"),
    MVN_BUILD_CACHE_UNPACK_FINISHED("MvnBuildCacheUnpackFinished"),
    MVN_BUILD_CACHE_UNPACK_STARTED("MvnBuildCacheUnpackStarted"),
    MVN_BUILD_FINISHED("MvnBuildFinished"),
    MVN_BUILD_MODES("MvnBuildModes"),
    MVN_BUILD_REQUESTED_GOALS("MvnBuildRequestedGoals"),
    MVN_BUILD_STARTED("MvnBuildStarted"),
    MVN_ENCODING("MvnEncoding"),
    MVN_EXCEPTION_DATA("MvnExceptionData"),
    MVN_EXECUTION_FINISHED("MvnExecutionFinished"),
    MVN_EXECUTION_STARTED("MvnExecutionStarted"),
    MVN_FILE_REF_ROOTS("MvnFileRefRoots"),
    MVN_GOAL_EXECUTION_FINISHED("MvnGoalExecutionFinished"),
    MVN_GOAL_EXECUTION_STARTED("MvnGoalExecutionStarted"),
    MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED("MvnGoalInputsFingerprintingFinished"),
    MVN_GOAL_INPUTS_FINGERPRINTING_STARTED("MvnGoalInputsFingerprintingStarted"),
    MVN_HARDWARE("MvnHardware"),
    MVN_JVM("MvnJvm"),
    MVN_LOCALITY("MvnLocality"),
    MVN_OS("MvnOs"),
    MVN_PLUGIN_APPLICATION("MvnPluginApplication"),
    MVN_PLUGIN("MvnPlugin"),
    MVN_PROJECT_FINISHED("MvnProjectFinished"),
    MVN_PROJECT_STARTED("MvnProjectStarted"),
    MVN_PROJECT_STRUCTURE("MvnProjectStructure"),
    MVN_SCOPE_IDS("MvnScopeIds"),
    MVN_SETTINGS_FINISHED("MvnSettingsFinished"),
    MVN_SETTINGS_STARTED("MvnSettingsStarted"),
    MVN_TOOLCHAINS_FINISHED("MvnToolchainsFinished"),
    MVN_TOOLCHAINS_STARTED("MvnToolchainsStarted"),
    MVN_USER_LINK("MvnUserLink"),
    MVN_USER_NAMED_VALUE("MvnUserNamedValue"),
    MVN_USER_TAG("MvnUserTag"),
    /**
     * These constants follow MVN_USER_TAG instead of sitting in alphabetical order; moving them
     * among the others would shift their ordinals and so their ids.
     */
    MVN_BUILD_CACHE_LOCAL_LOAD_FINISHED("MvnBuildCacheLocalLoadFinished"),
    MVN_BUILD_CACHE_LOCAL_LOAD_STARTED("MvnBuildCacheLocalLoadStarted"),
    MVN_BUILD_CACHE_LOCAL_STORE_FINISHED("MvnBuildCacheLocalStoreFinished"),
    MVN_BUILD_CACHE_LOCAL_STORE_STARTED("MvnBuildCacheLocalStoreStarted"),
    MVN_GOAL_INPUTS_FILE_FINGERPRINT_SETTING("MvnGoalInputsFileFingerprintSetting"),
    MVN_GOAL_INPUTS_FILE_PROPERTY_ROOT("MvnGoalInputsFilePropertyRoot"),
    MVN_GOAL_INPUTS_FILE_PROPERTY("MvnGoalInputsFileProperty"),
    MVN_GOAL_INPUTS_IMPLEMENTATION("MvnGoalInputsImplementation"),
    MVN_GOAL_INPUTS_PROPERTY_NAMES("MvnGoalInputsPropertyNames"),
    MVN_GOAL_INPUTS_VALUE_PROPERTIES("MvnGoalInputsValueProperties"),
    MVN_OUTPUT_STYLED_TEXT("MvnOutputStyledText"),
    MVN_TEST_CAPTURE_SETTING("MvnTestCaptureSetting"),
    MVN_TEST_FINISHED("MvnTestFinished"),
    MVN_TEST_STARTED("MvnTestStarted"),
    MVN_DEPENDENCY_RESOLUTION_DATA("MvnDependencyResolutionData"),
    MVN_DEPENDENCY_RESOLUTION_FINISHED("MvnDependencyResolutionFinished"),
    MVN_DEPENDENCY_RESOLUTION_STARTED("MvnDependencyResolutionStarted"),
    MVN_REPOSITORY_POLICY("MvnRepositoryPolicy"),
    MVN_REPOSITORY("MvnRepository"),
    MVN_BUILD_SCAN_UPLOAD_SETTINGS("MvnBuildScanUploadSettings");

    /**
     * assignIds requires getBuildTool to equal the build tool it is given, so these types pass
     * only when ids are assigned for MAVEN.
     */
    private static final BuildTool BUILD_TOOL = BuildTool.MAVEN;

    private final String eventName;
    /**
     * Encoded once per constant when the enum initializes; any non-ASCII character would become a
     * replacement byte.
     */
    private final byte[] asciiBytes;

    MavenEventType(final String eventName) {
        this.eventName = eventName;
        this.asciiBytes = eventName.getBytes(StandardCharsets.US_ASCII);
    }

    @Override
    public BuildTool getBuildTool() {
        return BUILD_TOOL;
    }

    @Override
    public String getName() {
        // Compared in assignIds with the type part of the event data class name, such as MvnJvm
        // from MvnJvm_1_0.
        return eventName;
    }
}
