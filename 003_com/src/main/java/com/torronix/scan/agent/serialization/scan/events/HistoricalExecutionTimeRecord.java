/*
 * Lists the Maven event data classes as versioned event types, one constant per class, and
 * connects them to the shared EventIdentity registry. When the class loads, Java builds every
 * constant with its data class. The static block then passes this enum, MavenEventType and the
 * Maven agent type to EventIdentity.register, and after that the reverse map from data class to
 * constant is built. Each constant also carries an EventIdentity descriptor that stays null until
 * register(descriptor) is called on it, and getRecord returns the last one stored.
 * forEventDataClass takes a concrete EventData class and returns its constant.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.MvnBasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheUnpackStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildModes_1_0;
import com.torronix.scan.eventmodel.MvnBuildRequestedGoals_1_0;
import com.torronix.scan.eventmodel.MvnBuildScanUploadSettings_1_0;
import com.torronix.scan.eventmodel.MvnBuildStarted_1_0;
import com.torronix.scan.eventmodel.MvnDependencyResolutionData_1_0;
import com.torronix.scan.eventmodel.MvnDependencyResolutionDownloadFinished_1_0;
import com.torronix.scan.eventmodel.MvnDependencyResolutionDownloadStarted_1_0;
import com.torronix.scan.eventmodel.MvnDependencyResolutionDurationSummary_1_0;
import com.torronix.scan.eventmodel.MvnDependencyResolutionFinished_1_0;
import com.torronix.scan.eventmodel.MvnDependencyResolutionStarted_1_0;
import com.torronix.scan.eventmodel.MvnEncoding_1_0;
import com.torronix.scan.eventmodel.MvnExceptionData_1_0;
import com.torronix.scan.eventmodel.MvnExecutionFinished_1_0;
import com.torronix.scan.eventmodel.MvnExecutionStarted_1_0;
import com.torronix.scan.eventmodel.MvnFileRefRoots_1_0;
import com.torronix.scan.eventmodel.MvnGoalExecutionFinished_1_0;
import com.torronix.scan.eventmodel.MvnGoalExecutionFinished_1_1;
import com.torronix.scan.eventmodel.MvnGoalExecutionStarted_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFileFingerprintSetting_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFingerprintingFinished_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsFingerprintingFinished_1_1;
import com.torronix.scan.eventmodel.MvnGoalInputsFingerprintingStarted_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsImplementation_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsPropertyNames_1_0;
import com.torronix.scan.eventmodel.MvnGoalInputsValueProperties_1_0;
import com.torronix.scan.eventmodel.MvnHardware_1_0;
import com.torronix.scan.eventmodel.MvnJvm_1_0;
import com.torronix.scan.eventmodel.MvnLocality_1_0;
import com.torronix.scan.eventmodel.MvnOs_1_0;
import com.torronix.scan.eventmodel.MvnOutputStyledText_1_0;
import com.torronix.scan.eventmodel.MvnPluginApplication_1_0;
import com.torronix.scan.eventmodel.MvnPlugin_1_0;
import com.torronix.scan.eventmodel.MvnProjectFinished_1_0;
import com.torronix.scan.eventmodel.MvnProjectStarted_1_0;
import com.torronix.scan.eventmodel.MvnProjectStructure_1_0;
import com.torronix.scan.eventmodel.MvnProjectStructure_1_1;
import com.torronix.scan.eventmodel.MvnRepositoryPolicy_1_0;
import com.torronix.scan.eventmodel.MvnRepository_1_0;
import com.torronix.scan.eventmodel.MvnScopeIds_1_0;
import com.torronix.scan.eventmodel.MvnScopeIds_1_1;
import com.torronix.scan.eventmodel.MvnSettingsFinished_1_0;
import com.torronix.scan.eventmodel.MvnSettingsStarted_1_0;
import com.torronix.scan.eventmodel.MvnTestCaptureSetting_1_0;
import com.torronix.scan.eventmodel.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.MvnToolchainsFinished_1_0;
import com.torronix.scan.eventmodel.MvnToolchainsStarted_1_0;
import com.torronix.scan.eventmodel.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.MvnUserTag_1_0;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Implementing VersionedEventType with MavenEventType means each constant must expose its
 * EventData class and must accept and return a descriptor typed to MavenEventType.
 */
public enum HistoricalExecutionTimeRecord implements VersionedEventType<MavenEventType> {

