/*
 * Records which event classes the build agent registers and decides, per event class, whether that
 * class applies to a given Gradle version or agent plugin version. Both checks go through
 * VersionBound. Each call passes the event class, the GradleVersion or PluginVersion type, a
 * parser and one of the two filter predicates declared here. The three static maps are filled
 * once, in the static initializer, when the class is first loaded.
 */
package com.torronix.idea.comm.handshake.compatibility;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.releases.KnownVersions;
import com.torronix.idea.comm.handshake.ProtocolVersion;
import com.torronix.idea.comm.handshake.VersionBound;
import com.torronix.idea.events.BuildScanPublishedEvent_1_0;
import com.torronix.idea.events.DevelocityIdeaEvent;
import com.torronix.idea.events.ProcessesEvent_1_0;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_1;
import com.torronix.scan.eventmodel.gradle.BuildModes_1_0;
import com.torronix.scan.eventmodel.gradle.BuildRequestedTasks_1_0;
import com.torronix.scan.eventmodel.gradle.BuildStarted_1_0;
import com.torronix.scan.eventmodel.gradle.EndOfBuildStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ExecutionPhaseStarted_1_0;
import com.torronix.scan.eventmodel.gradle.FileRefRoots_1_0;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.LoadBuildStarted_1_1;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_8;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_2;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingFinished_2_0;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_4;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.BiPredicate;

public final class EventCompatibility {

     /**
      * Key under which every core event class, every phase event class and the processes event are
      * registered below.
      */
     public static final BuildAgentVersion baseVersion = KnownVersions.VERSION_4_1;
     public static final BuildAgentVersion fallbackVersion = KnownVersions.VERSION_4_3_2;

     public static final ProtocolVersion protocolVersion = ProtocolVersion.V1_0;

    /**
     * TreeMap orders keys by BuildAgentVersion's comparison, so iteration visits registration
     * versions in ascending order.
     */
    private static final NavigableMap<BuildAgentVersion, List<Class<? extends EventData>>> coreEventTypes = new TreeMap<>();
    private static final NavigableMap<BuildAgentVersion, List<Class<? extends EventData>>> phaseEventTypes = new TreeMap<>();
    private static final NavigableMap<BuildAgentVersion, List<Class<? extends DevelocityIdeaEvent>>> pluginEventTypes = new TreeMap<>();

    /**
     * True when the Gradle version is at or above the lower end and, if an upper end is present,
     * at or below it. An empty upper end means there is no ceiling, so a lower bound of 5.0 with
     * no upper end accepts 7.6 and rejects 4.10.
     */
    private static final BiPredicate<VersionBound<BuildToolVersion>, BuildToolVersion> gradleVersionFilter = (vb, buildToolVersion) -> buildToolVersion.isAtLeast(vb.lowerBound) && vb.upperBound.map(max -> buildToolVersion.isAtMost(max)).orElse(true);
    /**
     * Has the same shape as the Gradle filter, but the upper end is compared against only the
     * major and minor part of the plugin version. With an upper end of 4.1, a plugin at 4.1.1
     * still passes, while the lower end uses the full version.
     */
    private static final BiPredicate<VersionBound<BuildAgentVersion>, BuildAgentVersion> pluginVersionFilter = (vb, plugin) -> plugin.isAtLeast(vb.lowerBound) && vb.upperBound.map(max -> plugin.majorAndMinor().isAtMost(max)).orElse(true);

    static {
        // computeIfAbsent creates the list on the first call for a key and returns that same list
        // afterwards, so each following add appends to one list per version.
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(BuildFinished_1_1.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(BuildModes_1_0.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(BuildRequestedTasks_1_0.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(BuildStarted_1_0.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(FileRefRoots_1_0.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(LoadBuildStarted_1_1.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(TaskGraphCalculationStarted_1_2.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(TaskFinished_1_8.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(TaskInputsSnapshottingFinished_2_0.class);
        coreEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(TaskStarted_1_4.class);

        phaseEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(EndOfBuildStarted_1_0.class);
        phaseEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(ExecutionPhaseStarted_1_0.class);

        pluginEventTypes.computeIfAbsent(baseVersion, key -> new ArrayList<>()).add(ProcessesEvent_1_0.class);
        // Registered under its own, later key, so it sorts apart from the processes event in the
        // map.
        pluginEventTypes.computeIfAbsent(KnownVersions.VERSION_4_1_1, key -> new ArrayList<>()).add(BuildScanPublishedEvent_1_0.class);
    }


    /**
     * Checks if a given event type is supported by the Build Agent for a given Gradle version.
     */
    public static boolean supportsBuildToolVersion(Class<? extends EventData> eventType, BuildToolVersion buildToolVersion) {
        // An empty result from find means no Gradle bound applies to the event class, and the
        // event is then treated as supported for any Gradle version.
        return VersionBound.find(eventType, GradleVersion.class, BuildToolVersion::parse, gradleVersionFilter)
            .map(vb -> vb.matches(buildToolVersion))
            .orElse(true);
    }

    /**
     * Checks if a given event type is supported by the Build Agent for a given agent plugin version.
     */
    public static boolean supportsAgentVersion(Class<? extends EventData> eventType, BuildAgentVersion buildAgentVersion) {
        // Unlike the Gradle check there is no default here, because of returns a bound directly
        // rather than an Optional. The agent version is cut to major and minor before matching, so
        // 4.3.2 is tested as 4.3.
        return VersionBound.of(eventType, PluginVersion.class, BuildAgentVersion::parse, pluginVersionFilter)
                .matches(buildAgentVersion.majorAndMinor());
    }

}
