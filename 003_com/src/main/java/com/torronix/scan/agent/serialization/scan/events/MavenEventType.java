/*
 * Lists the Maven event types, each with the camel-case name that EventIdentity.register compares
 * with the type name parsed from a data class name. register finds the constant through
 * Enum.valueOf on the upper-snake form of that name, so each constant name must equal its event
 * name split at capitals and upper-cased. The constant's ordinal becomes the event type id in the
 * low byte of packed ids, so moving or inserting a constant changes the ids of every constant
 * after it.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildAgentType;

import java.nio.charset.StandardCharsets;

public enum MavenEventType implements EventType {

    /**
     * Ordinal 0; the 64 constants take ordinals 0 through 63, which fit in the byte type id.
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
     * Ordinal 41; its low-byte id follows from this position, not from its name.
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
    MVN_BUILD_SCAN_UPLOAD_SETTINGS("MvnBuildScanUploadSettings"),
    MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_FINISHED("MvnDependencyResolutionDownloadFinished"),
    MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_STARTED("MvnDependencyResolutionDownloadStarted"),
    MVN_DEPENDENCY_RESOLUTION_DURATION_SUMMARY("MvnDependencyResolutionDurationSummary");

    /**
     * Shared by every constant; register rejects a constant whose build tool differs from the one
     * it was given, so Maven versioned events must be registered with MAVEN.
     */
    private static final BuildAgentType buildTool = BuildAgentType.MAVEN;

    private final String eventName;
    private final byte[] eventNameBytes;

    MavenEventType(String eventName) {
        this.eventName = eventName;
        // Encoded once per constant as US-ASCII bytes; the names here are all ASCII, so each byte
        // equals one character.
        this.eventNameBytes = eventName.getBytes(StandardCharsets.US_ASCII);
    }

    @Override
    public BuildAgentType buildTool() {
        return buildTool;
    }

    @Override
    public String eventName() {
        // Must equal the parsed type name exactly, or register's name check fails.
        return eventName;
    }

}