    /**
     * Constants are kept in this declaration order by values(), so the lookup map below is built
     * by walking them in this sequence, and each constant's ordinal() is its position here.
     */
    MVN_BASIC_MEMORY_STATS_1_0(MvnBasicMemoryStats_1_0.class),
    MVN_BUILD_AGENT_1_0(MvnBuildAgent_1_0.class),
    MVN_BUILD_CACHE_CONFIGURATION_1_0(MvnBuildCacheConfiguration_1_0.class),
    MVN_BUILD_CACHE_PACK_FINISHED_1_0(MvnBuildCachePackFinished_1_0.class),
    MVN_BUILD_CACHE_PACK_STARTED_1_0(MvnBuildCachePackStarted_1_0.class),
    MVN_BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0(MvnBuildCacheRemoteLoadFinished_1_0.class),
    MVN_BUILD_CACHE_REMOTE_LOAD_STARTED_1_0(MvnBuildCacheRemoteLoadStarted_1_0.class),
    MVN_BUILD_CACHE_REMOTE_STORE_FINISHED_1_0(MvnBuildCacheRemoteStoreFinished_1_0.class),
    MVN_BUILD_CACHE_REMOTE_STORE_STARTED_1_0(MvnBuildCacheRemoteStoreStarted_1_0.class),
    MVN_BUILD_CACHE_UNPACK_FINISHED_1_0(MvnBuildCacheUnpackFinished_1_0.class),
    MVN_BUILD_CACHE_UNPACK_STARTED_1_0(MvnBuildCacheUnpackStarted_1_0.class),
    MVN_BUILD_FINISHED_1_0(MvnBuildFinished_1_0.class),
    MVN_BUILD_MODES_1_0(MvnBuildModes_1_0.class),
    MVN_BUILD_REQUESTED_GOALS_1_0(MvnBuildRequestedGoals_1_0.class),
    MVN_BUILD_STARTED_1_0(MvnBuildStarted_1_0.class),
    MVN_ENCODING_1_0(MvnEncoding_1_0.class),
    MVN_EXCEPTION_DATA_1_0(MvnExceptionData_1_0.class),
    MVN_EXECUTION_FINISHED_1_0(MvnExecutionFinished_1_0.class),
    MVN_EXECUTION_STARTED_1_0(MvnExecutionStarted_1_0.class),
    MVN_FILE_REF_ROOTS_1_0(MvnFileRefRoots_1_0.class),
    MVN_GOAL_EXECUTION_FINISHED_1_0(MvnGoalExecutionFinished_1_0.class),
    MVN_GOAL_EXECUTION_STARTED_1_0(MvnGoalExecutionStarted_1_0.class),
    MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_1_0(MvnGoalInputsFingerprintingFinished_1_0.class),
    MVN_GOAL_INPUTS_FINGERPRINTING_STARTED_1_0(MvnGoalInputsFingerprintingStarted_1_0.class),
    MVN_HARDWARE_1_0(MvnHardware_1_0.class),
    MVN_JVM_1_0(MvnJvm_1_0.class),
    MVN_LOCALITY_1_0(MvnLocality_1_0.class),
    MVN_OS_1_0(MvnOs_1_0.class),
    MVN_PLUGIN_APPLICATION_1_0(MvnPluginApplication_1_0.class),
    MVN_PLUGIN_1_0(MvnPlugin_1_0.class),
    MVN_PROJECT_FINISHED_1_0(MvnProjectFinished_1_0.class),
    MVN_PROJECT_STARTED_1_0(MvnProjectStarted_1_0.class),
    MVN_PROJECT_STRUCTURE_1_0(MvnProjectStructure_1_0.class),
    MVN_SCOPE_IDS_1_0(MvnScopeIds_1_0.class),
    MVN_SETTINGS_FINISHED_1_0(MvnSettingsFinished_1_0.class),
    MVN_SETTINGS_STARTED_1_0(MvnSettingsStarted_1_0.class),
    MVN_TOOLCHAINS_FINISHED_1_0(MvnToolchainsFinished_1_0.class),
    MVN_TOOLCHAINS_STARTED_1_0(MvnToolchainsStarted_1_0.class),
    MVN_USER_LINK_1_0(MvnUserLink_1_0.class),
    MVN_USER_NAMED_VALUE_1_0(MvnUserNamedValue_1_0.class),
    MVN_USER_TAG_1_0(MvnUserTag_1_0.class),
    MVN_BUILD_CACHE_LOCAL_LOAD_FINISHED_1_0(MvnBuildCacheLocalLoadFinished_1_0.class),
    MVN_BUILD_CACHE_LOCAL_LOAD_STARTED_1_0(MvnBuildCacheLocalLoadStarted_1_0.class),
    MVN_BUILD_CACHE_LOCAL_STORE_FINISHED_1_0(MvnBuildCacheLocalStoreFinished_1_0.class),
    MVN_BUILD_CACHE_LOCAL_STORE_STARTED_1_0(MvnBuildCacheLocalStoreStarted_1_0.class),
    /**
     * A 1_1 constant is separate from its 1_0 counterpart and maps its own class. Both versions
     * therefore resolve through forEventDataClass, for example MvnGoalExecutionFinished_1_0 to
     * MVN_GOAL_EXECUTION_FINISHED_1_0 and MvnGoalExecutionFinished_1_1 to
     * MVN_GOAL_EXECUTION_FINISHED_1_1. The same holds for the other 1_1 entries below.
     */
    MVN_GOAL_EXECUTION_FINISHED_1_1(MvnGoalExecutionFinished_1_1.class),
    MVN_GOAL_INPUTS_FILE_FINGERPRINT_SETTING_1_0(MvnGoalInputsFileFingerprintSetting_1_0.class),
    MVN_GOAL_INPUTS_FILE_PROPERTY_ROOT_1_0(MvnGoalInputsFilePropertyRoot_1_0.class),
    MVN_GOAL_INPUTS_FILE_PROPERTY_1_0(MvnGoalInputsFileProperty_1_0.class),
    MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_1_1(MvnGoalInputsFingerprintingFinished_1_1.class),
    MVN_GOAL_INPUTS_IMPLEMENTATION_1_0(MvnGoalInputsImplementation_1_0.class),
    MVN_GOAL_INPUTS_PROPERTY_NAMES_1_0(MvnGoalInputsPropertyNames_1_0.class),
    MVN_GOAL_INPUTS_VALUE_PROPERTIES_1_0(MvnGoalInputsValueProperties_1_0.class),
    MVN_OUTPUT_STYLED_TEXT_1_0(MvnOutputStyledText_1_0.class),
    MVN_SCOPE_IDS_1_1(MvnScopeIds_1_1.class),
    MVN_TEST_CAPTURE_SETTING_1_0(MvnTestCaptureSetting_1_0.class),
    MVN_TEST_FINISHED_1_0(MvnTestFinished_1_0.class),
    MVN_TEST_STARTED_1_0(MvnTestStarted_1_0.class),
    MVN_DEPENDENCY_RESOLUTION_DATA_1_0(MvnDependencyResolutionData_1_0.class),
    MVN_DEPENDENCY_RESOLUTION_FINISHED_1_0(MvnDependencyResolutionFinished_1_0.class),
    MVN_DEPENDENCY_RESOLUTION_STARTED_1_0(MvnDependencyResolutionStarted_1_0.class),
    MVN_REPOSITORY_POLICY_1_0(MvnRepositoryPolicy_1_0.class),
    MVN_REPOSITORY_1_0(MvnRepository_1_0.class),
    MVN_BUILD_SCAN_UPLOAD_SETTINGS_1_0(MvnBuildScanUploadSettings_1_0.class),
    MVN_PROJECT_STRUCTURE_1_1(MvnProjectStructure_1_1.class),
    MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_FINISHED_1_0(MvnDependencyResolutionDownloadFinished_1_0.class),
    MVN_DEPENDENCY_RESOLUTION_DOWNLOAD_STARTED_1_0(MvnDependencyResolutionDownloadStarted_1_0.class),
    /**
     * A new constant needs an event data class that no other constant uses. Otherwise
     * Collectors.toMap in eventTypesByClass throws IllegalStateException on the duplicate key, and
     * the whole enum fails to initialise.
     */
    MVN_DEPENDENCY_RESOLUTION_DURATION_SUMMARY_1_0(MvnDependencyResolutionDurationSummary_1_0.class);

