/*
 * Maps each Maven build-scan event kind to the EventData class that carries its payload, and lets
 * callers find the kind again from a class. Each constant is built with its payload class. When
 * the enum is first initialised, EventMetadata.assignIds is given this enum, MavenEventType and
 * BuildTool.MAVEN, and after that a class-to-constant map is built from all constants. Each
 * constant also holds a mutable descriptor that is read and written only through the
 * EventTypeProvider getter and setter, so that metadata lives on the shared enum singletons.
 * forEventClass answers lookups from the prebuilt map.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.scan.common.model.BuildTool;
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
 * Implements EventTypeProvider parameterised by MavenEventType, not by this enum, so the metadata
 * each constant holds is typed against MavenEventType.
 */
public enum MavenEventType2 implements EventTypeProvider<MavenEventType> {

    /**
     * Each constant's payload class must be distinct, because the lookup map built below rejects
     * duplicate keys and a repeated class makes class initialisation fail. values() and ordinal()
     * follow this declaration order, so adding new constants at the end, as the later entries are
     * added, leaves the positions of existing ones unchanged.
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
     * A _1_1 entry is a separate constant with its own class, so MVN_GOAL_EXECUTION_FINISHED_1_0
     * and MVN_GOAL_EXECUTION_FINISHED_1_1 coexist and forEventClass tells them apart by exact
     * class.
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
    /**
     * The lone semicolon ends the constant list, so every constant line above, including the last,
     * can end with a comma.
     */
    ;

    static {
        // Java runs enum static initialisers in textual order after all constants are constructed.
        // As a result, assignIds sees every constant, and it runs before eventTypesByClass below
        // is built.
        EventMetadata.assignIds(MavenEventType2.class, MavenEventType.class, BuildTool.MAVEN);
    }

    /**
     * Not final because it is supplied after construction. It starts null, so getEventMetadata
     * returns null for a constant whose metadata has not been set.
     */
    private EventMetadata<MavenEventType> descriptor;
    /**
     * Fixed payload class given at construction; also the key under which the constant is indexed
     * in eventTypesByClass.
     */
    private final Class<? extends EventData> eventDataClass;

    <T extends EventData> MavenEventType2(Class<T> eventDataClass) {
        // The type parameter only restricts the argument to EventData subclasses; it is not kept,
        // and the class is stored under a wildcard type.
        this.eventDataClass = eventDataClass;
    }

    @Override
    public EventMetadata<MavenEventType> getEventMetadata() {
        // Because enum constants are singletons, every caller sees the same descriptor, and a
        // later setEventMetadata call replaces it for all of them.
        return descriptor;
    }

    @Override
    public void setEventMetadata(EventMetadata<MavenEventType> descriptor) {
        // Plain field write with no synchronisation or check, so a second call overwrites the
        // first and a null argument clears it.
        this.descriptor = descriptor;
    }

    @Override
    public Class<? extends EventData> getEventClass() {
        // Never null for a declared constant, since each one passes a class literal.
        return eventDataClass;
    }

    /**
     * Built once from values() after the static block above. toMap keys each constant by its
     * payload class and throws IllegalStateException on a duplicate key, which would show up as an
     * ExceptionInInitializerError the first time the enum is used. Wrapping the result in
     * unmodifiableMap keeps the shared map read-only.
     */
    private static final Map<? extends Class<? extends EventData>, MavenEventType2> eventTypesByClass = Collections.unmodifiableMap(
        Arrays.stream(values()).collect(Collectors.toMap(MavenEventType2::getEventClass, t -> t))
    );

    /**
     * Lookup is by exact class. For example, MvnTestStarted_1_0.class returns
     * MVN_TEST_STARTED_1_0, while a subclass of a registered class or a class with no constant
     * yields null, so callers must handle a missing result.
     */
    public static MavenEventType2 forEventClass(Class<? extends EventData> clazz) {
        return eventTypesByClass.get(clazz);
    }

}
