/*
 * Records one plugin applied to a project by project path, plugin class name, optional inferred
 * version and id, and code-source type. Required values pass through checkNotNull in the
 * constructor, while the inferred version and id are stored as given and may be null. Unlike
 * PluginApplicationStarted_1_0, it carries no id, build path or target type.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNull;

@GradleVersion(since = "2.0", until = "4.2")
@PluginVersion(since = "1.0", until = "1.16")
public class PluginApplied_1_0 implements EventData {

    public final String projectPath;

    public final String pluginClassName;

    @Nullable
    public final String inferredVersion;

    @Nullable
    public final String inferredId;

    public final PluginCodeSourceType_1 codeSourceType;

    @JsonCreator
    public PluginApplied_1_0(
        String projectPath,
        String pluginClassName,
        @Nullable String inferredVersion,
        @Nullable String inferredId,
        PluginCodeSourceType_1 codeSourceType
    ) {
        this.projectPath = checkNotNull(projectPath);
        this.pluginClassName = checkNotNull(pluginClassName);
        this.inferredVersion = inferredVersion;
        this.inferredId = inferredId;
        this.codeSourceType = checkNotNull(codeSourceType);
    }

    @Override
    public String toString() {
        // Null inferred values print inside quotes, for example inferredId='null'.
        return "PluginApplied_1_0{" +
            "projectPath='" + projectPath + '\'' +
            ", pluginClassName='" + pluginClassName + '\'' +
            ", inferredVersion='" + inferredVersion + '\'' +
            ", inferredId='" + inferredId + '\'' +
            ", codeSourceType=" + codeSourceType +
            '}';
    }

}