    static {
        // Java runs static initialisers in textual order. This block therefore runs after every
        // constant has been constructed but before eventTypesByClass below is assigned.
        EventIdentity.register(HistoricalExecutionTimeRecord.class, MavenEventType.class, BuildAgentType.MAVEN);
    }

    /**
     * Not final because it is filled in later through register rather than by the constructor.
     * Enum constants are single instances, so whatever is stored here is seen by every user of the
     * constant.
     */
    private EventIdentity<MavenEventType> descriptor;
    /**
     * Fixed once per constant by the constructor. It serves both as the value eventDataClass()
     * reports and as this constant's key in eventTypesByClass.
     */
    private final Class<? extends EventData> eventDataClass;
    /**
     * Built by calling eventDataClass() on each constant from values(), keyed by class with the
     * constant as value. It is then wrapped so that callers of this enum cannot add or remove
     * entries.
     */
    private static final Map<? extends Class<? extends EventData>, HistoricalExecutionTimeRecord> eventTypesByClass
        = Collections.unmodifiableMap(Arrays.stream(values()).collect(Collectors.toMap(HistoricalExecutionTimeRecord::eventDataClass, versionedEventType -> versionedEventType)));

    <T extends EventData> HistoricalExecutionTimeRecord(Class<T> eventDataClass) {
        // The type variable T only constrains the argument to an EventData subclass. Only the
        // Class object itself is kept; the descriptor is left for register to supply.
        this.eventDataClass = eventDataClass;
    }

    @Override
    public EventIdentity<MavenEventType> getRecord() {
        // Returns null for a constant whose register method has not yet been called. Otherwise it
        // returns the descriptor from the most recent register call.
        return descriptor;
    }

    @Override
    public void register(EventIdentity<MavenEventType> descriptor) {
        // Overwrites any descriptor stored earlier, so if register is called twice on the same
        // constant, the second descriptor is the one getRecord returns.
        this.descriptor = descriptor;
    }

    @Override
    public Class<? extends EventData> eventDataClass() {
        // Returns the class given at construction. For example, MVN_JVM_1_0 reports
        // MvnJvm_1_0.class, and that same value keys the constant in eventTypesByClass.
        return eventDataClass;
    }

    public static HistoricalExecutionTimeRecord forEventDataClass(Class<? extends EventData> clazz) {
        // Looks the class up exactly, with no subclass matching. For example, MvnJvm_1_0.class
        // yields MVN_JVM_1_0, while a class not listed in this enum has no key in the map and
        // yields null.
        return eventTypesByClass.get(clazz);
    }

}
