/*
 * Holds an immutable record of a plugin applied to one project: the project path, the plugin
 * version string and a plugin type. All three are set once through the Jackson @JsonCreator
 * constructor and exposed as public final fields. The equals, hashCode and toString methods all
 * read the same three fields, so two instances with equal fields act as the same key in hash-based
 * collections.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.android.AndroidPluginType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class AndroidPluginApplied_1_0 implements EventData {

    public final String projectPath;
    public final String pluginVersion;
    public final AndroidPluginType_1 pluginType;

    @JsonCreator
    public AndroidPluginApplied_1_0(String projectPath, String pluginVersion, AndroidPluginType_1 pluginType) {
        this.projectPath = Preconditions.checkNotNull(projectPath);
        this.pluginVersion = Preconditions.checkNotNull(pluginVersion);
        this.pluginType = Preconditions.checkNotNull(pluginType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AndroidPluginApplied_1_0 that = (AndroidPluginApplied_1_0) o;
        // The two strings are compared with Objects.equals, but pluginType is compared by identity
        // with ==, so a pluginType only matches the very same instance.
        return Objects.equals(projectPath, that.projectPath) &&
            Objects.equals(pluginVersion, that.pluginVersion) &&
            pluginType == that.pluginType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectPath, pluginVersion, pluginType);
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
