/*
 * Supplies one shared EventHierarchy whose only contribution is the set of EventData class groups
 * fed through registerHierarchies. That method makes 36 calls to addHierarchy, each passing the
 * caller's map plus two or more classes that share a base name and differ by a numeric suffix,
 * listed in ascending suffix order. Every group comes from the gradle event model package except
 * the two test-selection groups, which come from its pts subpackage. The method keeps nothing
 * itself; it only forwards the map it is given to addHierarchy, one group per call.
 */
package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.gradle.BasicMemoryStats_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCachePackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_2;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_2;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_3;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_4;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_0;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_0;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_1;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_2;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_2;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_3;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_1;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_2;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_3;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_0;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_0;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsageTraceData_1_1;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_0;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_1;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_0;
import com.torronix.scan.eventmodel.gradle.DeprecationNotice_1_1;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_0;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_1;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_0;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_1;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_2;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_3;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_0;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_1;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_0;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_2;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_0;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepFinished_1_0;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepFinished_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_2;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_2;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_3;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_4;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_5;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_6;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_7;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_8;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_2;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileProperty_1_1;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_2;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_3;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_4;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_5;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_6;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_1;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_2;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_3;
import com.torronix.scan.eventmodel.gradle.TransformExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.TransformExecutionFinished_1_1;
import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_0;
import com.torronix.scan.eventmodel.gradle.UserCaptureSettings_1_1;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionFinished_1_1;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionStarted_1_1;

import java.util.List;
import java.util.Map;

/**
 * Final, so the groups cannot be altered by subclassing; adding or changing a group means editing
 * registerHierarchies below.
 */
public final class DefaultEventMapping extends EventHierarchy {

    /**
     * Created eagerly when the class initializes; the private constructor is called only here, so
     * every caller shares this one mapping object.
     */
    public final static DefaultEventMapping INSTANCE = new DefaultEventMapping();

