/*
 * Maps each Maven build event payload class to one enum constant, so serialization code can go
 * from an EventData class to its event type and from the type back to its class. Each constant
 * stores its payload class at construction. A static initializer then has EventDescriptor attach a
 * descriptor to every constant for the Maven build agent, and a class-keyed lookup map is built
 * last. Because Java runs enum static initializers in textual order, the constants exist before
 * registration, and registration finishes before the lookup map is filled.
 */
package com.torronix.scan.agent.serialization.scan.events;

import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.MvnBasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildAgent_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_1;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_2;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheConfiguration_1_3;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_1;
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
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_2;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileFingerprintSetting_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFileProperty_1_1;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_1_1;
import com.torronix.scan.eventmodel.maven.MvnGoalInputsFingerprintingFinished_2_0;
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
import com.torronix.scan.eventmodel.maven.MvnResourceUsage_1_0;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_0;
import com.torronix.scan.eventmodel.maven.MvnScopeIds_1_1;
import com.torronix.scan.eventmodel.maven.MvnSettingsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnSettingsStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestCaptureSetting_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestOutput_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_1;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_2;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_3;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_4;
import com.torronix.scan.eventmodel.maven.MvnToolchainsFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnToolchainsStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserCaptureSettings_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserCaptureSettings_1_1;
import com.torronix.scan.eventmodel.maven.MvnUserLink_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserNamedValue_1_0;
import com.torronix.scan.eventmodel.maven.MvnUserTag_1_0;
import com.torronix.scan.eventmodel.maven.builtincache.MvnBuiltInCacheReport_1_0;
import com.torronix.scan.eventmodel.maven.extensions.MvnExtension_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnNotSelectedTestDurationEstimate_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnNotSelectedTest_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFinished_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFinished_1_1;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionStarted_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionStarted_1_1;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutorAssigned_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutorReleased_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestGoalConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnRemoteTestExecutorsRequested_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDiscoveryFinished_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDiscoveryStarted_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDistributionConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestInputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestInputFileTransferBatchStarted_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestOutputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestOutputFileTransferBatchStarted_1_0;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each payload version gets its own constant, so MVN_TEST_STARTED_1_0 through MVN_TEST_STARTED_1_4
 * are five separate types. Each constant must name a different payload class, because the lookup
 * map below rejects duplicate keys. Reordering the constants changes ordinal() and the order of
 * values(), which matters to any code that relies on either.
 */
public enum MavenEventType implements Describable<BuildToolKind> {
    /**
     * Each argument is a class literal, so eventDataClass is never null, and the lookup map's keys
     * are never null either.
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
     * A newer payload version gets a new constant instead of replacing the older one, so both
     * versions stay resolvable. For example, a MvnGoalExecutionFinished_1_0 payload still maps to
     * MVN_GOAL_EXECUTION_FINISHED_1_0, while a _1_1 payload maps here.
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
    MVN_TEST_OUTPUT_1_0(MvnTestOutput_1_0.class),
    MVN_USER_CAPTURE_SETTINGS_1_0(MvnUserCaptureSettings_1_0.class),
    MVN_GOAL_INPUTS_FILE_PROPERTY_1_1(MvnGoalInputsFileProperty_1_1.class),
    MVN_BUILD_CACHE_CONFIGURATION_1_1(MvnBuildCacheConfiguration_1_1.class),
    MVN_BUILD_MODES_1_1(MvnBuildModes_1_1.class),
    /**
     * The constant name and the payload class name differ in wording here. Lookups through
     * forEventDataClass go only by the class, so the constant name has no effect on which type is
     * found.
     */
    MVN_TASK_SELECTION_STARTED_1_0(MvnTestSelectionStarted_1_0.class),
    MVN_TASK_SELECTION_FINISHED_1_0(MvnTestSelectionFinished_1_0.class),
    MVN_NOT_SELECTED_TEST_1_0(MvnNotSelectedTest_1_0.class),
    MVN_NOT_SELECTED_TEST_DURATION_ESTIMATE_1_0(MvnNotSelectedTestDurationEstimate_1_0.class),
    MVN_TEST_STARTED_1_1(MvnTestStarted_1_1.class),
    MVN_BUILD_CACHE_CONFIGURATION_1_2(MvnBuildCacheConfiguration_1_2.class),
    MVN_GOAL_EXECUTION_FINISHED_1_2(MvnGoalExecutionFinished_1_2.class),
    MVN_EXTENSION_1_0(MvnExtension_1_0.class),
    MVN_TEST_STARTED_1_2(MvnTestStarted_1_2.class),
    MVN_BUILD_CACHE_CONFIGURATION_1_3(MvnBuildCacheConfiguration_1_3.class),
    MVN_TEST_STARTED_1_3(MvnTestStarted_1_3.class),
    MVN_GOAL_INPUTS_FINGERPRINTING_FINISHED_2_0(MvnGoalInputsFingerprintingFinished_2_0.class),
    MVN_BUILT_IN_CACHE_REPORT_1_0(MvnBuiltInCacheReport_1_0.class),
    MVN_TEST_EXECUTOR_ASSIGNED_1_0(MvnTestExecutorAssigned_1_0.class),
    MVN_TEST_EXECUTOR_RELEASED_1_0(MvnTestExecutorReleased_1_0.class),
    MVN_TEST_GOAL_CONFIGURATION_1_0(MvnTestGoalConfiguration_1_0.class),
    MVN_TEST_INPUT_FILE_TRANSFER_BATCH_STARTED_1_0(MvnTestInputFileTransferBatchStarted_1_0.class),
    MVN_TEST_INPUT_FILE_TRANSFER_BATCH_FINISHED_1_0(MvnTestInputFileTransferBatchFinished_1_0.class),
    MVN_TEST_OUTPUT_FILE_TRANSFER_BATCH_STARTED_1_0(MvnTestOutputFileTransferBatchStarted_1_0.class),
    MVN_TEST_OUTPUT_FILE_TRANSFER_BATCH_FINISHED_1_0(MvnTestOutputFileTransferBatchFinished_1_0.class),
    MVN_TEST_DISCOVERY_STARTED_1_0(MvnTestDiscoveryStarted_1_0.class),
    MVN_TEST_DISCOVERY_FINISHED_1_0(MvnTestDiscoveryFinished_1_0.class),
    MVN_TEST_DISTRIBUTION_CONFIGURATION_1_0(MvnTestDistributionConfiguration_1_0.class),
    MVN_TASK_SELECTION_STARTED_1_1(MvnTestSelectionStarted_1_1.class),
    MVN_REMOTE_TEST_EXECUTORS_REQUESTED_1_0(MvnRemoteTestExecutorsRequested_1_0.class),
    MVN_TEST_STARTED_1_4(MvnTestStarted_1_4.class),
    MVN_BUILD_CACHE_REMOTE_STORE_FINISHED_1_1(MvnBuildCacheRemoteStoreFinished_1_1.class),
    /**
     * This constant's name follows the payload class, unlike the two selection constants above.
     * Either way, the lookup key is the class passed in.
     */
    MVN_TEST_SELECTION_FINISHED_1_1(MvnTestSelectionFinished_1_1.class),
    MVN_RESOURCE_USAGE_1_0(MvnResourceUsage_1_0.class),
    MVN_USER_CAPTURE_SETTINGS_1_1(MvnUserCaptureSettings_1_1.class),
    /**
     * The semicolon ends the constant list so that fields, the static block and methods can
     * follow. A new constant goes above this line, with its own distinct payload class.
     */
    ;

