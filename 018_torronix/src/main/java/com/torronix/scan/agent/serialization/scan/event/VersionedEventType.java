/*
 * Catalogues every versioned Maven build event the agent can serialize, pairing each enum constant
 * with the EventData class that carries its payload. When the class initializes, it first hands
 * the enum, the MavenEvent type and the Maven agent type to EventDescriptor.register, and then
 * builds an unmodifiable reverse index from payload class to constant. Each constant also holds a
 * mutable EventDescriptor slot, exposed through the EventTypeSpec getter and setter, which stays
 * null until something calls setDescriptor. Callers holding a payload class resolve its constant
 * through forEventClass.
 */
package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.MvnTestOutput_1_0;
import com.torronix.scan.eventmodel.maven.MvnBasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildRequestedGoals_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildScanUploadSettings_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionData_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDurationSummary_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnEncoding_1_0;
import com.torronix.scan.eventmodel.maven.MvnExceptionData_1_0;
import com.torronix.scan.eventmodel.maven.MvnExecutionFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnExecutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnFileRefRoots_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileFingerprintSetting_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsImplementation_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsPropertyNames_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsValueProperties_1_0;
import com.torronix.scan.eventmodel.maven.MvnHardware_1_0;
import com.torronix.scan.eventmodel.maven.MvnJvm_1_0;
import com.torronix.scan.eventmodel.maven.MvnLocality_1_0;
import com.torronix.scan.eventmodel.maven.MvnOs_1_0;
import com.torronix.scan.eventmodel.maven.MvnOutputStyledText_1_0;
import com.torronix.scan.eventmodel.maven.MvnPluginApplication_1_0;
import com.torronix.scan.eventmodel.maven.MvnPlugin_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_1;
import com.torronix.scan.eventmodel.maven.MvnRepositoryPolicy_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepository_1_0;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_0;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;
import com.torronix.scan.eventmodel.maven.MvnSettingsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnSettingsStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnToolchainsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnToolchainsStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implements EventTypeSpec for MavenEvent, so the generic descriptor machinery can read each
 * constant's payload class and attach a descriptor to it. Enum constants are JVM-wide singletons,
 * so a descriptor set on one is seen by every user of that constant.
 */
public enum VersionedEventType implements EventTypeSpec<MavenEvent> {

    /**
     * Each constant wraps exactly one payload class. The _1_0 and _1_1 suffixes name separate
     * schema versions of the same event, and each version is its own constant. values() and
     * ordinal() follow this declaration order.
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
     * A second version such as MvnGoalExecutionFinished_1_1 gets its own constant next to the _1_0
     * one rather than replacing it. Both stay reachable through forEventClass, each keyed by its
     * own payload class.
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
    MVN_DEPENDENCY_RESOLUTION_DURATION_SUMMARY_1_0(MvnDependencyResolutionDurationSummary_1_0.class),
    /**
     * Its payload class comes from the eventmodel package root rather than the maven subpackage,
     * unlike the constants above. It is still indexed and looked up the same way.
     */
    MVN_TEST_OUTPUT_1_0(MvnTestOutput_1_0.class);

    static {
        // Static initializers in an enum run in textual order after every constant has been
        // constructed. Register therefore sees all constants, but typesByEventClass is still
        // unassigned at this point. Code reached from this call must not depend on forEventClass.
        EventDescriptor.register(VersionedEventType.class, MavenEvent.class, BuildAgentType.MAVEN);
    }

    /**
     * Set once in the constructor and used as the lookup key in typesByEventClass, so it must be
     * unique across constants.
     */
    private final Class<? extends EventData> eventDataClass;
    /**
     * Not final and not set by the constructor: it stays null until setDescriptor is called. It is
     * shared state on a singleton, so the last call to setDescriptor wins for every caller.
     */
    private EventDescriptor<MavenEvent> descriptor;

    /**
     * Reverse index from payload class to constant. It is assigned only once the static block
     * below completes.
     */
    private static final Map<? extends Class<? extends EventData>, VersionedEventType> typesByEventClass;

    static {
        // Collectors.toMap throws IllegalStateException when two constants report the same payload
        // class. For example, giving a new constant MvnUserTag_1_0.class again would make class
        // initialization fail with ExceptionInInitializerError. The resulting map is wrapped so
        // that later callers cannot modify it.
        typesByEventClass = Collections.unmodifiableMap(Arrays.stream(VersionedEventType.values())
            .collect(Collectors.toMap(VersionedEventType::getEventDataClass, Function.identity())));
    }

    <T extends EventData> VersionedEventType(Class<T> eventDataClass) {
        // The type parameter only constrains the argument to an EventData subtype; the class is
        // stored widened to the field's wildcard type.
        this.eventDataClass = eventDataClass;
    }

    /**
     * Returns whatever was last passed to setDescriptor, or null if it has not been called for
     * this constant yet.
     */
    @Override
    public EventDescriptor<MavenEvent> getDescriptor() {
        return descriptor;
    }

    /**
     * Overwrites the descriptor with no check for null or for an earlier value. Because the
     * constant is a singleton, the change applies globally.
     */
    @Override
    public void setDescriptor(EventDescriptor<MavenEvent> descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Supplies the key used when typesByEventClass is built, so this getter is called during class
     * initialization as well as by callers.
     */
    @Override
    public Class<? extends EventData> getEventDataClass() {
        return eventDataClass;
    }

    /**
     * Matches on the exact class object: a subclass of a listed payload class, or a class with no
     * constant, yields null rather than the nearest type. For example, passing
     * MvnScopeIds_1_1.class returns MVN_SCOPE_IDS_1_1, never MVN_SCOPE_IDS_1_0.
     */
    public static VersionedEventType forEventClass(Class<? extends EventData> eventClass) {
        return typesByEventClass.get(eventClass);
    }
}
