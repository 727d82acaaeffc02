/*
 * Carries one event naming a project path, a plugin version and a plugin type, all required and
 * fixed once built; Jackson builds it through the @JsonCreator constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.android.AndroidPluginType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="2.0")
@PluginVersion(since = "1.0")
public class AndroidPluginApplied_1_0 implements EventData {
    public final String projectPath;

    public final String pluginVersion;

    public final AndroidPluginType_1 pluginType;

    @JsonCreator
    public AndroidPluginApplied_1_0(String projectPath, String pluginVersion, AndroidPluginType_1 pluginType) {
        // Each value passes ObjectSerializer.requireNonNull before it is stored, so unlike the
        // @Nullable fields of other events, these three are not meant to be null.
        this.projectPath = ObjectSerializer.requireNonNull(projectPath);
        this.pluginVersion = ObjectSerializer.requireNonNull(pluginVersion);
        this.pluginType = ObjectSerializer.requireNonNull(pluginType);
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
