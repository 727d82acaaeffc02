/*
 * Immutable event record reporting that an Android plugin was applied to a project, with the
 * project path, the plugin version string and the plugin type; Jackson builds it through the
 * annotated constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.android.AndroidPluginType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class AndroidPluginApplied_1_0 implements EventData {

    public final String projectPath;
    public final String pluginVersion;
    public final AndroidPluginType_1 pluginType;

    @JsonCreator
    public AndroidPluginApplied_1_0(String projectPath, String pluginVersion, AndroidPluginType_1 pluginType) {
        // Each of the three arguments passes through Preconditions.requireNonNull before it is
        // stored, and because the fields are final they cannot be reassigned after construction.
        this.projectPath = Preconditions.requireNonNull(projectPath);
        this.pluginVersion = Preconditions.requireNonNull(pluginVersion);
        this.pluginType = Preconditions.requireNonNull(pluginType);
    }

    @Override
    public String toString() {
        return "AndroidPluginApplied_1_0{" +
            "projectPath='" + projectPath + '\'' +
            ", pluginVersion='" + pluginVersion + '\'' +
            ", pluginType=" + pluginType +
            '}';
    }
}