    /**
     * Package-private override, so only code in this package can call it. It returns nothing:
     * every line hands the same map to addHierarchy together with one group, and the map's
     * contents afterwards are whatever addHierarchy records for the 36 groups.
     */
    @Override
    void registerHierarchies(final Map<Class<? extends EventData>, List<Class<? extends EventData>>> hierarchies) {
        // Each group starts at the _1_0 class and climbs with no gap in the suffix; BuildModes,
        // for example, passes 1_0, 1_1 and 1_2 in that order, three classes in one call.
        addHierarchy(hierarchies, BuildModes_1_0.class, BuildModes_1_1.class, BuildModes_1_2.class);
        addHierarchy(hierarchies, BasicMemoryStats_1_0.class, BasicMemoryStats_1_1.class);
        addHierarchy(hierarchies, ProjectStructure_1_0.class, ProjectStructure_1_1.class, ProjectStructure_1_2.class);
        // Second longest group: seven TaskStarted classes, 1_0 through 1_6.
        addHierarchy(hierarchies, TaskStarted_1_0.class, TaskStarted_1_1.class, TaskStarted_1_2.class, TaskStarted_1_3.class, TaskStarted_1_4.class, TaskStarted_1_5.class, TaskStarted_1_6.class);
        // Longest group: nine TaskFinished classes, 1_0 through 1_8; a new one would go after
        // TaskFinished_1_8 to keep the ascending order, and would also need its own import at the
        // top, since every class here is imported by name.
        addHierarchy(hierarchies, TaskFinished_1_0.class, TaskFinished_1_1.class, TaskFinished_1_2.class, TaskFinished_1_3.class, TaskFinished_1_4.class, TaskFinished_1_5.class, TaskFinished_1_6.class, TaskFinished_1_7.class, TaskFinished_1_8.class);
        // Started and finished classes with the same stem form separate groups with their own
        // lengths: three download-started classes here, four download-finished ones on the next
        // line.
        addHierarchy(hierarchies, NetworkDownloadActivityStarted_1_0.class, NetworkDownloadActivityStarted_1_1.class, NetworkDownloadActivityStarted_1_2.class);
        addHierarchy(hierarchies, NetworkDownloadActivityFinished_1_0.class, NetworkDownloadActivityFinished_1_1.class, NetworkDownloadActivityFinished_1_2.class, NetworkDownloadActivityFinished_1_3.class);
        addHierarchy(hierarchies, DaemonState_1_0.class, DaemonState_1_1.class);
        // ConfigurationResolutionStarted holds four classes, 1_0 to 1_3, the same count as
        // ConfigurationResolutionData further down.
        addHierarchy(hierarchies, ConfigurationResolutionStarted_1_0.class, ConfigurationResolutionStarted_1_1.class, ConfigurationResolutionStarted_1_2.class, ConfigurationResolutionStarted_1_3.class);
        addHierarchy(hierarchies, ProjectEvaluationStarted_1_0.class, ProjectEvaluationStarted_1_1.class);
        addHierarchy(hierarchies, ProjectEvaluationFinished_1_0.class, ProjectEvaluationFinished_1_1.class, ProjectEvaluationFinished_1_2.class);
        addHierarchy(hierarchies, TaskGraphCalculationStarted_1_0.class, TaskGraphCalculationStarted_1_1.class);
        addHierarchy(hierarchies, TaskGraphCalculationFinished_1_0.class, TaskGraphCalculationFinished_1_1.class, TaskGraphCalculationFinished_1_2.class);
        // No class appears in more than one call, so each class belongs to exactly one group;
        // OutputLogEvent and OutputStyledTextEvent are distinct groups of three and two.
        addHierarchy(hierarchies, OutputLogEvent_1_0.class, OutputLogEvent_1_1.class, OutputLogEvent_1_2.class);
        addHierarchy(hierarchies, OutputStyledTextEvent_1_0.class, OutputStyledTextEvent_1_1.class);
        addHierarchy(hierarchies, TestStarted_1_0.class, TestStarted_1_1.class, TestStarted_1_2.class, TestStarted_1_3.class);
        addHierarchy(hierarchies, TestFinished_1_0.class, TestFinished_1_1.class);
        addHierarchy(hierarchies, BuildFinished_1_0.class, BuildFinished_1_1.class);
        addHierarchy(hierarchies, BuildCachePackFinished_1_0.class, BuildCachePackFinished_1_1.class);
        addHierarchy(hierarchies, BuildCacheUnpackFinished_1_0.class, BuildCacheUnpackFinished_1_1.class);
        addHierarchy(hierarchies, BuildCacheRemoteLoadFinished_1_0.class, BuildCacheRemoteLoadFinished_1_1.class, BuildCacheRemoteLoadFinished_1_2.class);
        // Five classes, 1_0 through 1_4, against three for the remote-load group on the line
        // above, so groups whose names pair up can still differ in size.
        addHierarchy(hierarchies, BuildCacheRemoteStoreFinished_1_0.class, BuildCacheRemoteStoreFinished_1_1.class, BuildCacheRemoteStoreFinished_1_2.class, BuildCacheRemoteStoreFinished_1_3.class, BuildCacheRemoteStoreFinished_1_4.class);
        addHierarchy(hierarchies, ConfigurationResolutionData_1_0.class, ConfigurationResolutionData_1_1.class, ConfigurationResolutionData_1_2.class, ConfigurationResolutionData_1_3.class);
        addHierarchy(hierarchies, ExceptionData_1_0.class, ExceptionData_1_1.class);
        addHierarchy(hierarchies, DeprecationNotice_1_0.class, DeprecationNotice_1_1.class);
        addHierarchy(hierarchies, DeprecatedUsage_1_0.class, DeprecatedUsage_1_1.class);
        addHierarchy(hierarchies, DeprecatedUsageTraceData_1_0.class, DeprecatedUsageTraceData_1_1.class);
        addHierarchy(hierarchies, TaskInputsFileProperty_1_0.class, TaskInputsFileProperty_1_1.class);
        addHierarchy(hierarchies, BuildCacheConfiguration_1_0.class, BuildCacheConfiguration_1_1.class);
        // These two groups use classes from the pts subpackage, imported after the gradle ones;
        // they are otherwise passed the same way as the rest.
        addHierarchy(hierarchies, TestSelectionStarted_1_0.class, TestSelectionStarted_1_1.class);
        addHierarchy(hierarchies, TestSelectionFinished_1_0.class, TestSelectionFinished_1_1.class);
        addHierarchy(hierarchies, PlannedTransformStepFinished_1_0.class, PlannedTransformStepFinished_1_1.class);
        addHierarchy(hierarchies, TransformExecutionFinished_1_0.class, TransformExecutionFinished_1_1.class);
        addHierarchy(hierarchies, ConfigurationCacheStoreFinished_1_0.class, ConfigurationCacheStoreFinished_1_1.class);
        addHierarchy(hierarchies, ConfigurationCacheLoadFinished_1_0.class, ConfigurationCacheLoadFinished_1_1.class);
        // Last of the 36 calls; the sequence of calls is not alphabetical by class name.
        addHierarchy(hierarchies, UserCaptureSettings_1_0.class, UserCaptureSettings_1_1.class);
    }

    /**
     * Private and empty: it blocks instantiation outside this class, leaving INSTANCE as the sole
     * object, and construction runs only what EventHierarchy's constructor does.
     */
    private DefaultEventMapping() {
    }
}