    // Attaches descriptors to all Maven event types
    static {
        // This runs after every constant has been constructed, so the registration sees the full
        // set of values. It runs before eventTypesByClass is assigned, so code reached from this
        // call must not use forEventDataClass, because the map is still null at that point.
        EventDescriptor.register(MavenEventType.class, BuildToolKind.class, BuildAgentTool.MAVEN);
    }

    /**
     * This field is not final because it is filled after construction through setDescriptor. Until
     * that call it holds null. Since each constant is a single shared instance, a later
     * setDescriptor call replaces the descriptor for every user of that constant.
     */
    private EventDescriptor<BuildToolKind> descriptor;
    /**
     * This is fixed per constant and serves as the key under which the constant is stored in
     * eventTypesByClass.
     */
    private final Class<? extends EventData> eventDataClass;

    <T extends EventData> MavenEventType(Class<T> eventDataClass) {
        // Enum constructors run once per constant during class initialization, before the static
        // block below.
        this.eventDataClass = eventDataClass;
    }

    /**
     * Returns whatever descriptor was last stored through setDescriptor, or null if none has been
     * set yet.
     */
    @Override
    public EventDescriptor<BuildToolKind> getDescriptor() {
        // No lazy creation happens here. A constant that was never registered yields null, so
        // callers that need a descriptor depend on the static registration having run.
        return descriptor;
    }
    /**
     * Overwrites the descriptor for this constant with no check. A null argument is stored as is,
     * and a second call replaces the first value.
     */
    @Override
    public void setDescriptor(EventDescriptor<BuildToolKind> descriptor) {
        // This is the only write to descriptor in this enum.
        this.descriptor = descriptor;
    }

    /**
     * Returns the payload class given at construction. The same value serves as the key for this
     * constant in eventTypesByClass, so this accessor and the lookup agree.
     */
    @Override
    public Class<? extends EventData> getEventDataClass() {
        return eventDataClass;
    }

    /**
     * Built from values() once during class initialization, after the static block.
     * Collectors.toMap throws IllegalStateException if two constants return the same class. That
     * would make initialization of this enum fail, so every later use of it would fail too. The
     * wrapper makes the map read-only to code that obtains it, and it is only read by
     * forEventDataClass.
     */
    private static final Map<? extends Class<? extends EventData>, MavenEventType> eventTypesByClass =
        Collections.unmodifiableMap(Arrays.stream(MavenEventType.values()).collect(Collectors.toMap(MavenEventType::getEventDataClass, t -> t)));


    /**
     * Resolves a payload class to its constant with a single map lookup. The key must be the exact
     * class: a subclass or an unlisted class is not found. For example, passing
     * MvnTestStarted_1_3.class returns MVN_TEST_STARTED_1_3.
     */
    public static MavenEventType forEventDataClass(Class<? extends EventData> eventClass) {
        // An unknown class yields null rather than an exception, so callers must handle a missing
        // type themselves.
        return eventTypesByClass.get(eventClass);
    }

}
